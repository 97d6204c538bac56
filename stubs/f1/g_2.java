/*
 * b(key, value) puts into extras, so a repeated key keeps only the last value.
 */
package f1;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's mediation settings of a request: keeps what its builder is given.
 */
public final class g_2 {
    public boolean c;
    public float f;
    public String rewardName;
    public int rewardAmount;
    public final Map<String, Object> extras = new HashMap<>();

    public static final class b_2 {
        private final g_2 settings = new g_2();

        public b_2 b(String key, Object value) {
            settings.extras.put(key, value);
            return this;
        }

        public b_2 c(boolean value) {
            settings.c = value;
            return this;
        }

        public b_2 d(int rewardAmount) {
            settings.rewardAmount = rewardAmount;
            return this;
        }

        public b_2 e(String rewardName) {
            settings.rewardName = rewardName;
            return this;
        }

        public b_2 f(float value) {
            settings.f = value;
            return this;
        }

        public g_2 a() {
            return settings;
        }
    }
}
