/*
 * Robolectric tests of the wheel. Each test spins once and checks the toast against the slice the
 * stop angle falls in. The wheel has six slices by default, or the count set by the INT_NUMBER
 * preference.
 */
package com.talleren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.talleren.rabiomobilediamondswheel.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouletteActivityTest {

    /** Spins once and checks the toast against the stop angle and the given slice count. */
    private static void spinAndCheck(int slices) {
        RouletteActivity activity = Robolectric.setupActivity(RouletteActivity.class);
        activity.findViewById(R.id.buttonStart).performClick();
        // Runs five seconds of queued and delayed work, which the spin must finish within.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Slices are counted down from 360 degrees and the result is doubled. With 6 slices of 60
        // degrees each, an angle of 130 gives floor(2.17) = 2, then 6 - 2 = 4, for 8 Dollars.
        int amount = 2 * (int) (slices - Math.floor(activity.currentAngle / (360.0 / slices)));
        assertEquals("This Robux amount will cost you " + amount + " Dollars ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSpinEndsWithTheAmountOfTheSliceItStopsOn() {
        spinAndCheck(6);
    }

    @Test
    public void theSliceCountComesFromThePreference() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("INT_NUMBER", 360).commit();
        spinAndCheck(360);
    }
}
