/*
 * Runs a swipeable quiz whose questions and two hero lists come from the bundled asset
 * db_quiz4.json, which onCreate parses into the static MenuData fields before it sets up the
 * pager. Each page is a QuestionFragment that looks up its question in MenuData.items by index. An
 * answer tap either advances the static pager or, on the final question, passes a hero list picked
 * through selectedUniverse to AnswerActivity. Page selections are counted so that a video ad is
 * offered every third time, and a banner ad loads when the screen opens. Back opens a dialog that
 * leads to the store page or to HomeActivity.
 */
package com.talleren;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talleren.model.Item;
import com.talleren.rabiomobilediamondswheel.R;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance keeps the banner view, the page counter and the adapter. The pager and
 * selectedUniverse are static so the nested static QuestionFragment can use them without holding
 * the activity.
 */
public class Main4Activity extends AppCompatActivity {

    QuizPagerAdapter pagerAdapter;
    /**
     * Static so that question pages can advance it. It refers to whatever view setupPager found
     * last, which is the pager of the newest instance of this activity.
     */
    public static CustomViewPager pager;
    /**
     * Shared by every question page. It is -1 until an answer reading "marvel" or "dc" is tapped,
     * then 1 or 2, and -1 again once the result screen is opened. A later answer that matches
     * neither leaves it unchanged.
     */
    public static int selectedUniverse = -1;
    private TMBannerAdView bannerAd;

    /**
     * Cycles through 1, 2 and 3. The first two selections move it to 2 and then 3, and the third
     * shows the ad and sets it back to 1.
     */
    int pageChangeCount = 1;

    /**
     * The default back handling is never invoked, so back only brings up this dialog. The screen
     * is left through the dialog's buttons.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate Us:");
        builder.setIcon(R.drawable.alertogo0);
        builder.setMessage("Thank You For Using Our Application Please Give Us Your Suggestions and Feedback ");
        builder.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The market scheme targets the store app. If nothing handles it, startActivity
                // throws ActivityNotFoundException and the web store page for the same package is
                // opened instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dialog.dismiss();
                // Finishing once the store is open means that returning from the store does not
                // land on this quiz.
                finish();
            }
        });
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Main4Activity.this, HomeActivity.class);
                // When HomeActivity already exists in the task, these flags bring that instance
                // forward and finish everything above it, including this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // The video is requested after the home screen is launched and appears only if an
                // ad is already loaded.
                showInterstitial();
            }
        });
        builder.create();
        builder.show();

    }


    /**
     * The quiz must be in MenuData before setupPager runs, since the adapter's page count and each
     * fragment read MenuData.items.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);

        // Banner Ad
        bannerAd = findViewById(R.id.banner_ad);
        // Both ads take their placement ids from string resources. The video is loaded early so
        // that showInterstitial can find it ready.
        bannerAd.load(this, getResources().getString(R.string.Mink_Quiz_Banner), TMBannerAdSizes.STANDARD, new Main4Activity.BannerAdListener());

        //video ad request
        Tapdaq.getInstance().loadVideo(this, getResources().getString(R.string.Mink_Quiz_Interstitial), new Main4Activity.InterstitialAdListener());
        Tapdaq.getInstance().config().setAutoReloadAds(true);

        // The item list is cleared before parsing, so a null string from a missing asset leaves
        // zero pages instead of questions from an earlier quiz.
        MenuData.quizJson =  loadQuizJson();
        MenuData.items = new ArrayList<Item>();
        if (MenuData.quizJson != null) {
            try {
                // The expected shape is a quiz array of entries holding question and answer[],
                // plus a superheros object with marvel and DC string arrays. Keys must match
                // exactly, including the upper-case DC.
                JSONObject object = new JSONObject(MenuData.quizJson);
                JSONArray quizArray = object.getJSONArray("quiz");
                for (int i = 0; i < quizArray.length(); i++) {
                    Item item = new Item();
                    JSONObject dataObject = quizArray.getJSONObject(i);
                    item.name = dataObject.getString("question");
                    JSONArray answers = dataObject.getJSONArray("answer");
                    for (int j = 0; j < answers.length(); j++) {
                        item.values.add(answers.getString(j));
                    }
                    MenuData.items.add(item);
                }
                JSONObject superHeroes = object.getJSONObject("superheros");
                JSONArray superHeroArray = superHeroes.getJSONArray("marvel");
                MenuData.marvelHeroes = new ArrayList<>();

                for(int i = 0; i < superHeroArray.length(); i++) {
                    MenuData.marvelHeroes.add(superHeroArray.getString(i));
                }

                superHeroArray = superHeroes.getJSONArray("DC");
                MenuData.dcHeroes = new ArrayList<>();
                for(int i = 0; i < superHeroArray.length(); i++) {
                    MenuData.dcHeroes.add(superHeroArray.getString(i));
                }

            } catch (JSONException e) {
                // Parsing stops at the failing entry. Questions read so far stay in
                // MenuData.items, and hero lists not yet rebuilt keep their previous contents.
                e.printStackTrace();
            }
        }
        setupPager();
    }

    /**
     * Because the listener is added after setCurrentItem(0), any selection raised by showing the
     * first page is not counted toward the ad.
     */
    private void setupPager() {
        pager = findViewById(R.id.pager);
        pagerAdapter = new QuizPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Both swipes and the setCurrentItem call made on an answer tap arrive here, so both
            // count.
            @Override
            public void onPageSelected(int position) {
                // every third call shows the video ad
                if(pageChangeCount == 3) {
                    // The reset happens even if no video was ready, so a missed chance waits for
                    // three more selections.
                    showInterstitial();
                    pageChangeCount = 1;
                }
                else {
                    pageChangeCount++;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Creates each page on demand as a new QuestionFragment holding only its index. The page count
     * tracks the current size of MenuData.items.
     */
    class QuizPagerAdapter extends FragmentPagerAdapter {


        public QuizPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return QuestionFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return MenuData.items.size();
        }
    }

    /**
     * The buffer is sized from available(), filled by one read and decoded as UTF-8. On any
     * IOException, such as a missing asset, the error is logged and null is returned, which
     * onCreate turns into an empty quiz.
     */
    public String loadQuizJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("db_quiz4.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Position measures the page's offset from the centre in page widths, with -1 one page left, 0
     * centred and 1 one page right.
     */
    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            if (position <= -1.0F || position >= 1.0F) {
                // This page is off-screen.
                view.setTranslationX(view.getWidth() * position);
                view.setAlpha(0.0f);

            } else if (position == 0.0F) {
                // This page is fully visible
                view.setTranslationX(view.getWidth() * position);
                view.setAlpha(1.0f);

            } else {
                // Counter the default slide and fade the page out
                view.setTranslationX(view.getWidth() * (-position));
                // For example, a 1000 px page at position -0.5 is moved by 500 px, which offsets
                // the pager's scroll so it stays in place, and is drawn at alpha 0.5.
                view.setAlpha(1 - Math.abs(position));

            }
        }
    }

    /**
     * Static so the system can rebuild it through its no-argument constructor. Shared state comes
     * only through the static pager, selectedUniverse and MenuData.
     */
    public static class QuestionFragment extends Fragment {
        static QuestionFragment newInstance(int num) {
            QuestionFragment f = new QuestionFragment();

            // Supply num input as an argument.
            Bundle args = new Bundle();
            // The fragment keeps its arguments Bundle across recreation, so the index survives
            // there.
            args.putInt("num", num);
            f.setArguments(args);

            return f;
        }

        /**
         * Index of the shown question, read from the arguments in onCreate.
         */
        int questionIndex = -1;
        AnswerAdapter answerAdapter;
        TextView pageNumberView;
        TextView questionView;
        ListView answerListView;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A page created without arguments shows the first question.
            questionIndex = getArguments() != null ? getArguments().getInt("num") : 0;
        }

        /**
         * Shows the page number, the question and its answers.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.question_ragment, container, false);
            pageNumberView = v.findViewById(R.id.pageNumber);
            questionView = v.findViewById(R.id.questionText);
            answerListView = v.findViewById(R.id.answerList);

            // Depends on MenuData.items already containing this index, which onCreate ensures
            // before any page is built.
            Item item = MenuData.items.get(questionIndex);
            questionView.setText(item.name);
            // The addition happens before the concatenation, so index 4 of 8 questions shows 5/8.
            pageNumberView.setText(questionIndex + 1 + "/" + MenuData.items.size());
            answerAdapter = new AnswerAdapter();
            answerListView.setAdapter(answerAdapter);
            return v;
        }

        /**
         * Each call reads the answers from MenuData.items rather than from a stored copy. The
         * position stands in for both the item and its id.
         */
        class AnswerAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return MenuData.items.get(questionIndex).values.size();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Recycled rows are rebound in full: the text and a fresh listener are set every
                // time, so the tap handler always uses the row's current position.
                if (convertView == null) {
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.answer_row, parent, false);
                }

                TextView answerTxtView = (TextView) convertView.findViewById(R.id.txtAnswer);
                answerTxtView.setText(MenuData.items.get(questionIndex).values.get(position));
                answerTxtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String answer = MenuData.items.get(questionIndex).values.get(position);
                        // The comparison ignores case, so dc and DC both set 2. Answers matching
                        // neither leave the earlier pick unchanged.
                        if(answer.equalsIgnoreCase("marvel")) {
                            selectedUniverse = 1;
                        }
                        else if(answer.equalsIgnoreCase("dc")) {
                            selectedUniverse = 2;
                        }

                        // The quiz ends only on the final page, at index size minus one; any
                        // earlier tap goes one page forward.
                        if(questionIndex == MenuData.items.size() - 1) {
                            Intent intent = new Intent(getActivity(), AnswerActivity.class);
                            ArrayList<String> heroes = new ArrayList<>();
                            // When nothing was picked (-1), the Marvel list and then the DC list
                            // are both sent.
                            if(selectedUniverse == 1) {
                                heroes.addAll(MenuData.marvelHeroes);
                            }
                            else if(selectedUniverse == 2) {
                                heroes.addAll(MenuData.dcHeroes);
                            }
                            else {
                                heroes.addAll(MenuData.marvelHeroes);
                                heroes.addAll(MenuData.dcHeroes);
                            }
                            // The pick is spent on this result, so the next run starts with none.
                            selectedUniverse = -1;

                            // AnswerActivity receives the list under the key hero as a
                            // serializable ArrayList of strings.
                            intent.putExtra("hero", heroes);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                        else {
                            // The transformer is set only when an answer moves the pager, so
                            // swiping before the first tap uses the plain slide. The true flag
                            // reverses the drawing order.
                            pager.setPageTransformer(true, new DepthPageTransformer());
                            // This page change also reaches onPageSelected, so answer taps count
                            // toward the ad.
                            pager.setCurrentItem(questionIndex+1);

                            //will release the button state from pressed mode
                            v.setPressed(false);
                        }

                    }
                });
                return convertView;
            }

        }
    }

    /**
     * Plays a video only if the placement has one ready. Otherwise the call has no effect and
     * nothing is saved for later.
     */
    public void showInterstitial() {
        if (Tapdaq.getInstance().isVideoReady(this, getResources().getString(R.string.Mink_Quiz_Interstitial))) {
            Tapdaq.getInstance().showVideo(this, getResources().getString(R.string.Mink_Quiz_Interstitial), new InterstitialAdListener());
            Log.d("myTag", "Video AD is SHOWED!!!!");

        }
    }
    // Banner Ad Listener
    public class BannerAdListener extends TMAdListener {

        /**
         * These banner callbacks just log, and no retry follows a failure.
         */
        public void didLoad() {
            Log.d("myTag","Banner is Ready To Go!!!!");
        }

        public void didFailToLoad(TMAdError error) {
            Log.d("myTag","Banner is Failed!!!!");
        }

        public void didFailToRefresh(TMAdError error) {

        }

        public void didClick() {

        }

        public void didRefresh() {

        }

    }
    // Interstitial Ad Listener
    public class InterstitialAdListener extends TMAdListener {

        @Override
        public void didLoad() {

        }

        @Override
        public void didClose() {

            // After each video closes, a new one is loaded for the same placement with this
            // listener, so showInterstitial can find an ad ready next time.
            Tapdaq.getInstance().loadVideo(Main4Activity.this,  getResources().getString(R.string.Mink_Quiz_Interstitial), this);

        }

    }
}
