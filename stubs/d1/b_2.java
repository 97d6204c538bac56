/*
 * Builder setters write straight into one request, and a() returns that same object on every call,
 * so a setter called after a() still changes it.
 */
package d1;

import f1.g_2;

/**
 * Stand-in for the ad SDK's ad request: keeps what its builder is given. The fields whose meaning
 * the callers don't show keep the builder's method names.
 */
public final class b_2 {
    public String codeId;
    public int b;
    public boolean s;
    public String userId;
    public String mediaExtra;
    public String rewardName;
    public int rewardAmount;
    public int o;
    public g_2 mediationSettings;

    public static final class b_3 {
        private final b_2 request = new b_2();

        public b_3 b(int value) {
            request.b = value;
            return this;
        }

        public b_3 g(String codeId) {
            request.codeId = codeId;
            return this;
        }

        public b_3 m(String mediaExtra) {
            request.mediaExtra = mediaExtra;
            return this;
        }

        public b_3 n(g_2 mediationSettings) {
            request.mediationSettings = mediationSettings;
            return this;
        }

        public b_3 o(int value) {
            request.o = value;
            return this;
        }

        public b_3 q(int rewardAmount) {
            request.rewardAmount = rewardAmount;
            return this;
        }

        public b_3 r(String rewardName) {
            request.rewardName = rewardName;
            return this;
        }

        public b_3 s(boolean value) {
            request.s = value;
            return this;
        }

        public b_3 u(String userId) {
            request.userId = userId;
            return this;
        }

        public b_2 a() {
            return request;
        }
    }
}
