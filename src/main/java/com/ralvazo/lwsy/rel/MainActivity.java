package com.ralvazo.lwsy.rel;

import android.app.Activity;
import android.content.Intent;

/**
 * The game's activity, started by LauncherActivity after consent. The engine that draws it and calls
 * Q1SdkHelper is not part of this project; the activity hands its lifecycle and window events to
 * Q1SdkHelper's hooks.
 */
public class MainActivity extends Activity {

    /** Set by LauncherActivity from the Q1SDK_ENVIRONMENT meta-data. */
    public static int Q1SDK_ENVIRONMENT = 0;

    @Override
    protected void onStart() {
        super.onStart();
        Q1SdkHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Q1SdkHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Q1SdkHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Q1SdkHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Q1SdkHelper.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Q1SdkHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Q1SdkHelper.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Q1SdkHelper.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Q1SdkHelper.onWindowFocusChanged(hasFocus);
    }
}
