package com.android.sns.sdk.ab.entry;

import java.util.List;
import java.util.Map;

/**
 * The SDK server's answer: the adverts, their rules and the entries for the game's messages.
 */
public class SDKResponseEntry {
    private final List<AdvertEntry> adverts;
    private final ConfigEntry config;
    private final Map<String, IBaseMessageEntry> messageEntries;

    public SDKResponseEntry(List<AdvertEntry> adverts, ConfigEntry config, Map<String, IBaseMessageEntry> messageEntries) {
        this.adverts = adverts;
        this.config = config;
        this.messageEntries = messageEntries;
    }

    public List<AdvertEntry> getAdverts() {
        return adverts;
    }

    public ConfigEntry getConfig() {
        return config;
    }

    public IBaseMessageEntry getMessageEntry(String messageId) {
        return messageEntries == null ? null : messageEntries.get(messageId);
    }

    /**
     * Looks in the cached answer, not in this instance.
     */
    public static GameSetEntry getGameSetEntry(String messageId) {
        SDKResponseEntry cache = GlobalEntryHolder.getInstance().getResponseCache();
        IBaseMessageEntry entry = cache == null ? null : cache.getMessageEntry(messageId);
        return entry instanceof GameSetEntry ? (GameSetEntry) entry : null;
    }
}
