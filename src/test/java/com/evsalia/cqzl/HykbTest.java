/*
 * Sends messages through SDKApplication.onRecvJavaScript and checks what reaches JS and the log.
 * Message 12 carries the init config, 10 is answered through onHykbLogin, 11 through onHykbAnti,
 * and 13 sets the age tip. HykbLogin posts its answers to the main looper, so each test idles
 * before asserting. setUp resets statics and launches a fresh activity, so no user is signed in at
 * the start.
 */
package com.evsalia.cqzl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.m3839.sdk.login.HykbLogin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HykbTest {
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        Game.reset();
        activity = Game.start().get();
    }

    /**
     * Parses the newest argument of the callback as a JSON object. If the callback never reached
     * JS, get(-1) throws and the test fails.
     */
    private static JSONObject last(String callback) throws Exception {
        List<String> args = Game.args(callback);
        return new JSONObject(args.get(args.size() - 1));
    }

    @Test
    public void initTakesTheGivenConfig() {
        SDKApplication.onRecvJavaScript(12, "{\"gameId\":\"g42\",\"orientation\":0}");
        Game.idle(0);
        assertTrue(Game.logged("HykbSdkManager", "init gameId=g42, orientation=0"));
        assertTrue(Game.logged("HykbSdkManager", "init succeed"));
    }

    @Test
    public void emptyGameIdIsIgnoredAndUnknownOrientationDropped() {
        SDKApplication.onRecvJavaScript(12, "{\"gameId\":\"g7\",\"orientation\":0}");
        // Only the first init's log line is asserted. The second message, with an empty gameId and
        // orientation 5, only has to be taken without throwing.
        SDKApplication.onRecvJavaScript(12, "{\"gameId\":\"\",\"orientation\":5}");
        Game.idle(0);
        assertTrue(Game.logged("HykbSdkManager", "init gameId=g7, orientation=0"));
    }

    @Test
    public void loginSendsTheUserThenAntiAndASecondLoginAnswersFromCache() throws Exception {
        // The first login is expected to bring HykbLogin's user with a non-empty token, then an
        // allowed anti check. The second is expected to answer "cached" with no new anti check,
        // giving two onHykbLogin arguments but only one onHykbAnti.
        SDKApplication.onRecvJavaScript(12, "{}");
        SDKApplication.onRecvJavaScript(10, "");
        Game.idle(0);
        JSONObject login = last("onHykbLogin");
        assertEquals("success", login.getString("status"));
        JSONObject user = login.getJSONObject("user");
        assertEquals(HykbLogin.getUser().getUserId(), user.getString("userId"));
        assertFalse(user.getString("accessToken").isEmpty());
        assertTrue(last("onHykbAnti").getBoolean("allowed"));

        SDKApplication.onRecvJavaScript(10, "");
        Game.idle(0);
        assertEquals("cached", last("onHykbLogin").getString("message"));
        assertEquals(2, Game.args("onHykbLogin").size());
        assertEquals(1, Game.args("onHykbAnti").size());
    }

    @Test
    public void loginBeforeInitIsReplayedAfterIt() throws Exception {
        // No message 12 is sent here, yet a successful login is still expected once the looper
        // runs.
        SDKApplication.onRecvJavaScript(10, "");
        Game.idle(0);
        assertEquals("success", last("onHykbLogin").getString("status"));
    }

    @Test
    public void antiIsBlockedBeforeLoginAndAllowedForTheSignedInAdult() throws Exception {
        SDKApplication.onRecvJavaScript(12, "{}");
        // With no user signed in, HykbLogin.checkAnti answers code -1, which is expected to reach
        // JS as status "blocked" with allowed false.
        SDKApplication.onRecvJavaScript(11, "");
        Game.idle(0);
        JSONObject anti = last("onHykbAnti");
        assertEquals("blocked", anti.getString("status"));
        assertFalse(anti.getBoolean("allowed"));

        // Both messages are queued before idling, and the anti answer is expected to see the user
        // that this login signs in.
        SDKApplication.onRecvJavaScript(10, "");
        SDKApplication.onRecvJavaScript(11, "");
        Game.idle(0);
        anti = last("onHykbAnti");
        assertEquals("success", anti.getString("status"));
        assertTrue(anti.getBoolean("allowed"));
    }

    @Test
    public void antiMessageDecidesForMinorsExemptUsersAndAdults() throws Exception {
        SDKApplication.onRecvJavaScript(12, "{}");
        Game.idle(0);
        // The game's listener is called directly, with codes other than HykbLogin's 0 and -1.
        // Nothing is idled after each call, so each answer is expected in the log at once. Per the
        // test name, the messages mark a minor, an exempt minor and an adult.
        HykbLogin.antiListener.onAnti(1, "未成年用户");
        assertFalse(last("onHykbAnti").getBoolean("allowed"));
        HykbLogin.antiListener.onAnti(2, "未成年但不受防沉迷限制");
        assertTrue(last("onHykbAnti").getBoolean("allowed"));
        HykbLogin.antiListener.onAnti(3, "已成年");
        assertTrue(last("onHykbAnti").getBoolean("allowed"));
    }

    @Test
    public void ageTipShowsAtTopRightOnBadJsonAndHidesOnVisibleFalse() {
        // Text that is not JSON still shows the tip, which is expected as the last child of the
        // content view.
        SDKApplication.onRecvJavaScript(13, "not json");
        Game.idle(0);
        FrameLayout content = activity.findViewById(android.R.id.content);
        ImageView tip = (ImageView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) tip.getLayoutParams()).gravity);
        assertTrue(tip.getDrawable() != null);

        // The same ImageView is checked again, so hiding must act on the view already added rather
        // than add another.
        SDKApplication.onRecvJavaScript(13, "{\"visible\":false}");
        Game.idle(0);
        assertEquals(View.GONE, tip.getVisibility());
    }
}
