package apphost;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appserver.AppServer;
import belvinor.pplic.ation.splshAct;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (stubs/, Robolectric standing in for a device): starts the server
 * stand-in, grants splshAct's two permissions as a user grants them at the prompt, launches
 * splshAct, lets each screen settle, prints it (the activity and the texts it shows), follows the
 * screen it opens, and stops when a screen opens none. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity screen = Robolectric.setupActivity(splshAct.class);
            while (screen != null) {
                for (int i = 0; i < 50; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                System.out.println("Screen: " + screen.getClass().getName());
                print(screen.getWindow().getDecorView());
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    print(dialog.getWindow().getDecorView());
                }
                if (ShadowToast.getTextOfLatestToast() != null) {
                    System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                }
                Intent next = shadowOf(screen).getNextStartedActivity();
                screen = next == null || next.getComponent() == null ? null : (Activity) Robolectric
                        .buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
