package com.m3839.sdk.login.listener;

/**
 * Stand-in for the HYKB sign-in SDK's anti-addiction listener.
 */
public interface HykbAntiListener {
    void onAnti(int code, String msg);
}
