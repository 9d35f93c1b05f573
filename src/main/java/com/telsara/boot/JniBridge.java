package com.telsara.boot;

/**
 * What the engine's native side calls on the activity it was handed.
 */
public interface JniBridge {
    void onJniCall(String action);
}
