/*
 * Each builder setter writes one field, and d() returns the one shared config, so setters called
 * afterward still change it.
 */
package d1;

import k1.c_2;

/**
 * Stand-in for the ad SDK's start config: keeps what its builder is given. The flags keep the
 * builder's method names.
 */
public final class o {
    public String appId;
    public String appName;
    public boolean a;
    public boolean e;
    public boolean g;
    public boolean h;
    public c_2 privacyConfig;

    public static final class b_2 {
        private final o config = new o();

        public b_2 a(boolean value) {
            config.a = value;
            return this;
        }

        public b_2 b(String appId) {
            config.appId = appId;
            return this;
        }

        public b_2 c(String appName) {
            config.appName = appName;
            return this;
        }

        public b_2 e(boolean value) {
            config.e = value;
            return this;
        }

        public b_2 f(c_2 privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public b_2 g(boolean value) {
            config.g = value;
            return this;
        }

        public b_2 h(boolean value) {
            config.h = value;
            return this;
        }

        public o d() {
            return config;
        }
    }
}
