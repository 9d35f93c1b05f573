package com.android.sns.sdk;

import android.os.Bundle;

/**
 * A message between the game and the SDK: its id, a code and optional extras.
 */
public class ProtocolMessage {
    private final String messageId;
    private final int code;
    private final Bundle bundle;

    public ProtocolMessage(String messageId, int code, Bundle bundle) {
        this.messageId = messageId;
        this.code = code;
        this.bundle = bundle;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getCode() {
        return code;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public String toString() {
        return messageId + "/" + code;
    }
}
