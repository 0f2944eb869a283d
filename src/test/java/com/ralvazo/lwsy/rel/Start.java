/*
 * Builds whichever activity the manifest's launcher intent names and runs its queued work. It then
 * saves a picture of the first screen together with the dialog on top, and taps the latest dialog
 * once per answer. Last, it brings up the activity whose start the app queued and prints the class
 * in front, which stays the launcher when nothing was started.
 */
package com.ralvazo.lwsy.rel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

/**
 * The app's start, not a test: runs the app in its host, Robolectric, from the launcher intent and
 * answers its prompts as a user taps them, in the order -Danswers gives (agree, refuse, cancel,
 * confirm). Writes target/start.png of the first screen and names the activity in front at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is looked up by name from the launch intent, so the manifest alone decides
        // which activity runs first.
        Activity front = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Running queued main-looper work first makes sure a prompt posted during start-up is
        // already showing for the screenshot.
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(front, ShadowAlertDialog.getLatestAlertDialog());

        // Without -Danswers a single "agree" is used. Each comma-separated answer taps the latest
        // dialog, so extra answers tap that same dialog again.
        for (String answer : System.getProperty("answers", "agree").split(",")) {
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("Prompt \"" + shadowOf(prompt).getTitle() + "\": " + answer);
            // Only "agree" and "confirm", after trimming, tap the positive button, and any other
            // word taps the negative one. For example, refuse,cancel,agree taps negative,
            // negative, then positive.
            boolean yes = answer.trim().equals("agree") || answer.trim().equals("confirm");
            prompt.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            // The activity is also given window focus, as the SDK hook test does, so its focus
            // handler runs too.
            front = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().windowFocusChanged(true).get();
        }
        System.out.println("In front: " + front.getClass().getSimpleName());
    }

    private static void screenshot(Activity activity, AlertDialog dialog) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View prompt = dialog.getWindow().getDecorView();
            // The dialog is drawn centred over the screen. For example, a 320x470 screen and a
            // 300x200 dialog give an offset of (10, 135).
            canvas.translate((screen.getWidth() - prompt.getWidth()) / 2f, (screen.getHeight() - prompt.getHeight()) / 2f);
            prompt.draw(canvas);
        }
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }
}
