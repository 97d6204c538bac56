/*
 * Checks AudioFocusRequests.newBuilder under Robolectric. A request built for
 * AUDIOFOCUS_GAIN_TRANSIENT reports that same focus gain, and the unknown gain 42 makes newBuilder
 * throw IllegalArgumentException.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioFocusRequestsTest {
    @Test
    public void builderMakesARequestWithTheGain() {
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                AudioFocusRequests.newBuilder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build().getFocusGain());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownGainIsRefused() {
        AudioFocusRequests.newBuilder(42);
    }
}
