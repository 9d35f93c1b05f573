package com.android.sns.sdk.ab.entry;

/**
 * One channel that can serve an advert: the publisher ("mi") and ad type (111 native template)
 * that BiddingAdapterFactory builds its adapter from, and the channel's own position id.
 */
public class ChannelEntry {
    private final String publisher;
    private final String channelPosID;
    private final String snsPlacementID;
    private final int channelNewAp;
    private final int channelOldAp;
    private final int channelUseForm;
    private float tpPerC;

    public ChannelEntry(String publisher, String channelPosID, String snsPlacementID,
                        int channelNewAp, int channelOldAp, int channelUseForm) {
        this.publisher = publisher;
        this.channelPosID = channelPosID;
        this.snsPlacementID = snsPlacementID;
        this.channelNewAp = channelNewAp;
        this.channelOldAp = channelOldAp;
        this.channelUseForm = channelUseForm;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getChannelPosID() {
        return channelPosID;
    }

    public String getSNSPlacementID() {
        return snsPlacementID;
    }

    public int getChannelNewAp() {
        return channelNewAp;
    }

    public int getChannelOldAp() {
        return channelOldAp;
    }

    public int getChannelUseForm() {
        return channelUseForm;
    }

    public void setTpPerC(float tpPerC) {
        this.tpPerC = tpPerC;
    }
}
