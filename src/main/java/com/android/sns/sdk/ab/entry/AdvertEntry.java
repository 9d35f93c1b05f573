package com.android.sns.sdk.ab.entry;

import java.util.List;

/**
 * One advert of the server's answer: its id, how it is exposed and the channels that can serve it.
 */
public class AdvertEntry {
    private final String id;
    /**
     * 1 banner, 3 interstitial, 4 reward video; any other style is a plain advert.
     */
    private final int exposureStyle;
    private final List<ChannelEntry> channelList;

    public AdvertEntry(String id, int exposureStyle, List<ChannelEntry> channelList) {
        this.id = id;
        this.exposureStyle = exposureStyle;
        this.channelList = channelList;
    }

    public String getID() {
        return id;
    }

    public int getExposureStyle() {
        return exposureStyle;
    }

    public List<ChannelEntry> getChannelList() {
        return channelList;
    }
}
