/*
 * Robolectric tests of navigation between screens. assertStarted, which the other test classes
 * also use, takes the next started intent off an activity's shadow and compares its class name, so
 * each call consumes one start. assertButtonsOpen starts a fresh screen, then clicks ids paired
 * with their expected targets. The tests cover the home screen, the calculators screen, the three
 * menus, and back from the splash and about screens.
 */
package com.talleren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talleren.rabiomobilediamondswheel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * If nothing was started, getNextStartedActivity returns null and this fails with a
     * NullPointerException rather than an assertion error.
     */
    static void assertStarted(Activity from, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks each button of a freshly started screen and checks the screen it starts. */
    private static void assertButtonsOpen(Class<? extends Activity> screen, Object... idsAndTargets) {
        Activity activity = Robolectric.setupActivity(screen);
        // The varargs are read in id/target pairs, so an odd count would throw
        // ArrayIndexOutOfBoundsException at the last id.
        for (int i = 0; i < idsAndTargets.length; i += 2) {
            activity.findViewById((Integer) idsAndTargets[i]).performClick();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> target = (Class<? extends Activity>) idsAndTargets[i + 1];
            assertStarted(activity, target);
        }
    }

    @Test
    public void launchStopsAtThePackageNameCheck() {
        // Pins that starting PresentaionActivity throws a NullPointerException in this
        // environment.
        assertThrows(NullPointerException.class, () -> Robolectric.setupActivity(PresentaionActivity.class));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        assertButtonsOpen(HomeActivity.class, R.id.startButton, SplashActivity.class, R.id.startButton2, MainActivity.class,
                R.id.startButton3, RouletteActivity.class, R.id.startButton4, AboutApp.class);
    }

    @Test
    public void calculatorsScreenOpensTheMenusAndBackGoesHome() {
        // SplashActivity and CalculatorMenuActivity reuse the same startButton ids; each id
        // resolves within that activity's own layout.
        assertButtonsOpen(SplashActivity.class, R.id.startButton, CalculatorMenu.class, R.id.startButton2, CalculatorMenuActivity.class,
                R.id.startButton3, CalculatorMenu3Activity.class, R.id.startButton4, Calculator4Activity.class);
        // A separate instance is used, so the back press is the only start in its queue.
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.onBackPressed();
        assertStarted(splash, HomeActivity.class);
    }

    @Test
    public void menuButtonsOpenTheirCalculators() {
        assertButtonsOpen(CalculatorMenu.class, R.id.calc_btn4, CalculatorActivity.class, R.id.calc_btn5, Calculator2Activity.class);
        assertButtonsOpen(CalculatorMenuActivity.class, R.id.startButton, Calculator3Activity.class, R.id.startButton2, Calculator33Activity.class,
                R.id.startButton3, Calculator333Activity.class, R.id.startButton4, Calculator3333Activity.class);
        assertButtonsOpen(CalculatorMenu3Activity.class, R.id.calc_btn4, Calculator5Activity.class, R.id.calc_btn5, Calculator55Activity.class);
    }

    @Test
    public void aboutBackGoesHome() {
        Activity about = Robolectric.setupActivity(AboutApp.class);
        about.onBackPressed();
        assertStarted(about, HomeActivity.class);
    }
}
