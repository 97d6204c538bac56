/*
 * Host-facing entry point that wires the activity into the ad and login managers and routes
 * numbered messages from the game script. `init` reads the persisted privacy flag and passes it to
 * the ad manager, which defers ad SDK setup until acceptance. Message 7 persists acceptance and
 * notifies the ad manager.
 */
package com.evsalia.cqzl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class SDKApplication {
    private static final String TAG = "SDKApplication";
    private static final String PREFS_NAME = "hyzl_privacy";
    private static final String KEY_PRIVACY_ACCEPTED = "privacy_accepted";

    private static Activity activity;

    private SDKApplication() {
    }

    private static void acceptPrivacyAgreement() {
        if (activity == null) {
            Log.w(TAG, "acceptPrivacyAgreement ignored: activity null");
            return;
        }

        // apply writes asynchronously. The stored flag is what isPrivacyAccepted reads on the next
        // init.
        activity
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_PRIVACY_ACCEPTED, true)
                .apply();

        Log.i(TAG, "privacy accepted, init ad sdk");
        GromoreAdManager.onPrivacyAccepted();
    }

    public static void init(Activity currentActivity) {
        Log.i(TAG, "init");
        activity = currentActivity;
        boolean privacyAccepted = isPrivacyAccepted(currentActivity);
        GromoreAdManager.install(currentActivity, privacyAccepted);
        if (!privacyAccepted) {
            Log.i(TAG, "privacy not accepted, delay ad sdk init");
        }
        HykbSdkManager.install(currentActivity);
    }

    private static boolean isPrivacyAccepted(Context context) {
        // A null context or an absent key both count as not accepted.
        return context != null
                && context
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_PRIVACY_ACCEPTED, false);
    }

    public static void onHostResume() {
        GromoreAdManager.onHostResume();
    }

    /**
     * Type 3 shows a rewarded ad, 7 accepts privacy, and 10 to 13 map to login, anti check, init
     * and age tip. Any other type is only logged.
     */
    public static void onRecvJavaScript(int msgType, String dataJson) {
        Log.i(TAG, "onRecvJavaScript type=" + msgType + ", data=" + dataJson);
        if (msgType == 3) {
            GromoreAdManager.showRewardedAdPlatform(dataJson);
            return;
        }
        if (msgType == 7) {
            acceptPrivacyAgreement();
            return;
        }
        if (msgType == 10) {
            HykbSdkManager.login(dataJson);
            return;
        }
        if (msgType == 11) {
            HykbSdkManager.checkAnti(dataJson);
            return;
        }
        if (msgType == 12) {
            HykbSdkManager.init(dataJson);
            return;
        }
        if (msgType == 13) {
            HykbSdkManager.showAgeTip(dataJson);
        }
    }

}
