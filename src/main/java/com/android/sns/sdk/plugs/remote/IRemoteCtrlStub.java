package com.android.sns.sdk.plugs.remote;

/**
 * Entry point of a remote plugin: hands out the plugin's controller.
 */
public interface IRemoteCtrlStub {
    Object stub();
}
