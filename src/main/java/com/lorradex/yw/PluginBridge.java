/*
 * Receives SparseArray-encoded calls through the Function interface and turns each into a
 * plugin-management operation on Zeus. apply copies the array into a ValueSet and reads a function
 * code at key -99999987. Most codes read a package name at key 0 and either call Zeus directly or
 * look up a Plugin through findPlugin. A single shared instance is created lazily by instance().
 */
package com.lorradex.yw;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorradex.ji.g_2;
import com.lorradex.ob.s_2;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.plugin.Plugin;

import d1.q0_2;
import d1.w_2;

import java.util.function.Function;

@com.lorradex.ypa.vj(vj = {0, 1, 2019, 15})
public final class PluginBridge implements Function<SparseArray<Object>, Object> {

    // Volatile so the double-checked locking in instance() never hands out a partly built object.
    public static volatile PluginBridge instance;

    //获取插件
    private Plugin findPlugin(ValueSet values) {
        if (values == null) {
            return null;
        }
        // Returns null when values is null or the package name at key 0 is empty. Otherwise it
        // returns whatever Zeus.getPlugin gives.
        String pkgName = values.stringValue(0);

        if (!TextUtils.isEmpty(pkgName)) {
            return Zeus.getPlugin(pkgName);
        }

        return null;
    }

    @Override
    public Object apply(SparseArray<Object> objects) {
        if (objects == null) {
            return null;
        }

        // Copying into a ValueSet lets the cases read typed values by integer key.
        ValueSet values = s_2.copyOf(objects).build();
        // key -99999987 holds the function code, key 0 the plugin package name
        int code = values.intValue(-99999987);
        switch (code) {

            // This code does nothing itself. It breaks out to the shared result map built after
            // the switch.
            case -99999986:
                break;

            case 109:
                initZeus();
                return null;

            case 100: {
                String pkgName = values.stringValue(0);
                // Key 1 holds an int that is passed to the uninstall along with the package name.
                Zeus.unInstallPlugin(pkgName, values.intValue(1));
                return null;
            }
            case 5: {
                String pkgName = values.stringValue(0);
                return Zeus.loadPlugin(pkgName);
            }
            // Two codes lead to the same query, and codes 7 and 104 below work the same way.
            case 6:
            case 105: {
                String pkgName = values.stringValue(0);
                return Zeus.isPluginInstalled(pkgName);
            }
            case 7:
            case 104: {
                String pkgName = values.stringValue(0);
                return Zeus.isPluginLoaded(pkgName);
            }
            case 4: {
                String pkgName = values.stringValue(0);
                Plugin plugin = Zeus.getPlugin(pkgName);
                if (plugin != null) {
                    return plugin.mClassLoader;
                }
                return null;
            }
            case 101: {
                // Only this version query initializes g_2 before the lookup. Codes 102, 103 and
                // 110 go straight to findPlugin.
                g_2.init(w_2.a());
                Plugin plugin = findPlugin(values);
                if (plugin != null) {
                    return plugin.getApiVersionCode();
                }

                return null;
            }
            case 102: {
                Plugin plugin = findPlugin(values);
                if (plugin != null) {
                    return plugin.getInternalVersionCode();
                }
                return null;
            }
            case 103: {
                Plugin plugin = findPlugin(values);
                if (plugin != null) {
                    return plugin.getVersion();
                }
                return null;
            }
            case 110: {
                Plugin plugin = findPlugin(values);
                if (plugin != null) {
                    return plugin.getInstalledVersionCodes();
                }
                return null;
            }
            case 13: {
                Plugin plugin = findPlugin(values);
                if (plugin != null) {
                    return plugin.getJsonConfig();
                }
                // If no plugin is found, this code falls through to the shared result map instead
                // of returning null.
                break;
            }
            case 8: {
                String version = "0.0.0.0";
                String pkgName = values.stringValue(0);

                if (!TextUtils.isEmpty(pkgName)) {
                    version = g_2.loadedVersion(pkgName);

                    if (TextUtils.isEmpty(version)) {
                        version = g_2.installedVersion(pkgName);
                    }
                }

                if (TextUtils.isEmpty(version)) {
                    version = "0.0.0.0";
                }

                return version;
            }
            case 106: {
                // The listener is read as a typed object from key 0. A null one is ignored, and
                // nothing else happens.
                q0_2 callback =
                        values.objectValue(0, q0_2.class);

                if (callback != null) {
                    g_2.init(w_2.a())
                            .registerPluginStateListener(callback);
                }
                return null;
            }
            default:
                // Unknown codes return null.
                return null;
        }

        // Only code -99999986, and code 13 without a plugin, reach this map with key 10000 set to
        // 4.
        return s_2.create()
                .put(10000, 4)
                .build()
                .sparseArray();
    }

    private void initZeus() {
        // g_2.init is skipped when Zeus already reports itself initialised.
        if (!Zeus.hasInit()) {
            g_2.init(w_2.a());
        }
    }

    // Double-checked lazy creation: the lock on the class is taken only while no instance exists
    // yet.
    public static PluginBridge instance() {
        if (instance == null) {
            synchronized (PluginBridge.class) {
                if (instance == null) {
                    instance = new PluginBridge();
                }
            }
        }

        return instance;
    }
}
