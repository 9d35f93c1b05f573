/*
 * Single-method callback for running an action with no arguments and no result.
 */
package com.android.sns.sdk;

public interface ActionCallback {

    /**
     * 处理动作接口
     */
    void execute();
}
