package com.m3839.sdk.login.listener;

/**
 * Stand-in for the HYKB sign-in SDK's init listener.
 */
public interface HykbV2InitListener {
    void onFailed(int code, String msg);

    void onSucceed();
}
