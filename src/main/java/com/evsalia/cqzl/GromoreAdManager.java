/*
 * Bridges a Cocos2d-x game's JavaScript to a rewarded-video ad SDK: the game asks for an ad with a
 * JSON request, and the outcome comes back as one status string passed to
 * cc.jsbcb.onRewardVideoAd. SDK setup waits for privacy consent and an Activity, and install and
 * onPrivacyAccepted both lead into initSdk. Each ad request builds one RewardSession. Load, show,
 * close, skip and reward callbacks update that session's flags until finish reports a status once.
 * Static flags and delayed checks on the main-thread Handler tie the steps together, and
 * onHostResume covers ads that return to the game without a close callback.
 */
package com.evsalia.cqzl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import d1.b_2;
import d1.o;
import d1.r0_2;
import d1.u_2;
import d1.v_2;

import f1.g_2;

import k1.c_2;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public final class GromoreAdManager {
    private static final String TAG = "GromoreAdManager";

    private static final String APP_NAME = "荒野之旅";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String REWARD_AD_UNIT_ID = "YOUR_REWARD_AD_UNIT_ID";

    /**
     * After a load starts, the session times out with "timeout" after 30 s unless the ad has been
     * shown by then.
     */
    private static final long LOAD_TIMEOUT_MS = 30000L;
    /**
     * A close counts as "completed" without any reward or completion callback only if the ad was
     * not skipped and at least this many milliseconds passed after onAdShow.
     */
    private static final long MIN_COMPLETED_WATCH_MS = 5000L;
    /**
     * Public entry points and every delayed check go through this Handler, so they run in turn on
     * the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Activity activity;
    /**
     * Holds the session of the request in flight, or null. onHostResume reaches the session
     * through it, and finish clears it only while it still points at that session.
     */
    private static RewardSession activeSession;

    private static boolean privacyAccepted;
    private static boolean initialized;
    private static boolean initializing;
    /**
     * Set when a load begins and cleared only by RewardSession.finish. While it is set, a new
     * request is answered "unavailable".
     */
    private static boolean loading;

    private GromoreAdManager() {
    }

    /**
     * Holds the state of one ad request. The finished flag lets finish run once, so the game gets
     * exactly one status per session even when timeout, error, close and resume checks race.
     */
    private static final class RewardSession {

        private r0_2 ad;
        private long showStartMs;
        private long closeMs;
        private boolean shown;
        private boolean finished;
        private boolean rewarded;
        private boolean videoCompleted;
        private boolean skipped;

        /**
         * Posted when the load starts and removed on show or finish. It ends the session only if
         * neither has happened yet.
         */
        private final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (finished || shown) {
                    return;
                }
                Log.e(TAG, "reward load timeout");
                finish("timeout");
            }
        };

        /**
         * A null ad is stored but gets no listener, so the session stays open until a later
         * callback brings an ad, or until the timeout or a load error ends it.
         */
        void setAd(r0_2 rewardAd) {
            ad = rewardAd;
            if (ad == null) {
                return;
            }
            ad.setRewardAdInteractionListener(new r0_2.a_2() {
                @Override
                public void onAdClose() {
                    Log.i(TAG, "reward ad close");
                    // The close time is saved now because finish runs 3 s later, and the watch
                    // time must end at the close, not at the delayed check.
                    closeMs = System.currentTimeMillis();
                    scheduleCloseFinish();
                }

                @Override
                public void onAdShow() {
                    showStartMs = System.currentTimeMillis();
                    Log.i(TAG, "reward ad show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.i(TAG, "reward ad click");
                }

                @Override
                public void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int code, String msg) {
                    // OR-ing keeps an earlier valid reward if a later callback reports it invalid.
                    rewarded = rewarded || isRewardValid;
                    Log.i(TAG, "reward verify=" + isRewardValid + ", amount=" + rewardAmount + ", name=" + rewardName + ", err=" + code + ", msg=" + msg);
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardAmount, Bundle rewardBundle) {
                    rewarded = rewarded || isRewardValid;
                    Log.i(TAG, "reward arrived=" + isRewardValid + ", type=" + rewardAmount);
                }

                @Override
                public void onVideoComplete() {
                    videoCompleted = true;
                    Log.i(TAG, "reward video complete");
                }

                @Override
                public void onVideoError() {
                    Log.e(TAG, "reward video error");
                    // A video error ends the session as "failed" at once, even after the ad was
                    // shown.
                    finish("failed");
                }

                @Override
                public void onSkippedVideo() {
                    skipped = true;
                    Log.i(TAG, "reward video skipped");
                    // A skip does not end the session. It waits for the close callback and adds a
                    // 2 s fallback in case that callback never comes.
                    scheduleCloseFallback();
                }
            });
        }

        /**
         * Both load callbacks and both cached callbacks call this. The shown flag lets only the
         * first call that has an ad show it, and the timeout is cancelled before the show is
         * handed to the UI thread.
         */
        void showIfReady() {
            if (finished || shown || ad == null || activity == null) {
                return;
            }
            shown = true;
            MAIN.removeCallbacks(timeoutRunnable);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.showRewardVideoAd(activity);
                }
            });
        }

        /**
         * Runs when the host Activity resumes while an ad is shown but unfinished. The resume time
         * stands in for a missing close time, so the watch time is measured up to the return.
         */
        void finishFromHostResume(long resumedMs) {
            if (finished || !shown) {
                return;
            }
            if (closeMs == 0L) {
                closeMs = resumedMs;
            }
            Log.w(TAG, "reward ad returned to host without close callback");
            finish(getCompletedStatus());
        }

        /**
         * Safe to call more than once: later calls return early. It clears loading so the next
         * request is accepted, drops the session as active and cancels the timeout before it tells
         * the game.
         */
        void finish(String status) {
            if (finished) {
                return;
            }
            finished = true;
            loading = false;
            if (activeSession == this) {
                activeSession = null;
            }
            MAIN.removeCallbacks(timeoutRunnable);
            notifyJs(status);
        }

        private void scheduleCloseFallback() {
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished || !shown) {
                        return;
                    }
                    Log.w(TAG, "reward skipped without close callback");
                    finish(getCompletedStatus());
                }
            }, 2000L);
        }

        /**
         * The 3 s delay means reward or completion callbacks that arrive shortly after close are
         * still counted when the status is worked out.
         */
        private void scheduleCloseFinish() {
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished) {
                        return;
                    }
                    finish(getCompletedStatus());
                }
            }, 3000L);
        }

        private String getCompletedStatus() {
            // If onAdShow never ran, the status is always "failed". Otherwise the result is
            // "completed" if the ad was rewarded, the video completed, or it was not skipped and
            // ran at least 5 s. Example: shown at 0 and closed at 6000 ms with no callbacks gives
            // "completed"; the same with a skip gives "cancelled". The watch ends at the close or
            // at the return to the host, not when the delayed check runs.
            long endMs = closeMs > 0L ? closeMs : System.currentTimeMillis();
            long watchMs = showStartMs > 0L ? (endMs - showStartMs) : 0L;
            if (showStartMs <= 0L) {
                Log.w(TAG, "reward complete check before ad show, treat as failed");
                return "failed";
            }

            boolean completed = rewarded
                    || videoCompleted
                    || (!skipped && watchMs >= MIN_COMPLETED_WATCH_MS);
            Log.i(TAG, "reward complete check, rewarded=" + rewarded
                    + ", videoCompleted=" + videoCompleted
                    + ", skipped=" + skipped
                    + ", watchMs=" + watchMs);
            return completed ? "completed" : "cancelled";
        }
    }

    /**
     * Must be called with the Activity before any ad request; a null Activity makes every request
     * "unavailable". Without consent, only the Activity and flag are stored.
     */
    public static void install(Activity targetActivity, boolean hasPrivacyAccepted) {
        activity = targetActivity;
        privacyAccepted = hasPrivacyAccepted;
        if (privacyAccepted) {
            initSdk();
        } else {
            Log.i(TAG, "install without privacy consent, skip TTAdSdk.init");
        }
    }

    /**
     * Posted to the main thread so the flag and initSdk run in order with the other posted work.
     */
    public static void onPrivacyAccepted() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                privacyAccepted = true;
                initSdk();
            }
        });
    }

    public static void showRewardedAdPlatform(final String requestJson) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                showRewardedAdInternal(requestJson);
            }
        });
    }

    /**
     * The initializing flag stops a second start while one is pending. On failure both flags are
     * reset, so the next request calls this again and retries.
     */
    private static void initSdk() {
        if (!privacyAccepted) {
            Log.i(TAG, "skip TTAdSdk.init before privacy accepted");
            return;
        }
        if (activity == null || initialized || initializing) {
            return;
        }
        initializing = true;

        c_2 privacyConfig = new c_2.b_2()
                .b(true)
                .c(false)
                .a();

        o config = new o.b_2()
                .b(APP_ID)
                .c(APP_NAME)
                .e(false)
                .h(true)
                .a(true)
                .g(false)
                .f(privacyConfig)
                .d();

        // The result of v_2.b is only logged. Readiness is set only by the success callback passed
        // to v_2.e.
        boolean accepted = v_2.b(activity.getApplicationContext(), config);
        Log.i(TAG, "TTAdSdk.init accepted=" + accepted);
        v_2.e(new v_2.a_2() {
            @Override
            public void success() {
                initialized = true;
                initializing = false;
                Log.i(TAG, "TTAdSdk.start success, sdkVersion=" + v_2.a().getSDKVersion());
            }

            @Override
            public void fail(int code, String msg) {
                initialized = false;
                initializing = false;
                Log.e(TAG, "TTAdSdk.start failed: " + code + ", " + msg);
            }
        });
    }

    private static void showRewardedAdInternal(String requestJson) {
        if (activity == null) {
            notifyJs("unavailable");
            return;
        }
        if (!privacyAccepted) {
            Log.w(TAG, "reward unavailable: privacy not accepted");
            notifyJs("unavailable");
            return;
        }
        // A request before the SDK is ready starts initialization as a side effect but is still
        // answered "unavailable", so the game must ask again later.
        if (!initialized || !v_2.d()) {
            initSdk();
            Log.w(TAG, "reward unavailable: sdk not ready");
            notifyJs("unavailable");
            return;
        }
        if (loading) {
            Log.w(TAG, "reward unavailable: request already running");
            notifyJs("unavailable");
            return;
        }

        // Set before the request is built. From here the only way to clear it is through a
        // session's finish.
        loading = true;
        // Missing keys, empty strings or JSON that does not parse fall back to these defaults.
        String placement = getString(requestJson, "placement", "reward_video");
        String rewardName = getString(requestJson, "rewardLabel", "广告奖励");
        int rewardAmount = getInt(requestJson, "rewardAmount", 1);
        String userId = getString(requestJson, "playerName", "default_user");
        String extra = buildMediaExtra(requestJson, placement);

        b_2 request = new b_2.b_3()
                .g(REWARD_AD_UNIT_ID)
                .b(1)
                .s(true)
                .u(userId)
                .m(extra)
                .r(rewardName)
                .q(rewardAmount)
                .o(1)
                .n(new g_2.b_2()
                        .c(false)
                        .f(1.0f)
                        .e(rewardName)
                        .d(rewardAmount)
                        .b("show_adn_load_error_detail", Boolean.TRUE)
                        .a())
                .a();

        Log.i(TAG, "load rewarded ad, appId=" + APP_ID + ", codeId=" + REWARD_AD_UNIT_ID + ", placement=" + placement + ", userId=" + userId);
        u_2 adNative = v_2.a().createAdNative(activity);
        final RewardSession session = new RewardSession();
        // The session becomes active and its timeout is posted before the load call, so the 30 s
        // cover the whole load.
        activeSession = session;
        MAIN.postDelayed(session.timeoutRunnable, LOAD_TIMEOUT_MS);
        adNative.loadRewardVideoAd(request, new u_2.g_2() {
            @Override
            public void onRewardVideoAdLoad(r0_2 rewardAd) {
                Log.i(TAG, "reward ad loaded");
                session.setAd(rewardAd);
                session.showIfReady();
            }

            @Override
            public void onRewardVideoCached(r0_2 rewardAd) {
                Log.i(TAG, "reward ad cached with ad");
                session.setAd(rewardAd);
                session.showIfReady();
            }

            // This callback brings no ad. It shows the ad only if an earlier callback already
            // stored one.
            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "reward ad cached");
                session.showIfReady();
            }

            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "reward load failed: " + code + ", " + msg);
                session.finish("failed");
            }
        });
    }

    /**
     * With placement "p" and request {"a":1}, this returns {"placement":"p","request":{"a":1}}. If
     * the request does not parse, only the placement is sent.
     */
    private static String buildMediaExtra(String requestJson, String placement) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("placement", placement);
            if (requestJson != null && requestJson.length() > 0) {
                extra.put("request", new JSONObject(requestJson));
            }
            return extra.toString();
        } catch (Throwable t) {
            return "{\"placement\":\"" + placement + "\"}";
        }
    }

    /**
     * An empty value counts as absent. With {"placement":""} and default "reward_video", the
     * result is "reward_video".
     */
    private static String getString(String jsonText, String key, String defValue) {
        try {
            if (jsonText == null || jsonText.length() == 0) {
                return defValue;
            }
            String value = new JSONObject(jsonText).optString(key, defValue);
            return value == null || value.length() == 0 ? defValue : value;
        } catch (Throwable t) {
            return defValue;
        }
    }

    /**
     * optInt turns numeric strings such as "5" into 5. Non-numeric values, a missing key or bad
     * JSON give the default.
     */
    private static int getInt(String jsonText, String key, int defValue) {
        try {
            if (jsonText == null || jsonText.length() == 0) {
                return defValue;
            }
            return new JSONObject(jsonText).optInt(key, defValue);
        } catch (Throwable t) {
            return defValue;
        }
    }

    private static void notifyJs(final String status) {
        // Single quotes are removed because the status is put inside a single-quoted JS string
        // literal. A null status is sent as "failed".
        String safeStatus = status == null ? "failed" : status.replace("'", "");
        // The chained && checks mean nothing is called if the game has not defined the callback.
        final String js = "cc && cc.jsbcb && cc.jsbcb.onRewardVideoAd && cc.jsbcb.onRewardVideoAd('" + safeStatus + "');";
        Log.i(TAG, "notify js: " + safeStatus);
        // JavaScript has to be evaluated on the Cocos GL thread, not the main thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * The resume time is taken at once, but the check waits 5 s, which leaves room for a close
     * callback to finish the session normally first.
     */
    public static void onHostResume() {
        final long resumedMs = System.currentTimeMillis();
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activeSession != null) {
                    activeSession.finishFromHostResume(resumedMs);
                }
            }
        }, 5000L);
    }
}
