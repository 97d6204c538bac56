/*
 * Supplies a fresh AudioFocusRequest.Builder, passing the focus gain straight to its constructor.
 */
package app.audio;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequests {
    public static AudioFocusRequest.Builder newBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
