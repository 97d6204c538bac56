package d1;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's reward-video ad: showing it plays a viewer who watches it all and
 * gets the reward that the request carried.
 */
public final class r0_2 {
    public static final long LENGTH_MS = 15000L;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The listener of the last ad. The viewer's later callbacks go to whatever it holds then, so
     * a test may call it itself or clear it (an ad that never closes).
     */
    public static a_2 listener;

    private final b_2 request;

    public interface a_2 {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean isRewardValid, int rewardAmount, Bundle rewardBundle);

        void onSkippedVideo();
    }

    r0_2(b_2 request) {
        this.request = request;
    }

    public void setRewardAdInteractionListener(a_2 interactionListener) {
        listener = interactionListener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
        }
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                a_2 viewer = listener;
                if (viewer == null) {
                    return;
                }
                viewer.onVideoComplete();
                viewer.onRewardVerify(true, request.rewardAmount, request.rewardName, 0, "");
                Bundle reward = new Bundle();
                reward.putString("rewardName", request.rewardName);
                reward.putInt("rewardAmount", request.rewardAmount);
                viewer.onRewardArrived(true, request.rewardAmount, reward);
                viewer.onAdClose();
            }
        }, LENGTH_MS);
    }
}
