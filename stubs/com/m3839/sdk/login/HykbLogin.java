package com.m3839.sdk.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbAntiListener;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import java.util.UUID;

/**
 * Stand-in for the HYKB sign-in SDK, a sign-in service that is not rebuilt: login signs in one
 * local adult account, and every answer comes on the main looper.
 */
public final class HykbLogin {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The listeners the game gave, kept where a test can call them to play other answers.
     */
    public static HykbUserListener userListener;
    public static HykbAntiListener antiListener;

    private static HykbUser user;

    private HykbLogin() {
    }

    // The stand-in writes no debug output.
    public static void setDebug(boolean debug) {
    }

    public static void setUserListener(HykbUserListener listener) {
        userListener = listener;
    }

    public static void setAntiListener(HykbAntiListener listener) {
        antiListener = listener;
    }

    public static void init(Activity activity, String gameId, int orientation, final HykbV2InitListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSucceed();
            }
        });
    }

    public static HykbUser getUser() {
        return user;
    }

    public static void login(Activity activity) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    user = new HykbUser("local-1", "local player", 1, UUID.randomUUID().toString());
                }
                userListener.onLoginSucceed(user);
            }
        });
    }

    public static void checkAnti(Activity activity) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    antiListener.onAnti(-1, "not signed in");
                } else {
                    antiListener.onAnti(0, "adult account");
                }
            }
        });
    }
}
