/*
 * Checks how AlertPlugin maps its entry array onto an AlertDialog. Entry 0 becomes the title and
 * entry 1 the message. Three entries give one positive button, and four give a negative button
 * from entry 2 and a positive one from entry 3. The callback gets the AlertDialog button constant
 * of the tapped button, -1 for positive and -2 for negative. Each test gets a fresh activity,
 * shows through show() and clicks through tap(), which drains the looper before the recorded
 * indices are checked.
 */
package com.mellero.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertPluginTest {
    /**
     * Collects every index the plugin reports, in order; JUnit makes a new instance per test, so
     * each test starts empty.
     */
    private final List<Integer> tapped = new ArrayList<>();

    @Before
    public void setUp() {
        // The field is static, so it is reset before each test to keep dialogs off a previous
        // test's activity.
        AlertPlugin.mainActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AlertDialog show(String... messages) {
        AlertPlugin.getInstance().showAlertView(messages, tapped::add);
        // getLatestDialog returns the most recently shown dialog, so this assumes showAlertView
        // shows it before returning.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void tap(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs posted work so the callback has fired before assertions read tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threeEntriesShowOnePositiveButtonThatReportsMinusOne() {
        AlertDialog dialog = show("Saved", "Your game was saved.", "OK");

        assertTrue(dialog.isShowing());
        assertEquals("Saved", shadowOf(dialog).getTitle().toString());
        assertEquals("Your game was saved.", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        tap(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of(-1), tapped);
    }

    @Test
    public void fourEntriesShowCancelThenOkReportingMinusTwoAndMinusOne() {
        AlertDialog dialog = show("Quit game?", "Unsaved progress will be lost.", "Stay", "Quit");

        assertEquals("Stay", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Quit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        tap(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of(-2), tapped);

        // tapped is not cleared, so this second tap appends to [-2], giving [-2, -1].
        dialog = show("Quit game?", "Unsaved progress will be lost.", "Stay", "Quit");
        tap(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of(-2, -1), tapped);
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void twoEntriesWithNoButtonLabelThrow() {
        // With only two entries there is no index 2 for a button label, so reading it throws.
        show("Notice", "No buttons");
    }
}
