package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

/**
 * Stand-in for the HYKB sign-in SDK's login listener.
 */
public interface HykbUserListener {
    void onLoginFailed(int code, String msg);

    void onLoginSucceed(HykbUser user);

    void onSwitchUser(HykbUser user);
}
