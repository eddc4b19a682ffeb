/*
 * Menu screen with four buttons, which open Calculator3Activity, Calculator33Activity,
 * Calculator333Activity and Calculator3333Activity; each button then tries to show a preloaded
 * interstitial video. onCreate binds the buttons, loads a banner and the first video for the
 * SecondMenu placements, and sets auto reload on the shared Tapdaq config. InterstitialAdListener
 * loads another video whenever one closes, so showInterstitialAd usually has one to show. Back
 * opens a rate-or-exit dialog instead of leaving at once.
 */
package com.talleren;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.talleren.rabiomobilediamondswheel.R;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

public class CalculatorMenuActivity extends AppCompatActivity {
    Button firstButton;
    Button secondButton;
    Button thirdButton;
    Button fourthButton;
    private TMBannerAdView bannerAd;


    @Override
    public void onBackPressed(){
        // super.onBackPressed is not called, so leaving depends on a choice in this dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Rate Us:");
        alertDialogBuilder.setIcon(R.drawable.alertogo0);
        alertDialogBuilder
                .setMessage("Thank You For Using Our Application Please Give Us Your Suggestions and Feedback ")
                .setNegativeButton("Rate Us",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Tries the store app first through the market URI; an
                        // ActivityNotFoundException falls back to the HTTP details page for the
                        // same package name.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        dialog.dismiss();
                        // Runs after either route, closing this menu once the rating page has been
                        // started.
                        finish();
                    }


                })
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Brings SplashActivity forward with CLEAR_TOP and SINGLE_TOP, removing
                        // the activities above an existing SplashActivity in the task rather than
                        // adding a new copy.
                        Intent intent = new Intent(CalculatorMenuActivity.this, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);

                    }
                });

        // The returned dialog is not stored; builder.show() creates and shows a separate one.
        alertDialogBuilder.create();

        // show it
        alertDialogBuilder.show();


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout activity_calculator_menu2 must provide the four start buttons and banner_ad,
        // because each findViewById result is used without a null check.
        setContentView(R.layout.activity_calculator_menu2);
        firstButton = findViewById(R.id.startButton);
        secondButton = findViewById(R.id.startButton2);
        thirdButton = findViewById(R.id.startButton3);
        fourthButton = findViewById(R.id.startButton4);
        bannerAd = findViewById(R.id.banner_ad);
        // The SecondMenu placement strings are shared by these loads, showInterstitialAd and the
        // reload in didClose, so they must match.
        bannerAd.load(this,getResources().getString(R.string.Mink_SecondMenu_Banner),TMBannerAdSizes.STANDARD,new BannerAdListener());
        Tapdaq.getInstance ( ).loadVideo(this,getResources().getString(R.string.Mink_SecondMenu_Interstitial), new InterstitialAdListener());
        Tapdaq.getInstance ( ).config ( ).setAutoReloadAds ( true );

        // Each of the four buttons follows the same order: it starts its target activity and then
        // requests the ad, so a video plays only when one is already loaded.
        firstButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(CalculatorMenuActivity.this, Calculator3Activity.class);
                startActivity(intent);
                showInterstitialAd();
            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(CalculatorMenuActivity.this, Calculator33Activity.class);
                startActivity(intent);
                showInterstitialAd();
            }
        });




        thirdButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(CalculatorMenuActivity.this, Calculator333Activity.class);
                startActivity(intent);
                showInterstitialAd();
            }
        });
        fourthButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(CalculatorMenuActivity.this, Calculator3333Activity.class);
                startActivity(intent);
                showInterstitialAd();
            }
        });

    }

    public void showInterstitialAd(){

        // When no video is ready, nothing is shown and no new load is started from here.
        if ( Tapdaq.getInstance ( ).isVideoReady(this,getResources().getString(R.string.Mink_SecondMenu_Interstitial))){ // checks if Interstitial ad is ready to be showed
            Tapdaq.getInstance ( ).showVideo(this,getResources().getString(R.string.Mink_SecondMenu_Interstitial),new InterstitialAdListener());
            Log.d("myTag", "Video AD is SHOWED!!!!");
        }

    } //"call function when you want to show video ad"

    public class InterstitialAdListener extends TMAdListener
    {
        @Override
        public void didLoad ()
        {
        }

        @Override
        public void didClose ()
        {
            // Reloads with this same listener, so each closed video leads to the next load and
            // keeps the cycle going.
            Tapdaq.getInstance ( ).loadVideo(CalculatorMenuActivity.this,getResources().getString(R.string.Mink_SecondMenu_Interstitial),this);

        }
    }

    /**
     * Logs whether the banner loaded; click and refresh callbacks are left empty.
     */
    public class BannerAdListener extends TMAdListener
    {
        @Override
        public void didLoad ()
        {
            Log.d("myTag", "Banner is Ready To Go!!!!");
        }

        @Override
        public void didFailToLoad (TMAdError error)
        {
            Log.d("myTag", "Banner is Failed!!!!");
        }

        @Override
        public void didClick() {}

        @Override
        public void didFailToRefresh(TMAdError tmAdError) {}

        @Override
        public void didRefresh() {}
    }


}
