/*
 * Hosts the game on Android. When created it passes itself to SDKApplication.init, and each time
 * it returns to the front it calls SDKApplication.onHostResume, after the framework's own
 * handling.
 */
package com.evsalia.cqzl;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity: hands itself to SDKApplication and tells it when the game is back in front.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKApplication.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKApplication.onHostResume();
    }
}
