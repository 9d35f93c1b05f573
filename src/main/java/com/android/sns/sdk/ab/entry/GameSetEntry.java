package com.android.sns.sdk.ab.entry;

/**
 * A game setting sent by the server, answered to the game in the "1,0,0" form.
 */
public class GameSetEntry implements IBaseMessageEntry {
    private final String values;

    public GameSetEntry(String values) {
        this.values = values;
    }

    @Override
    public String callbackInfo() {
        return values;
    }
}
