package com.bytedance.pangle.plugin;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the plugin framework's plugin: one package installed at one version, whose classes
 * come from the app's own class loader.
 */
public class Plugin {
    public final ClassLoader mClassLoader = Plugin.class.getClassLoader();
    private final String packageName;
    private final int version;

    public Plugin(String packageName, int version) {
        this.packageName = packageName;
        this.version = version;
    }

    public int getApiVersionCode() {
        return version;
    }

    public int getInternalVersionCode() {
        return version;
    }

    public int getVersion() {
        return version;
    }

    public List<Integer> getInstalledVersionCodes() {
        return Collections.singletonList(version);
    }

    public String getJsonConfig() {
        return new JSONObject(Map.of("packageName", packageName, "version", version)).toString();
    }
}
