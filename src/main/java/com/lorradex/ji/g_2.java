/*
 * Wraps Zeus behind a singleton that the first init call makes. That call starts Zeus with the
 * given context; later calls only return the same instance and ignore their context. Listener
 * registration goes through the instance, so init must run first. The version lookups are static
 * and ask Zeus directly, turning the plugin's int version into decimal text such as "1".
 */
package com.lorradex.ji;

import android.content.Context;

import com.bytedance.pangle.Zeus;

import d1.q0_2;

/**
 * Starts the plugin framework once and answers questions about its plugins.
 */
public final class g_2 {
    private static g_2 instance;

    private g_2() {
    }

    public static synchronized g_2 init(Context context) {
        if (instance == null) {
            Zeus.init(context);
            instance = new g_2();
        }
        return instance;
    }

    public void registerPluginStateListener(q0_2 callback) {
        Zeus.registerPluginStateListener(callback);
    }

    // Version of the loaded plugin, or "" when none is loaded.
    public static String loadedVersion(String pkgName) {
        return Zeus.isPluginLoaded(pkgName) ? version(pkgName) : "";
    }

    // Version of the installed plugin, or "" when none is installed.
    public static String installedVersion(String pkgName) {
        return Zeus.isPluginInstalled(pkgName) ? version(pkgName) : "";
    }

    private static String version(String pkgName) {
        return String.valueOf(Zeus.getPlugin(pkgName).getVersion());
    }
}
