/*
 * Robolectric tests of the nine calculator screens, all driven through submit. Each result is read
 * from the latest AlertDialog's message and matched by its suffix, so any leading text may vary.
 * Table rows pair a calculator with its input, its expected figure and unit, and the menu that
 * back should start, or null where back is not checked. Further tests cover input past the int
 * range, blank input and a missing network.
 */
package com.talleren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talleren.rabiomobilediamondswheel.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    /**
     * Each call starts a fresh activity, types into usd and clicks submit. The 200 ms idle lets
     * posted and delayed work finish before the caller reads ShadowDialog.getLatestDialog.
     */
    private static Activity submit(Class<? extends Activity> calculator, String input) {
        Activity activity = Robolectric.setupActivity(calculator);
        ((EditText) activity.findViewById(R.id.usd)).setText(input);
        activity.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    @Test
    public void eachCalculatorShowsItsFigureAndGetFreeOpensTheWebPage() {
        // The figures fix each rate. 250 gives 5.0 Dollars, which is divided by 50. 3 gives 150.0
        // Diamonds, times 50. 7 gives 70, 280, 700 and 420 Battle Points, which is times 10, 40,
        // 100 and 60. 3 gives 60.0 Tickets, times 20. 2 gives 476.0 Diamonds and 4 gives 220.0
        // Diamonds, times 238 and 55.
        Object[][] table = {
                {CalculatorActivity.class, "250", "5.0 Dollars", CalculatorMenu.class},
                {Calculator2Activity.class, "3", "150.0 Diamonds", CalculatorMenu.class},
                {Calculator3Activity.class, "7", "70.0 Battle Points", CalculatorMenuActivity.class},
                {Calculator33Activity.class, "7", "280.0 Battle Points", CalculatorMenuActivity.class},
                {Calculator333Activity.class, "7", "700.0 Battle Points", CalculatorMenuActivity.class},
                {Calculator3333Activity.class, "7", "420.0 Battle Points", CalculatorMenuActivity.class},
                {Calculator4Activity.class, "3", "60.0 Tickets", null},
                {Calculator5Activity.class, "2", "476.0 Diamonds", CalculatorMenu3Activity.class},
                {Calculator55Activity.class, "4", "220.0 Diamonds", CalculatorMenu3Activity.class},
        };
        for (Object[] row : table) {
            @SuppressWarnings("unchecked")
            Activity activity = submit((Class<? extends Activity>) row[0], (String) row[1]);
            // The latest dialog is shared across rows, so each row relies on its own submit
            // showing a newer dialog.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            assertTrue(row[0] + ": " + message, message.endsWith(" " + row[2]));
            View getFree = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals(View.VISIBLE, getFree.getVisibility());
            getFree.performClick();
            // Runs the work posted by the click so that its start is recorded before assertStarted
            // reads it.
            shadowOf(Looper.getMainLooper()).idle();
            NavigationTest.assertStarted(activity, WebviewActivity.class);
            // Calculator4Activity's row is null, so its back press is not checked here;
            // RateUsDialogTest covers it.
            if (row[3] != null) {
                // The Get Free start was already taken off the queue, so the next start read is
                // the one that back triggers.
                activity.onBackPressed();
                @SuppressWarnings("unchecked")
                Class<? extends Activity> menu = (Class<? extends Activity>) row[3];
                NavigationTest.assertStarted(activity, menu);
            }
        }
    }

    @Test
    public void wholeNumbersPastIntRangeStillShowTheirFigure() {
        // The input 10000000000 is larger than Integer.MAX_VALUE (2147483647), so these rows pass
        // only if the value is not parsed as an int. The rates match the first table: 1e10 / 50 =
        // 2.0E8 Dollars, and 1e10 * 238 = 2.38E12 Diamonds. Double.toString writes values of 1e7
        // or more in E notation.
        Object[][] table = {
                {CalculatorActivity.class, "2.0E8 Dollars"},
                {Calculator2Activity.class, "5.0E11 Diamonds"},
                {Calculator3Activity.class, "1.0E11 Battle Points"},
                {Calculator33Activity.class, "4.0E11 Battle Points"},
                {Calculator333Activity.class, "1.0E12 Battle Points"},
                {Calculator3333Activity.class, "6.0E11 Battle Points"},
                {Calculator4Activity.class, "2.0E11 Tickets"},
                {Calculator5Activity.class, "2.38E12 Diamonds"},
                {Calculator55Activity.class, "5.5E11 Diamonds"},
        };
        for (Object[] row : table) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> calculator = (Class<? extends Activity>) row[0];
            submit(calculator, "10000000000");
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            assertTrue(row[0] + ": " + message, message.endsWith(" " + row[1]));
        }
    }

    @Test
    public void emptyInputShowsNoDialog() {
        // Whitespace-only input must show no dialog. getLatestDialog can be null here because
        // Robolectric resets its shadow state between tests.
        submit(CalculatorActivity.class, "  ");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutNetworkOnlyAToastShows() {
        // HomeActivity serves only as a Context for reaching the app-wide ConnectivityManager.
        ConnectivityManager cm = (ConnectivityManager) Robolectric.setupActivity(HomeActivity.class)
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the calculator must show only the offline toast and no
        // dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(Calculator2Activity.class, "3");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("To calculate diamonds please connect your phone!", ShadowToast.getTextOfLatestToast());
    }
}
