/*
 * Robolectric tests start LauncherActivity from the package's launch intent and check its splash
 * layout, the SDK start it logs, the consent dialogs, the SDK hooks MainActivity calls and its
 * permission requests. The static helpers launch and answer are shared with Q1SdkHelperTest, and
 * logs from StartUpTest reads what the Q1PlatformSDK stub writes under its tag. Each check of a
 * dialog reads ShadowAlertDialog's latest dialog after the main looper has run its queued work, so
 * the order of taps decides which prompt a test sees.
 */
package com.ralvazo.lwsy.rel;

import static com.ralvazo.lwsy.rel.StartUpTest.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the activity through create, start and resume with setup(). Flags 0 gives a normal cold
     * launch. The launch intent comes from the manifest's launcher entry, so without one
     * getLaunchIntentForPackage gives null and this throws.
     */
    static LauncherActivity launch(int flags) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).addFlags(flags);
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    /** Taps a button of the dialog in front and returns the title of the next one. */
    static CharSequence answer(int button) {
        // performClick runs the button's listener, and idle() then runs the work that listener
        // posted, so a prompt it opens is already showing when it is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
        // After an answer that opens nothing new, the latest dialog is still the one just tapped,
        // which is now dismissed, so the result is null.
        return next.isShowing() ? shadowOf(next).getTitle() : null;
    }

    /**
     * getNextStartedActivity takes the start from Robolectric's queue, so this helper can see a
     * given start only once.
     */
    private void assertGameStarted(Activity launcher) {
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void launcherShowsOversizedSplashAndStartsTheSdkWithTheManifestEnvironment() {
        // Starting from -1 rather than the default 0 proves that the launch itself wrote the value
        // 1 read from the manifest.
        MainActivity.Q1SDK_ENVIRONMENT = -1;
        LauncherActivity launcher = launch(0);
        ViewGroup content = launcher.findViewById(android.R.id.content);
        FrameLayout.LayoutParams splash = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
        DisplayMetrics dm = launcher.getResources().getDisplayMetrics();
        // The splash is expected to be 100 px larger than the display on each axis and centred, so
        // it overhangs each edge by 50 px and no border shows.
        assertEquals(dm.widthPixels + 100, splash.width);
        assertEquals(dm.heightPixels + 100, splash.height);
        assertEquals(Gravity.CENTER, splash.gravity);
        assertEquals(1, MainActivity.Q1SDK_ENVIRONMENT);
        // Index 2 because the first two Q1PlatformSDK messages are the start-up's MenderHelper and
        // Advertiser lines that StartUpTest checks.
        assertEquals("init sdkType=Glacier environment=1 logcat=true", logs("Q1PlatformSDK").get(2));
    }

    @Test
    public void launcherBroughtToFrontFinishesWithoutSplashOrSdk() {
        // Clearing the start-up messages lets the empty check below see only what this launch
        // logs.
        ShadowLog.clear();
        // The system adds this flag when an existing task is brought forward from the launcher.
        // The launcher is expected to finish at once, with no splash view and no SDK call.
        LauncherActivity launcher = launch(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(launcher.isFinishing());
        assertEquals(0, ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildCount());
        assertTrue(logs("Q1PlatformSDK").isEmpty());
    }

    @Test
    public void agreeingToThePrivacyPromptStartsTheGame() {
        LauncherActivity launcher = launch(0);
        // Agreeing to the privacy prompt that SDK init shows is enough to start MainActivity.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertGameStarted(launcher);
    }

    @Test
    public void refusingLoopsThroughTheExitPromptAndChannelPolicyUntilAgreed() {
        // The test expects refusals to alternate: the first refusal opens the exit prompt,
        // refusing that opens a privacy-policy prompt again, and so on.
        LauncherActivity launcher = launch(0);
        assertEquals("温馨提示", answer(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("Privacy policy", answer(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("温馨提示", answer(DialogInterface.BUTTON_NEGATIVE));
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The fourth refusal starts nothing and leaves the launcher alive, so refusing never ends
        // the app. The positive tap below answers whichever prompt that refusal opened.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(launcher.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertGameStarted(launcher);
    }

    @Test
    public void gameScreenHandsItsEventsToTheSdk() {
        ShadowLog.clear();
        // setup() makes the window visible, which attaches it, so onAttachedToWindow is expected
        // after onResume. windowFocusChanged(true) then adds the focus event.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        Intent pick = new Intent(Intent.ACTION_PICK);
        game.get().startActivityForResult(pick, 3);
        // receiveResult delivers RESULT_OK, which is -1, for the intent started with request code
        // 3, and the expected log records it.
        shadowOf(game.get()).receiveResult(pick, Activity.RESULT_OK, null);
        game.pause().stop().destroy();
        // onDetachedFromWindow comes last because the window is removed only after onDestroy.
        assertEquals(Arrays.asList("onStart", "onResume", "onAttachedToWindow", "onWindowFocusChanged true",
                "onActivityResult requestCode=3 resultCode=-1 data=null", "onPause", "onStop", "onDestroy",
                "onDetachedFromWindow"), logs("Q1PlatformSDK"));
    }

    @Test
    public void requestPermissionAsksOnlyForWhatIsNotGranted() {
        // CAMERA is granted before launch, so the request under code 7 should list only
        // RECORD_AUDIO.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LauncherActivity launcher = launch(0);
        launcher.requestPermission(7, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        assertEquals(7, request.requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LauncherActivity again = launch(0);
        again.requestPermission(8, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Once both permissions are granted, and also for an empty list, the fresh activity
        // records no request at all.
        again.requestPermission(9);
        assertNull(shadowOf(again).getLastRequestedPermission());
    }
}
