/*
 * Bridges the game's JavaScript layer to the HykbLogin SDK for login, anti-addiction checks and an
 * age-tip overlay. Each public entry point optionally reads JSON config, then posts its work to
 * the main thread. There, `initInternal` registers the SDK listeners and starts SDK init at most
 * once at a time. Requests made before init succeeds are remembered in flags and replayed from
 * `onSucceed`. Results return to the game as JSON through `notifyJs`, which runs script on the
 * Cocos GL thread. `install` must supply an activity first, or init reports a failed login.
 */
package com.evsalia.cqzl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbAntiListener;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import m1.a_2;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public final class HykbSdkManager {
    private static final String TAG = "HykbSdkManager";
    private static final String DEFAULT_GAME_ID = "YOUR_HYKB_GAME_ID";
    private static final int SCREEN_PORTRAIT = 1;

    /**
     * All SDK calls, view changes and flag updates run on this main-looper handler, so the static
     * state below is only touched from one thread and needs no locking.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Activity activity;
    private static ImageView ageTipView;
    private static String gameId = DEFAULT_GAME_ID;
    private static int orientation = SCREEN_PORTRAIT;
    private static boolean initialized;
    /**
     * Blocks a second SDK init while one is in flight. Both flags return to false on failure, so
     * the next login or checkAnti request starts a fresh attempt.
     */
    private static boolean initializing;
    // Requests made before the SDK finished initializing; replayed in onSucceed.
    private static boolean pendingLogin;
    private static boolean pendingAnti;

    private HykbSdkManager() {
    }

    /**
     * A malformed or empty string leaves the current config untouched. Config only affects SDK
     * init, so calls made after init succeeds change the fields but not the running SDK.
     */
    private static void applyConfig(String dataJson) {
        try {
            if (dataJson == null || dataJson.length() == 0) {
                return;
            }
            JSONObject root = new JSONObject(dataJson);
            String configuredGameId = root.optString("gameId", "");
            if (configuredGameId.length() > 0) {
                gameId = configuredGameId;
            }
            // Only 0 or 1 is accepted: {"orientation":2} keeps the previous value, and a missing
            // key falls back to the current one.
            int configuredOrientation = root.optInt("orientation", orientation);
            if (configuredOrientation == 0
                    || configuredOrientation == SCREEN_PORTRAIT) {
                orientation = configuredOrientation;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The verdict does not come back from this method. It arrives later through the anti listener
     * registered in initInternal.
     */
    public static void checkAnti(String dataJson) {
        applyConfig(dataJson);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    pendingAnti = true;
                    initInternal();
                    return;
                }
                Log.i(TAG, "checkAnti");
                HykbLogin.checkAnti(activity);
            }
        });
    }

    /**
     * Converts dp to pixels with rounding. For example, at density 2.75, dp(64) = round(176.0) =
     * 176. With no activity the value is returned unscaled.
     */
    private static int dp(int value) {
        if (activity == null) {
            return value;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        return Math.round(value * density);
    }

    private static void hideAgeTipInternal() {
        if (ageTipView != null) {
            ageTipView.setVisibility(View.GONE);
        }
    }

    public static void init(String dataJson) {
        applyConfig(dataJson);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                initInternal();
            }
        });
    }

    /**
     * With no activity, the failure is reported to the game as a login failure with code -1 rather
     * than thrown.
     */
    private static void initInternal() {
        if (activity == null) {
            notifyLogin("failed", null, -1, "activity missing");
            return;
        }
        if (initialized || initializing) {
            return;
        }

        initializing = true;
        Log.i(TAG, "init gameId=" + gameId + ", orientation=" + orientation);
        HykbLogin.setDebug(false);
        // Listeners are set before HykbLogin.init so that callbacks fired during or right after
        // init have a target.
        HykbLogin.setUserListener(new HykbUserListener() {
            @Override
            public void onLoginFailed(int code, String msg) {
                Log.e(TAG, "login failed: " + code + ", " + msg);
                notifyLogin("failed", null, code, msg);
            }

            @Override
            public void onLoginSucceed(HykbUser user) {
                Log.i(TAG, "login succeed: " + (user == null ? "null" : user.getUserId()));
                notifyLogin("success", user, 0, "login succeed");
                // Every successful login or user switch triggers an anti check. Passing "{}"
                // leaves the stored config unchanged.
                checkAnti("{}");
            }

            @Override
            public void onSwitchUser(HykbUser user) {
                Log.i(TAG, "switch user: " + (user == null ? "null" : user.getUserId()));
                notifyLogin("success", user, 0, "switch user");
                checkAnti("{}");
            }
        });
        HykbLogin.setAntiListener(new HykbAntiListener() {
            @Override
            public void onAnti(int code, String msg) {
                boolean allowed = isAntiAllowed(code, msg);
                Log.i(TAG, "anti callback: code=" + code + ", allowed=" + allowed + ", message=" + msg);
                notifyAnti(allowed ? "success" : "blocked", allowed, code, msg);
            }
        });

        HykbLogin.init(activity, gameId, orientation, new HykbV2InitListener() {
            @Override
            public void onFailed(int code, String msg) {
                // Pending flags are not cleared here, so a later successful init still replays
                // them.
                initializing = false;
                initialized = false;
                Log.e(TAG, "init failed: " + code + ", " + msg);
                notifyLogin("failed", null, code, msg);
            }

            @Override
            public void onSucceed() {
                initializing = false;
                initialized = true;
                Log.i(TAG, "init succeed");
                if (pendingLogin) {
                    pendingLogin = false;
                    // login re-posts to the handler, so the replayed login runs after this
                    // callback returns and is queued ahead of the anti check.
                    login("{}");
                }
                if (pendingAnti) {
                    pendingAnti = false;
                    checkAnti("{}");
                }
            }
        });
    }

    /**
     * Must be called before any other entry point. Only the reference is stored, and a later call
     * replaces it.
     */
    public static void install(Activity currentActivity) {
        activity = currentActivity;
    }

    // Success codes pass; otherwise the message text decides whether the user is exempt or adult.
    private static boolean isAntiAllowed(int code, String msg) {
        if (code == 0 || code == 200) {
            return true;
        }
        if (msg == null) {
            return false;
        }

        // Exemption phrases are checked first, so such a message passes even if it also contains
        // the later markers.
        String text = msg.trim();
        if (text.contains("不受防沉迷限制")
                || text.contains("不受防沉迷")
                || text.contains("不受游戏防沉迷限制")) {
            return true;
        }
        // This check must come before the last line because this marker contains the shorter text
        // tested there and would otherwise be allowed.
        if (text.contains("未成年")) {
            return false;
        }
        return text.contains("已成年") || text.contains("成年");
    }

    public static void login(String dataJson) {
        applyConfig(dataJson);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    pendingLogin = true;
                    initInternal();
                    return;
                }

                // A cached user is reported as success without showing the login UI. Unlike the
                // listener path, no anti check follows here.
                HykbUser user = HykbLogin.getUser();
                if (user != null) {
                    notifyLogin("success", user, 0, "cached");
                    return;
                }
                Log.i(TAG, "login");
                HykbLogin.login(activity);
            }
        });
    }

    private static void notifyAnti(String status, boolean allowed, int code, String message) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("status", status);
            payload.put("allowed", allowed);
            payload.put("code", code);
            payload.put("message", message == null ? "" : message);
            notifyJs("onHykbAnti", payload);
        } catch (Throwable throwable) {
            Log.e(TAG, "notifyAnti failed", throwable);
        }
    }

    /**
     * The payload is serialized and then quoted again, so the JS callback receives a string
     * literal, not an object. For example, {"code":0} becomes "{\"code\":0}". The && chain skips
     * the call when cc, cc.jsbcb or the named callback is undefined. The script is evaluated on
     * the GL thread because the JS engine runs there.
     */
    private static void notifyJs(final String callbackName, final JSONObject payload) {
        final String js = "cc && cc.jsbcb && cc.jsbcb." + callbackName
                + " && cc.jsbcb." + callbackName + "(" + JSONObject.quote(payload.toString()) + ");";
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    private static void notifyLogin(String status, HykbUser user, int code, String message) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("status", status);
            payload.put("code", code);
            payload.put("message", message == null ? "" : message);
            // The "user" key is present only when a user object exists, so failure payloads carry
            // just status, code and message.
            if (user != null) {
                JSONObject userPayload = new JSONObject();
                userPayload.put("userId", user.getUserId());
                userPayload.put("nick", user.getNick());
                userPayload.put("type", user.getType());
                userPayload.put("accessToken", user.getAccessToken());
                payload.put("user", userPayload);
            }
            notifyJs("onHykbLogin", payload);
        } catch (Throwable throwable) {
            Log.e(TAG, "notifyLogin failed", throwable);
        }
    }

    /**
     * Empty input, malformed JSON or a missing "visible" key all default to showing the tip.
     */
    private static boolean parseVisible(String dataJson) {
        try {
            if (dataJson == null || dataJson.length() == 0) {
                return true;
            }
            JSONObject root = new JSONObject(dataJson);
            return root.optBoolean("visible", true);
        } catch (Throwable ignored) {
            return true;
        }
    }

    public static void showAgeTip(String dataJson) {
        // Parsed on the caller's thread, and the result is captured as final for the posted task.
        final boolean visible = parseVisible(dataJson);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    showAgeTipInternal();
                } else {
                    hideAgeTipInternal();
                }
            }
        });
    }

    private static void showAgeTipInternal() {
        if (activity == null) {
            return;
        }
        // The view is created once per activity and reused. Later calls only change its visibility.
        if (ageTipView == null || ageTipView.getContext() != activity) {
            ageTipView = new ImageView(activity);
            ageTipView.setImageResource(a_2.a);
            ageTipView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(dp(64), dp(86));
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.topMargin = dp(18);
            params.rightMargin = dp(18);
            activity.addContentView(ageTipView, params);
        }
        // Raised on every show so it stays above content added to the activity after it.
        ageTipView.bringToFront();
        ageTipView.setVisibility(View.VISIBLE);
    }

}
