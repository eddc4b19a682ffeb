/*
 * Robolectric tests of the "Rate Us:" dialog that back opens on ten screens. backThenClick starts
 * a screen, presses back and clicks one dialog button. It then runs posted work, destroys the
 * activity and returns it so its starts can be read. The positive button must start the screen
 * below. The negative button must open the store page for PACKAGE through the market scheme, or
 * the web address when no app resolves that scheme.
 */
package com.talleren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateUsDialogTest {

    /**
     * This id is expected in both the market link and the web link.
     */
    private static final String PACKAGE = "com.talleren.rabiomobilediamondswheel";

    /** Starts the screen, presses back and clicks the Rate Us dialog's button. */
    private static Activity backThenClick(Class<? extends Activity> screen, int button) {
        // Every screen gets the "hero" extra because AnswerActivity, one of the screens tested,
        // reads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putStringArrayListExtra("hero", new ArrayList<>(Arrays.asList("Thor", "Storm")));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        Activity activity = controller.get();
        activity.onBackPressed();
        // The dialog is read as the framework AlertDialog, not the androidx one that
        // CalculatorsTest reads.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us:", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The quizzes share their questions through MenuData, so only one may stay alive.
        controller.destroy();
        // The returned activity is used only for its recorded starts and its isFinishing state.
        return activity;
    }

    @Test
    public void exitGoesToTheScreenBelow() {
        // The calculator screens and menus fall back to SplashActivity; the quizzes, result, wheel
        // and web page fall back to HomeActivity.
        Object[][] table = {
                {CalculatorMenu.class, SplashActivity.class},
                {CalculatorMenuActivity.class, SplashActivity.class},
                {CalculatorMenu3Activity.class, SplashActivity.class},
                {Calculator4Activity.class, SplashActivity.class},
                {MainActivity.class, HomeActivity.class},
                {Main3Activity.class, HomeActivity.class},
                {Main4Activity.class, HomeActivity.class},
                {AnswerActivity.class, HomeActivity.class},
                {RouletteActivity.class, HomeActivity.class},
                {WebviewActivity.class, HomeActivity.class},
        };
        for (Object[] row : table) {
            @SuppressWarnings("unchecked")
            Activity activity = backThenClick((Class<? extends Activity>) row[0], DialogInterface.BUTTON_POSITIVE);
            NavigationTest.assertStarted(activity, (Class<? extends Activity>) row[1]);
        }
    }

    @Test
    public void rateUsOpensTheStorePageAndClosesTheMenu() {
        Activity menu = backThenClick(CalculatorMenu.class, DialogInterface.BUTTON_NEGATIVE);
        // The negative button is Rate Us: it must start the market link and finish the menu.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), shadowOf(menu).getNextStartedActivity().getData());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void withoutAStoreAppRateUsOpensTheWebAddress() {
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE);
        // A browser is registered for the web address only, so nothing resolves the market link.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents
        // that nothing resolves, and that exception drives the fallback to the web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity menu = backThenClick(CalculatorMenu.class, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(web, shadowOf(menu).getNextStartedActivity().getData());
    }
}
