package d1;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's ad loader: every request is answered on the main looper with one
 * local ad, loaded then cached.
 */
public final class u_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface g_2 {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(r0_2 ad);

        void onRewardVideoCached();

        void onRewardVideoCached(r0_2 ad);
    }

    u_2() {
    }

    public void loadRewardVideoAd(b_2 request, final g_2 listener) {
        final r0_2 ad = new r0_2(request);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }
        });
    }
}
