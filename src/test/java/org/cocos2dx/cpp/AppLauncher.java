package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbetec.bzby.R;

import org.cocos2dx.cpp.upgrade.UpdateFlowTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its host would and prints what the screen shows: the manifest's launcher
 * activity is built, and the main looper runs until the update prompt shows or a few seconds pass.
 * -Dtap=<button id> taps that button, then prints the screen again and the activity the app
 * started. Not a test; run it with the stub update server up: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // setup() runs the launcher's onCreate, which starts the version check on its own thread.
        final Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The prompt is posted from that thread, so the main looper is idled until it shows or
        // about five seconds pass.
        UpdateFlowTest.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        printScreen();
        String tap = System.getProperty("tap");
        if (tap != null && ShadowDialog.getLatestDialog() != null) {
            System.out.println("tap: " + tap);
            // tap must be an id name in the app's package, for example update_btn.
            ShadowDialog.getLatestDialog()
                    .findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName()))
                    .performClick();
            // Waits for the installer or any other started activity; if none starts, it gives up
            // and prints nothing started.
            UpdateFlowTest.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            printScreen();
            // getNextStartedActivity removes the intent it returns.
            Intent started = shadowOf(activity).getNextStartedActivity();
            System.out.println(started == null ? "started: nothing"
                    : "started: " + started.getAction() + " " + started.getData() + " " + started.getType());
        }
    }

    private static void printScreen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A prompt that was dismissed counts as no prompt.
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("screen: no update prompt");
            return;
        }
        System.out.println("screen: " + ((TextView) dialog.findViewById(R.id.common_text)).getText());
        Adapter notes = ((ListView) dialog.findViewById(R.id.update_list)).getAdapter();
        for (int i = 0; i < notes.getCount(); i++) {
            System.out.println("  - " + notes.getItem(i));
        }
        // Only visible buttons print; a forced prompt hides the two dismiss buttons.
        for (int id : new int[] {R.id.no_moretips_btn, R.id.no_update_btn, R.id.update_btn}) {
            Button button = dialog.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                System.out.println("  [" + button.getText() + "]");
            }
        }
    }
}
