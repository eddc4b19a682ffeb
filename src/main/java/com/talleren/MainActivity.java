/*
 * Runs a quiz. onCreate reads a JSON asset and fills the static MenuData lists of questions and of
 * marvel and DC hero names, then builds a ViewPager with one QuestionFragment per question.
 * Tapping an answer records a universe pick in selectedUniverse when the answer text is "marvel"
 * or "dc". It then either moves the pager forward or, on the last question, sends the matching
 * hero list to AnswerActivity. The fragments and adapters read MenuData and the static pager
 * directly, so onCreate must fill MenuData before setupPager runs. Tapdaq banner and video ads
 * load at creation, and showInterstitial plays the video every third page change and on the back
 * dialog's Exit.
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

public class MainActivity extends AppCompatActivity {
    /**
     * Counts page selections for the video trigger: it starts at 1, the first two selections raise
     * it to 2 and 3, and the third finds 3, shows the video and resets it to 1.
     */
    int pageCounter = 1;
    /**
     * Static so the static QuestionFragment can advance it from its click handler; it holds the
     * pager set by the latest setupPager call.
     */
    public static CustomViewPager pager;
    QuestionPagerAdapter pagerAdapter;
    private TMBannerAdView bannerAd;

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it only opens this dialog, and leaving goes
        // through one of its two buttons.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate Us:");
        builder.setIcon(R.drawable.alertogo0);
        builder.setMessage("Thank You For Using Our Application " + "Please Give Us Your Suggestions and Feedback ");

        builder.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                    // The market scheme is tried first; when no app handles it, the web store URL
                    // is opened instead.
                    final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // Runs after either store attempt, so the quiz closes whichever one opened.
                dialog.dismiss();
                    finish();

            }
        });
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity lower in the task is
                // brought forward and the activities above it, this one included, are finished;
                // the video is then requested on this activity.
                Intent i = new Intent(MainActivity.this,HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                showInterstitial();

            }
        });
        builder.create();
        builder.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //loading banner ad
        bannerAd = findViewById(R.id.banner_ad);
        // The banner's ad unit id comes from a string resource; its listener only logs load
        // results.
        bannerAd.load(this, this.getResources().getString(R.string.Mink_Quiz_Banner), TMBannerAdSizes.STANDARD, new MainBannerListener());

        //loading interstitial Ad
        Tapdaq.getInstance().loadVideo(this, this.getResources().getString(R.string.Mink_Quiz_Interstitial), new MainInterstitialListener());

        //set auto Load
        Tapdaq.getInstance().config().setAutoReloadAds(true);

        // readQuizJson returns null when the asset cannot be read, which skips parsing and leaves
        // items empty, so the pager gets zero pages.
        MenuData.quizJson  =readQuizJson();
        // A fresh list on each onCreate keeps a recreated activity from appending the questions a
        // second time.
        MenuData.items  = new ArrayList<Item>();
        if(MenuData.quizJson  != null){
            try {
                JSONObject obj = new JSONObject(MenuData.quizJson );
                // Expects {"quiz":[{"question":..., "answer":[...]}],
                // "superheros":{"marvel":[...], "DC":[...]}}; keys are case-sensitive, so the DC
                // array must be spelled "DC".
                JSONArray quizArray = obj.getJSONArray("quiz");
                JSONObject individualQuestion;
                for(int i = 0; i <quizArray.length(); i++){
                    Item newItem =  new Item();
                    individualQuestion = quizArray.getJSONObject(i);
                    newItem.name = individualQuestion.getString("question");
                    JSONArray answers =  individualQuestion.getJSONArray("answer");
                    for(int j = 0 ; j <answers.length(); j++){
                        // Answers keep their file order, which is the row order AnswerAdapter
                        // shows.
                        newItem.values.add(answers.getString(j));
                    }
                    // An item is added only after all of its answers parse, so a JSONException
                    // never leaves a half-built question in the list.
                    MenuData.items.add(newItem);
                }

                // If parsing fails above this line, the hero lists keep their previous values,
                // which may be null.
                JSONObject superheroData = obj.getJSONObject("superheros");
                JSONArray marvelArr = superheroData.getJSONArray("marvel");
                // The marvel list is replaced only once the "marvel" array has been found.
                MenuData.marvelHeroes = new ArrayList<String>();
                for(int d = 0 ; d <marvelArr.length(); d++){
                    MenuData.marvelHeroes.add(marvelArr.getString(d));
                }
                JSONArray dcArr = superheroData.getJSONArray("DC");
                MenuData.dcHeroes = new ArrayList<String>();
                for(int e = 0 ; e <dcArr.length(); e++){
                    MenuData.dcHeroes.add(dcArr.getString(e));
                }
            } catch (JSONException e) {
                // Errors are only printed; the activity carries on with whatever was parsed before
                // the failure.
                e.printStackTrace();
            }
        }

        // Must follow parsing, because the pager adapter's count and every fragment read
        // MenuData.items.
        setupPager();


    }
    /**
     * Logs banner load success and failure; click and refresh callbacks do nothing.
     */
    public class MainBannerListener extends TMAdListener {

        @Override
        public void didLoad()
        {
            Log.d("myTag","Banner is Ready To Go!!!!");
        }
        public void didFailToLoad(TMAdError error)
        {
            Log.d("myTag","Banner is Failed!!!!");
        }
        @Override
        public void didClick()
        {

        }
        public void didFailToRefresh(TMAdError error)
        {

        }
        public void didRefresh()
        {

        }

    }
    /**
     * didClose reloads the same ad unit with this same listener, so each closed video queues the
     * next one.
     */
    public class MainInterstitialListener extends TMAdListener {

        @Override
        public void didLoad()
        {
        }
        public void didClose()
        {
            //load the video AD again after closing current AD
            Tapdaq.getInstance().loadVideo(MainActivity.this, MainActivity.this.getResources().getString(R.string.Mink_Quiz_Interstitial), this);
        }

    }
    private void setupPager(){
        pager = findViewById(R.id.pager);
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // No page transformer is set here; SlideFadePageTransformer is installed on the first
        // answer tap, so swipes before that use the pager's default slide.
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // show an interstitial on every third page change
                if (pageCounter == 3){
                    showInterstitial();
                    pageCounter=1;

                }else {
                    pageCounter++;
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

    }

    /**
     * Static, so it is shared by every question fragment and survives moving between pages. The
     * values are -1 for none, 1 for marvel and 2 for dc; it is -1 again once the result screen is
     * opened.
     */
    public static int selectedUniverse = -1;

    /**
     * position is the page's offset from the centre in page widths. Inside (-1, 1) the translation
     * of -width*position cancels the pager's own scroll, so pages stay in place and cross-fade: at
     * 0.25 the page shifts by -0.25 of its width and has alpha 0.75. Pages at or beyond ±1 are
     * hidden with alpha 0.
     */
    public static class SlideFadePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            if ((position <= -1) || (position >= 1)) {
                view.setTranslationX(view.getWidth() * position);
                view.setAlpha(0);
            } else if (position == 0) {
                view.setTranslationX(view.getWidth() * position);
                view.setAlpha(1);
            } else {
                view.setTranslationX(view.getWidth() * -position);
                view.setAlpha(1 - Math.abs(position));
            }

        }
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only
     * for positions that have no fragment yet.
     */
    class QuestionPagerAdapter extends FragmentPagerAdapter {
        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int i) {
            return QuestionFragment.newInstance(i);
        }

        @Override
        public int getCount() {
            return MenuData.items.size();
        }
    }

    /**
     * Static, so the framework can recreate it; its question index comes only from the "num"
     * argument.
     */
    public static class QuestionFragment extends Fragment {
        int index = -1;

        /**
         * The position goes into the arguments Bundle, which is restored with the fragment, rather
         * than into a field.
         */
        static QuestionFragment newInstance(int num) {
            QuestionFragment f = new QuestionFragment();

            Bundle args = new Bundle();
            args.putInt("num", num);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Without arguments, the fragment falls back to the first question.
            index = getArguments() != null ? getArguments().getInt("num") : 0;
        }

        TextView pageNumber;
        TextView questionText;
        ListView answerList;
        AnswerAdapter answerAdapter;

        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.question_ragment, container, false);
            pageNumber = v.findViewById(R.id.pageNumber);
            questionText = v.findViewById(R.id.questionText);
            answerList = v.findViewById(R.id.answerList);

            Item item = MenuData.items.get(index);

            questionText.setText(item.name);
            // Shown one-based against the total; index 0 of 5 items reads "1/5".
            pageNumber.setText((index + 1) + "/" + MenuData.items.size());

            //draw list of answers for this question
            answerAdapter = new AnswerAdapter();
            answerList.setAdapter(answerAdapter);

            return v;
        }

        /**
         * Lists the answers of question index from MenuData; getItem and getItemId both return the
         * row position.
         */
        class AnswerAdapter extends BaseAdapter{

            @Override
            public int getCount() {
                return MenuData.items.get(index).values.size();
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
                // A recycled row is reused instead of inflated, but the text and click listener
                // are reset on every call, so the row always acts for its current position.
                if(convertView == null){
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.answer_row, parent, false);
                }

                TextView action = (TextView) convertView.findViewById(R.id.txtAnswer);
                action.setText(MenuData.items.get(index).values.get(position));
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Matching ignores case, and any other answer leaves selectedUniverse
                        // unchanged, so the last marvel or dc pick made on any question wins.
                        if(MenuData.items.get(index).values.get(position).equalsIgnoreCase("marvel")){
                            selectedUniverse = 1; //marvel
                        }else if(MenuData.items.get(index).values.get(position).equalsIgnoreCase("dc")){
                            selectedUniverse = 2; //dc
                        }

                            //last question
                        if(index == MenuData.items.size() - 1){
                            Intent intent = new Intent(getActivity(), AnswerActivity.class);
                            ArrayList<String> heroes = new ArrayList<String>();

                            // With no pick (-1), both lists are sent, marvel names first.
                            if(selectedUniverse == 1){
                                heroes.addAll(MenuData.marvelHeroes);
                            }else if(selectedUniverse == 2){
                                heroes.addAll(MenuData.dcHeroes);
                            }else{
                                heroes.addAll(MenuData.marvelHeroes);
                                heroes.addAll(MenuData.dcHeroes);
                            }
                            // The pick is spent on this result, so the next run starts with none.
                            selectedUniverse = -1;

                            //link between activities
                            intent.putExtra("hero", heroes);

                            // The flags reuse an existing AnswerActivity above this one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }else {
                            // Reverse drawing order is true, so the pager draws the pages in
                            // reverse order while this transformer fades the next question in.
                            pager.setPageTransformer(true, new SlideFadePageTransformer());
                            pager.setCurrentItem(index + 1);
                            // Clears the pressed highlight left on the tapped row.
                            v.setPressed(false);
                        }
                    }
                });
                return convertView;
            }




        }
    }
    /**
     * Sizes the buffer from available(), fills it with a single read and decodes it as UTF-8; any
     * IOException is printed and gives null.
     */
    public String readQuizJson(){
        String json = null;
        try {
            InputStream is = getAssets().open("db_quiz1.json");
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
     * Plays the video only when Tapdaq reports it ready, with nothing queued or retried otherwise;
     * the new listener reloads the ad on close.
     */
    public void showInterstitial()
    {
        if (Tapdaq.getInstance().isVideoReady(this, this.getResources().getString(R.string.Mink_Quiz_Interstitial)))
        {
            Tapdaq.getInstance().showVideo(this, this.getResources().getString(R.string.Mink_Quiz_Interstitial), new MainInterstitialListener());
            Log.d("myTag","Video AD is SHOWED!!!!");
        }
    }
}
