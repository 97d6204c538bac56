package com.bytedance.pangle;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.pangle.plugin.Plugin;

import d1.q0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the plugin framework, which is not rebuilt: it keeps its plugins in memory and has
 * no downloader, so a load after init installs the package at version 1 and loads it.
 */
public final class Zeus {
    private static final Map<String, Plugin> installed = new HashMap<>();
    private static final Set<String> loaded = new HashSet<>();
    private static final List<q0_2> listeners = new ArrayList<>();
    private static boolean initialized;

    private Zeus() {
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized boolean hasInit() {
        return initialized;
    }

    public static synchronized void registerPluginStateListener(q0_2 listener) {
        listeners.add(listener);
    }

    public static synchronized boolean loadPlugin(String pkgName) {
        if (!initialized || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        if (!installed.containsKey(pkgName)) {
            installed.put(pkgName, new Plugin(pkgName, 1));
        }
        loaded.add(pkgName);
        notifyListeners(pkgName, true);
        return true;
    }

    public static synchronized boolean isPluginInstalled(String pkgName) {
        return installed.containsKey(pkgName);
    }

    public static synchronized boolean isPluginLoaded(String pkgName) {
        return loaded.contains(pkgName);
    }

    public static synchronized Plugin getPlugin(String pkgName) {
        return installed.get(pkgName);
    }

    // Removes the package only when the given version is the one installed.
    public static synchronized void unInstallPlugin(String pkgName, int version) {
        Plugin plugin = installed.get(pkgName);
        if (plugin == null || plugin.getVersion() != version) {
            return;
        }
        installed.remove(pkgName);
        loaded.remove(pkgName);
        notifyListeners(pkgName, false);
    }

    private static void notifyListeners(String pkgName, boolean loadedNow) {
        for (q0_2 listener : listeners) {
            listener.a(pkgName, loadedNow);
        }
    }
}
