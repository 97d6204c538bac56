package d1;

/**
 * Stand-in for the ad SDK's plugin callback: told by the plugin framework when a package is loaded
 * (true) or uninstalled (false).
 */
public interface q0_2 {
    void a(String packageName, boolean loaded);
}
