/*
 * Menu screen whose two buttons open Calculator5Activity and Calculator55Activity, each followed
 * by an attempt to show an interstitial video. onCreate loads a banner and the first video for the
 * ThirdMenu placements. InterstitialAdListener reloads after each closed video, so
 * showInterstitialAd can find one ready. Back opens a rate-or-exit dialog instead of leaving right
 * away.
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

public class CalculatorMenu3Activity extends AppCompatActivity {
    Button calcButton4;
    Button calcButton5;
    private TMBannerAdView bannerAd;

    @Override
    public void onBackPressed(){
        // super.onBackPressed is never called, so the screen stays until a dialog button is
        // pressed.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Rate Us:");
        alertDialogBuilder.setIcon(R.drawable.alertogo0);
        alertDialogBuilder
                .setMessage("Thank You For Using Our Application Please Give Us Your Suggestions and Feedback ")
                .setNegativeButton("Rate Us",new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Opens the store app through the market URI; if no activity handles it,
                        // the catch falls back to the web details page over HTTP.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        dialog.dismiss();
                        // Runs after either route, closing this menu once the rating page is
                        // launched.
                        finish();
                    }


                })
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Brings SplashActivity to the front with CLEAR_TOP and SINGLE_TOP, which
                        // clears the activities above an existing instance in the task.
                        Intent intent = new Intent(CalculatorMenu3Activity.this, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);

                    }
                });

        // The created dialog is discarded; show() on the builder builds and shows a dialog of its
        // own.
        alertDialogBuilder.create();

        // show it
        alertDialogBuilder.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_menu3);

        calcButton4 = findViewById(R.id.calc_btn4);
        calcButton5 = findViewById(R.id.calc_btn5);
        bannerAd = findViewById(R.id.banner_ad);
        // Uses the ThirdMenu placement strings, which must match those used in showInterstitialAd
        // and in didClose.
        bannerAd.load(this,getResources().getString(R.string.Mink_ThirdMenu_Banner),TMBannerAdSizes.STANDARD,new BannerAdListener());
        Tapdaq.getInstance ( ).loadVideo(this,getResources().getString(R.string.Mink_ThirdMenu_Interstitial), new InterstitialAdListener());
        Tapdaq.getInstance ( ).config ( ).setAutoReloadAds ( true );

        calcButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The next activity starts before the ad is requested, so a video plays only when
                // one is already loaded.
                Intent intent = new Intent(CalculatorMenu3Activity.this, Calculator5Activity.class);
                startActivity(intent);
                showInterstitialAd();
            }
        });




        calcButton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(CalculatorMenu3Activity.this, Calculator55Activity.class);
                startActivity(intent);
                showInterstitialAd();
            }
        });

    }

    public void showInterstitialAd(){

        // When no video is ready for the placement, nothing is shown and no load is started here.
        if ( Tapdaq.getInstance ( ).isVideoReady(this,getResources().getString(R.string.Mink_ThirdMenu_Interstitial))){ // checks if Interstitial ad is ready to be showed
            Tapdaq.getInstance ( ).showVideo(this,getResources().getString(R.string.Mink_ThirdMenu_Interstitial),new InterstitialAdListener());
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
            // Passes itself as the listener, so each closed video leads to another load with the
            // same handler.
            Tapdaq.getInstance ( ).loadVideo(CalculatorMenu3Activity.this,getResources().getString(R.string.Mink_ThirdMenu_Interstitial),this);

        }
    }

    /**
     * Only logs whether the banner loaded; click and refresh events are not handled.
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
