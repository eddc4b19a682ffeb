/*
 * Shows a randomly picked name from the list the caller passes in, with buttons to rate the app,
 * to try again on a random quiz screen, or to open a web page. The web page button is shown only
 * when the remote config flag for the spin wheel is true, read after a fresh fetch at start. A
 * banner ad loads at start and one interstitial video stays loaded, reloading after each close.
 * The video plays when the user leaves through Try Again or through the Exit choice of the back
 * dialog.
 */
package com.talleren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talleren.rabiomobilediamondswheel.R;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class AnswerActivity extends Activity {

    private Random random;
    /**
     * Overwritten in onCreate with the caller's list under the "hero" extra.
     */
    ArrayList<String> heroes = new ArrayList<String>();
    TextView heroName;
    Button rateButton;
    Button tryAgainButton, rbxButton;

    private TMBannerAdView bannerAd;

    @Override
    public void onBackPressed() {
        // Back opens a choice instead of leaving: Rate Us is the dialog's negative button and Exit
        // its positive one.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate Us:");
        builder.setIcon(R.drawable.alertogo0);
        builder.setMessage("Thank You For Using Our Application Please Give Us Your Suggestions and Feedback ");
        builder.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The store app's link is tried first; a device with no app for it throws
                // ActivityNotFoundException and gets the web page instead.
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dialog.dismiss();
                // Only this choice finishes the screen directly; Exit closes it only through the
                // home intent's CLEAR_TOP flag.
                finish();
            }
        });


        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(AnswerActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                showInterstitial();
            }
        });

        builder.create();
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_activity);
        bannerAd = findViewById(R.id.banner_ad);
        bannerAd.load(AnswerActivity.this,getResources().getString(R.string.Mink_Quiz_Banner), TMBannerAdSizes.STANDARD, new AnswerActivity.BannerAdListener());
        Tapdaq.getInstance().loadVideo(this, getResources().getString(R.string.Mink_Quiz_Interstitial), new AnswerActivity.InterstitialAdListener());
        Tapdaq.getInstance().config().setAutoReloadAds(true);

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A zero cache expiry asks for fresh values on every launch. The callback runs after
        // onCreate returns, so rbxButton is assigned by then. On failure, activation is skipped
        // and the flag comes from values activated earlier or from its default.
        remoteConfig.fetch(0).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                }
                updateRbxVisibility();
            }

            private void updateRbxVisibility() {
                // A missing key reads as false, so the button stays hidden unless the flag is set.
                boolean spinWheelEnabled = remoteConfig.getBoolean("Mink_Diamonds_SpinWheel_Enabled");
                rbxButton.setVisibility(View.GONE);
                if (spinWheelEnabled){
                    rbxButton.setVisibility(View.VISIBLE);
                }
            }
        });


        heroName = findViewById(R.id.heroName);
        rateButton = findViewById(R.id.rateApp);
        tryAgainButton = findViewById(R.id.tryAgain);
        rbxButton = findViewById(R.id.rbx_btn);
        Intent heroBrought = getIntent();
        if(heroBrought!=null){
            // The caller must put a string list under "hero"; with no extras at all, getExtras
            // returns null.
            heroes = heroBrought.getExtras().getStringArrayList("hero");
            Collections.shuffle(heroes);
            random = new Random();
            // The index is drawn from 0 to size minus 2 of the shuffled list: with five names,
            // nextInt(4) gives 0 to 3. nextInt needs a positive bound, so the list must hold at
            // least two names.
            heroName.setText(heroes.get(random.nextInt(heroes.size()-1)));
            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Random rand = new Random();
                    // Pick one of the four quiz screens at random.
                    int n = rand.nextInt(4) + 1;
                    // Set before the switch so the variable is assigned; n is always 1 to 4, so
                    // the default case is never taken.
                    Class<?> className =  MainActivity.class;

                    switch (n){
                        case 1 : className = MainActivity.class;
                            break;
                        case 2 : className = Main2Activity.class;
                            break;
                        case 3 : className = Main3Activity.class;
                            break;
                        case 4 : className = Main4Activity.class;
                            break;
                        default:className =  MainActivity.class;

                    }

                    Intent quizIntent = new Intent(getBaseContext(), className);
                    startActivity(quizIntent);
                    // The ad is shown from this activity after the quiz screen is started, and
                    // only if one is loaded.
                    showInterstitial();

                }
            });

            // Hides the button on the main thread a moment after setup. The fetch callback also
            // sets its visibility, so whichever of the two runs last decides whether the button
            // shows.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rbxButton.setVisibility(View.GONE);
                }
            }, 1);

            rbxButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(AnswerActivity.this, WebviewActivity.class);
                    startActivity(intent);
                }
            });

            // Same store-then-web fallback as the back dialog, but any exception leads to the web
            // page, and this screen stays open.
            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (Exception e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                    }

                }
            });
        }
    }

    /**
     * Only load success and failure are logged, under one tag; refresh and click events are
     * ignored.
     */
    public class BannerAdListener extends TMAdListener {
        @Override
        public void didLoad() {
            Log.d("myTag",  "Banner is Ready To Go!!!!");
        }

        @Override
        public void didFailToLoad(TMAdError adError) {
            Log.d("myTag",  "Banner is Failed!!!!");
        }

        @Override
        public void didFailToRefresh(TMAdError adError) {}

        @Override
        public void didRefresh() {}

        @Override
        public void didClick() {}
    }

    public class InterstitialAdListener extends TMAdListener {
        @Override
        public void didClose() {
            // Reloads the same placement after each close, passing itself so the next close
            // reloads again.
            Tapdaq.getInstance().loadVideo(AnswerActivity.this, getResources().getString(R.string.Mink_Quiz_Interstitial), this);
        }

        @Override
        public void didLoad() {

        }
    }

    public void showInterstitial(){
        // With no video ready this does nothing, so the caller's navigation goes ahead without an
        // ad.
        if (Tapdaq.getInstance().isVideoReady(this, getResources().getString(R.string.Mink_Quiz_Interstitial))) {
            Tapdaq.getInstance().showVideo(this, getResources().getString(R.string.Mink_Quiz_Interstitial), new AnswerActivity.InterstitialAdListener());
            Log.d("myTag", "Video AD is SHOWED!!!!");

        }
    }
}
