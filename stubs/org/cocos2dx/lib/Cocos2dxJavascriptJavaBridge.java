package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's JS bridge: there is no JS engine here, so each script that would
 * run in JS is written to the log under TAG.
 */
public final class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "CocosJs";

    private Cocos2dxJavascriptJavaBridge() {
    }

    /**
     * Unlike Cocos, whose bridge hands the script to its JS engine to evaluate, this stub only
     * logs it.
     */
    public static void evalString(String js) {
        Log.i(TAG, js);
    }
}
