package d1;

import android.content.Context;

/**
 * Stand-in for the ad SDK's context holder: gives the application context that v_2.b kept.
 */
public final class w_2 {
    static Context context;

    private w_2() {
    }

    public static Context a() {
        return context;
    }
}
