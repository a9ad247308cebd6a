package com.brirolor.smartberry.ble.listener;

/** The link to the watch: connect, disconnect and the notify channels. */
public interface BleStateListener {
    void onStartConnect();

    void onConnectFail();

    void onConnectSuccess();

    void onDisConnected();

    void onNotifyFail(String uuid);

    void onNotifySuccess(String uuid);
}
