/*
 * Robolectric tests of the four quiz screens. answerAll walks every ViewPager page, finds the page
 * on screen by its "n/total" label, and clicks the answer that matches a pick, or else the first
 * answer. The tests then check the intent for AnswerActivity and its "hero" list. selectedUniverse
 * is static, so it is reset to -1 before each test and each table row; otherwise one quiz's pick
 * would carry into the next.
 */
package com.talleren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talleren.rabiomobilediamondswheel.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Before
    public void noPickYet() {
        MainActivity.selectedUniverse = -1;
        // Main2Activity extends Main3Activity, so this static covers both classes.
        Main3Activity.selectedUniverse = -1;
        Main4Activity.selectedUniverse = -1;
    }

    /** Answers every question, taking the given answer where a question offers it, else the first. */
    private static Intent answerAll(Class<? extends Activity> quiz, String pick) {
        Activity activity = Robolectric.setupActivity(quiz);
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Runs the work posted by the previous click before the pager's children are scanned.
            shadowOf(Looper.getMainLooper()).idle();
            View current = null;
            // ViewPager also keeps neighbouring pages as children, so the current page is picked
            // by its label. For example, page index 1 of five shows "2/5".
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView number = pager.getChildAt(i).findViewById(R.id.pageNumber);
                if (number.getText().toString().equals((page + 1) + "/" + pager.getAdapter().getCount())) {
                    current = pager.getChildAt(i);
                }
            }
            // current stays null if no child shows the label, and this line then throws a
            // NullPointerException.
            ListView list = current.findViewById(R.id.answerList);
            ListAdapter answers = list.getAdapter();
            int choice = 0;
            for (int j = 0; j < answers.getCount(); j++) {
                // If several answers match, the last one wins; if none match, choice stays 0.
                if (((TextView) answers.getView(j, null, list)).getText().toString().equals(pick)) {
                    choice = j;
                }
            }
            // Clicks a view newly made by getView, not the one in the list, so this works only if
            // the adapter's views carry their own click listener.
            answers.getView(choice, null, list).performClick();
        }
        // Only the first start is returned; after the last page it is expected to be
        // AnswerActivity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachQuizEndsWithTheListThatItsPickChose() {
        Object[][] table = {
                {MainActivity.class, "Marvel", Arrays.asList("Iron Man", "Spider-Man", "Thor")},
                {Main2Activity.class, "DC", Arrays.asList("Aquaman", "The Flash", "Green Lantern")},
                {Main3Activity.class, "Marvel", Arrays.asList("Black Panther", "Doctor Strange", "Ant-Man")},
                {Main4Activity.class, "DC", Arrays.asList("Nightwing", "Supergirl", "Shazam")},
        };
        for (Object[] row : table) {
            noPickYet();
            @SuppressWarnings("unchecked")
            Intent result = answerAll((Class<? extends Activity>) row[0], (String) row[1]);
            assertEquals(AnswerActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(row[2], result.getStringArrayListExtra("hero"));
        }
    }

    @Test
    public void withoutAMarvelOrDcPickBothListsAreSent() {
        // A pick matching neither side makes Main3Activity send both lists joined: its first three
        // names, then the other three.
        List<String> heroes = answerAll(Main3Activity.class, "Both").getStringArrayListExtra("hero");
        assertEquals(Arrays.asList("Black Panther", "Doctor Strange", "Ant-Man", "Cyborg", "Batgirl", "Green Arrow"), heroes);
    }

    @Test
    public void anInterstitialShowsOnEveryThirdPageChange() {
        for (Class<? extends Activity> quiz : Arrays.asList(MainActivity.class, Main3Activity.class, Main4Activity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(quiz).setup();
            ViewPager pager = controller.get().findViewById(R.id.pager);
            // Alternating between items 1 and 0 makes every step a real page change. The ad log
            // line must appear on changes 3 and 6 only.
            for (int change = 1; change <= 6; change++) {
                ShadowLog.clear();
                pager.setCurrentItem(change % 2);
                boolean shown = ShadowLog.getLogsForTag("myTag").stream().anyMatch(log -> log.msg.equals("Video AD is SHOWED!!!!"));
                assertEquals(quiz + " change " + change, change % 3 == 0, shown);
            }
            // Each quiz is torn down before the next one starts, so only one is alive at a time.
            controller.destroy();
        }
    }
}
