/*
 * Sets the plugin's static mainActivity to a Robolectric activity, then shows one alert built from
 * a system property. It prints the title, the message and the labels of the visible buttons, then
 * clicks one button. Last, it drains the main looper so the callback's printed line comes out
 * before run() returns.
 */
package com.mellero.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays the Unity game's part under Robolectric, which stands in for an Android device:
 * shows the alert given in -Dmessages (entries split on '|') and taps the button named by
 * -Dtap (positive or negative). Started as in the README; surefire's default patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertPluginExample {
    @Test
    public void run() {
        // AlertPlugin reads this static field, so it must be set before showAlertView; setup()
        // takes the activity through its start-up lifecycle.
        AlertPlugin.mainActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // split takes a regex, so the bar is escaped; the default yields three entries: title,
        // message and one button label.
        String[] messages = System.getProperty("messages", "Saved|Your game was saved.|OK").split("\\|");
        AlertPlugin.getInstance().showAlertView(messages,
                buttonIndex -> System.out.println("onButtonTapped(" + buttonIndex + ")"));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("title: " + shadowOf(dialog).getTitle());
        System.out.println("message: " + shadowOf(dialog).getMessage());
        List<String> labels = new ArrayList<>();
        // Negative is read before positive so labels print in on-screen order, and hidden buttons
        // are skipped: with three entries the negative one is GONE, so only "OK" prints.
        for (int which : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            Button button = dialog.getButton(which);
            if (button.getVisibility() == View.VISIBLE) {
                labels.add(button.getText().toString());
            }
        }
        System.out.println("buttons: " + String.join(", ", labels));

        // Any tap value other than exactly "negative", including none at all, clicks the positive
        // button.
        boolean negative = "negative".equals(System.getProperty("tap"));
        dialog.getButton(negative ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() runs work queued on the main looper, so anything the click posted has finished
        // before the method ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
