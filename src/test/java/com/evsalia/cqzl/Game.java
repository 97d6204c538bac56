/*
 * Helpers shared by the Robolectric tests and GameRun. Tests call reset first, so statics go back
 * to their first-seen values, then start, which takes AppActivity through create, start and
 * resume. Work that is posted runs only when idle advances the main looper's clock. plugin sends
 * one request straight to PluginBridge, and args and logged read back what reached the log.
 */
package com.evsalia.cqzl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.bytedance.pangle.Zeus;
import com.lorradex.ji.g_2;
import com.lorradex.yw.PluginBridge;
import com.m3839.sdk.login.HykbLogin;

import d1.r0_2;
import d1.v_2;
import d1.w_2;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the JS side and the host for the tests and the runner.
 */
public final class Game {
    /**
     * Only these classes are reset; static state in any other class carries over from the previous
     * test.
     */
    private static final Class<?>[] STATEFUL = {SDKApplication.class, GromoreAdManager.class,
            HykbSdkManager.class, v_2.class, w_2.class, r0_2.class, HykbLogin.class, Zeus.class, g_2.class};
    /**
     * Holds the first value of each non-final static field, recorded on the first reset and never
     * cleared, so every later reset writes those values back.
     */
    private static final Map<Field, Object> FIRST = new HashMap<>();

    private Game() {
    }

    /**
     * Robolectric keeps static fields from one test to the next: this puts them back as they were
     * when first seen, and empties static final maps and collections, as a new process would.
     */
    public static void reset() throws IllegalAccessException {
        for (Class<?> type : STATEFUL) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                // A final field can't be reassigned, so a final map or collection is emptied in
                // place and any other final value is left alone. Example: the first reset records
                // Zeus.initialized as false; after a test inits Zeus, the next reset writes false
                // back.
                if (Modifier.isFinal(field.getModifiers())) {
                    if (value instanceof Map) {
                        ((Map<?, ?>) value).clear();
                    } else if (value instanceof Collection) {
                        ((Collection<?>) value).clear();
                    }
                } else if (FIRST.containsKey(field)) {
                    field.set(null, FIRST.get(field));
                } else {
                    // On first sight the value is only recorded, so whatever the field holds at
                    // the first reset becomes the value that later resets restore.
                    FIRST.put(field, value);
                }
            }
        }
    }

    public static ActivityController<AppActivity> start() {
        return Robolectric.buildActivity(AppActivity.class).create().start().resume();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The code goes under key -99999987 and the arguments under keys 0 and 1; a null argument
     * leaves its key out rather than storing null.
     */
    public static Object plugin(int code, Object key0, Integer key1) {
        SparseArray<Object> values = new SparseArray<>();
        values.put(-99999987, code);
        if (key0 != null) {
            values.put(0, key0);
        }
        if (key1 != null) {
            values.put(1, key1);
        }
        return PluginBridge.instance().apply(values);
    }

    /** The string argument of each call of cc.jsbcb.callback that reached JS, in order. */
    public static List<String> args(String callback) throws Exception {
        String call = "cc.jsbcb." + callback + "(";
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            int at = item.msg.indexOf(call);
            if (at >= 0) {
                // The text from the call's opening to the message's last ')' is parsed as a
                // one-element JSON array, which unquotes a JS string literal: cc.jsbcb.onX("a\"b")
                // gives a"b. A matching message with no ')' makes substring throw.
                String literal = item.msg.substring(at + call.length(), item.msg.lastIndexOf(')'));
                found.add(new JSONArray("[" + literal + "]").getString(0));
            }
        }
        return found;
    }

    public static boolean logged(String tag, String text) {
        // A substring match, so the given text may be only part of a longer message.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}
