package d1;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the ad SDK's entry, which is an ad service and is not rebuilt: it takes a config
 * with an app id, starts once it has one, and makes loaders of the stand-in's local ads.
 */
public final class v_2 {
    private static final v_2 MANAGER = new v_2();
    private static o config;
    private static boolean started;

    public interface a_2 {
        void success();

        void fail(int code, String msg);
    }

    private v_2() {
    }

    // Keeps the application context and the config; false when either is missing.
    public static boolean b(Context context, o sdkConfig) {
        if (context == null || sdkConfig == null || TextUtils.isEmpty(sdkConfig.appId)) {
            return false;
        }
        w_2.context = context;
        config = sdkConfig;
        return true;
    }

    public static void e(a_2 callback) {
        if (config == null) {
            callback.fail(-1, "no config taken");
            return;
        }
        started = true;
        callback.success();
    }

    public static boolean d() {
        return started;
    }

    public static v_2 a() {
        return MANAGER;
    }

    public String getSDKVersion() {
        return "stand-in";
    }

    public u_2 createAdNative(Activity activity) {
        return new u_2();
    }
}
