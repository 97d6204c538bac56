/*
 * Checks consent and reward videos through onRecvJavaScript. Message 7 gives consent, which is
 * read back from the hyzl_privacy preferences and v_2.d(). Message 3 with REQUEST asks for an ad,
 * whose result reaches JS as an onRewardVideoAd argument. r0_2 plays an ad for 15 s, so tests idle
 * 40 s to let it end. Tests that decide the ending themselves clear r0_2.listener, so the timed
 * playback does nothing.
 */
package com.evsalia.cqzl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import d1.r0_2;
import d1.v_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    /**
     * rewardVideoCompletesWithTheRequestedReward expects rewardAmount and rewardLabel back in the
     * log as amount=50, name=coins.
     */
    private static final String REQUEST =
            "{\"placement\":\"revive\",\"rewardLabel\":\"coins\",\"rewardAmount\":50,\"playerName\":\"p1\"}";

    @Before
    public void setUp() throws Exception {
        Game.reset();
    }

    // The launch's own resume ends a shown ad 5 s later, so the game runs that long first.
    private static ActivityController<AppActivity> start() {
        ActivityController<AppActivity> game = Game.start();
        Game.idle(5000);
        return game;
    }

    private static void showAd() {
        SDKApplication.onRecvJavaScript(7, "");
        SDKApplication.onRecvJavaScript(3, REQUEST);
        Game.idle(0);
    }

    @Test
    public void consentIsSavedAndStartsTheAdSdkNowAndAtLaterStarts() throws Exception {
        Game.start();
        assertFalse(v_2.d());
        SDKApplication.onRecvJavaScript(7, "");
        Game.idle(0);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("hyzl_privacy", Context.MODE_PRIVATE)
                .getBoolean("privacy_accepted", false));
        assertTrue(v_2.d());

        // reset clears v_2's statics but not SharedPreferences, so v_2.d() being true on the
        // second start means the saved consent was read at launch.
        Game.reset();
        Game.start();
        assertTrue(v_2.d());
    }

    @Test
    public void rewardVideoCompletesWithTheRequestedReward() throws Exception {
        start();
        showAd();
        Game.idle(40000);
        assertEquals(Collections.singletonList("completed"), Game.args("onRewardVideoAd"));
        assertTrue(Game.logged("GromoreAdManager", "amount=50, name=coins"));
    }

    @Test
    public void unavailableBeforeConsentAndWhileARequestRuns() throws Exception {
        start();
        // Traced order: this request comes before consent and is unavailable. showAd's request
        // then starts an ad, and the next request arrives while it runs and is also unavailable.
        // The ad completes within the 40 s idle, giving unavailable, unavailable, completed.
        SDKApplication.onRecvJavaScript(3, REQUEST);
        Game.idle(0);
        showAd();
        SDKApplication.onRecvJavaScript(3, REQUEST);
        Game.idle(40000);
        assertEquals(Arrays.asList("unavailable", "unavailable", "completed"), Game.args("onRewardVideoAd"));
    }

    @Test
    public void skipIsCancelledAndVideoErrorFails() throws Exception {
        start();
        showAd();
        // r0_2's timed playback still calls this same listener later. The expected list holds one
        // result per ad, so those later callbacks must not add another.
        r0_2.listener.onSkippedVideo();
        Game.idle(40000);
        // No new message 7 is needed; consent holds from showAd.
        SDKApplication.onRecvJavaScript(3, REQUEST);
        Game.idle(0);
        r0_2.listener.onVideoError();
        Game.idle(40000);
        assertEquals(Arrays.asList("cancelled", "failed"), Game.args("onRewardVideoAd"));
    }

    // The game's package is instrumented so that its clock is the test's.
    @Test
    @Config(instrumentedPackages = "com.evsalia.cqzl")
    public void twoSecondViewIsCancelledWhenItClosesOrReturnsToTheGame() throws Exception {
        ActivityController<AppActivity> game = start();
        showAd();
        // The listener is kept for calling by hand, then cleared so the 15 s playback finds none
        // and returns.
        r0_2.a_2 viewer = r0_2.listener;
        r0_2.listener = null;
        Game.idle(2000);
        // The first ad closes after 2 s, and the second is left by pause and resume after 2 s;
        // both are expected as cancelled.
        viewer.onAdClose();
        Game.idle(3000);
        showAd();
        r0_2.listener = null;
        Game.idle(2000);
        game.pause().resume();
        // The 5 s idle covers the delay after a resume that the next test measures.
        Game.idle(5000);
        assertEquals(Arrays.asList("cancelled", "cancelled"), Game.args("onRewardVideoAd"));
    }

    @Test
    public void adThatNeverClosesEndsFiveSecondsAfterTheGameResumes() throws Exception {
        ActivityController<AppActivity> game = start();
        showAd();
        r0_2.a_2 viewer = r0_2.listener;
        r0_2.listener = null;
        // Completion is reported, but no close ever comes. After the resume nothing may reach JS
        // for 4999 ms, and completed arrives at 5000 ms.
        viewer.onVideoComplete();
        game.pause().resume();
        Game.idle(4999);
        assertEquals(Collections.emptyList(), Game.args("onRewardVideoAd"));
        Game.idle(1);
        assertEquals(Collections.singletonList("completed"), Game.args("onRewardVideoAd"));
    }
}
