/*
 * Robolectric tests for the result screen and the bundled web page. The first test starts
 * AnswerActivity with a "hero" list extra and clicks its buttons in turn. It reads each started
 * intent right after the click that caused it. The second test checks that WebviewActivity loads
 * Index.html from the assets with JavaScript turned on.
 */
package com.talleren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talleren.rabiomobilediamondswheel.R;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnswerAndWebPageTest {

    @Test
    public void resultShowsANameFromItsListAndTryAgainOpensAQuiz() {
        // The three names are distinct, so the assert proves only that the shown name came from
        // the extra, not which one was chosen.
        List<String> heroes = Arrays.asList("Thor", "Storm", "Vision");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class)
                .putStringArrayListExtra("hero", new ArrayList<>(heroes));
        Activity result = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        assertTrue(heroes.contains(((TextView) result.findViewById(R.id.heroName)).getText().toString()));

        result.findViewById(R.id.tryAgain).performClick();
        // getNextStartedActivity takes the entry off the queue, so each click's start must be read
        // before the next click.
        String quiz = shadowOf(result).getNextStartedActivity().getComponent().getClassName();
        // Any of the four quiz classes passes, because the test leaves open which one is chosen.
        assertTrue(quiz, Arrays.asList(MainActivity.class.getName(), Main2Activity.class.getName(),
                Main3Activity.class.getName(), Main4Activity.class.getName()).contains(quiz));

        result.findViewById(R.id.rateApp).performClick();
        assertEquals("market", shadowOf(result).getNextStartedActivity().getData().getScheme());

        // Runs 200 ms of queued main-thread work first, so the visibility check also passes if the
        // button is shown by delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View getFree = result.findViewById(R.id.rbx_btn);
        assertEquals(View.VISIBLE, getFree.getVisibility());
        getFree.performClick();
        NavigationTest.assertStarted(result, WebviewActivity.class);
    }

    @Test
    public void webPageShowsTheBundledPage() throws Exception {
        Activity page = Robolectric.setupActivity(WebviewActivity.class);
        WebView webView = page.findViewById(R.id.webkit);
        assertEquals("file:///android_asset/Index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        try (InputStream asset = page.getAssets().open("Index.html")) {
            // read() returns -1 on an empty asset, so this holds only if Index.html has a non-zero
            // first byte.
            assertTrue(asset.read() > 0);
        }
    }
}
