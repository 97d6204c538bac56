package k1;

/**
 * Stand-in for the ad SDK's privacy config: keeps what its builder is given, under the builder's
 * method names.
 */
public final class c_2 {
    public boolean b;
    public boolean c;

    public static final class b_2 {
        private final c_2 config = new c_2();

        public b_2 b(boolean value) {
            config.b = value;
            return this;
        }

        public b_2 c(boolean value) {
            config.c = value;
            return this;
        }

        public c_2 a() {
            return config;
        }
    }
}
