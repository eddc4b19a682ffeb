/*
 * Shows a start screen with a banner ad and four buttons, each opening a different screen. An
 * interstitial video is requested in onCreate under one placement string. It is shown only when
 * already loaded, after the fourth button or a back press. Its listener requests a new video each
 * time one closes, so the same placement string ties loading, the ready check, showing and
 * reloading together. Back goes to HomeActivity rather than simply leaving this screen.
 */
package com.talleren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.talleren.rabiomobilediamondswheel.R;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

public class SplashActivity extends Activity {

    private TMBannerAdView bannerAd;
    boolean adShown = false;
    Button startButton;
    Button startButton2;
    Button startButton3;
    Button startButton4;


    /**
     * The default back behaviour is not invoked. CLEAR_TOP removes any activities above an
     * existing HomeActivity in the task, and SINGLE_TOP reuses that instance when it is already on
     * top. The interstitial attempt then runs after the navigation request.
     */
    @Override
    public void onBackPressed() {

        final Intent startIntent = new Intent(SplashActivity.this,HomeActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(startIntent);

        showInterstitialAd();

    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);


        // Banner Setup
        bannerAd = findViewById(R.id.banner_ad);

        // The banner uses its own placement string, separate from the interstitial's; its listener
        // only logs the outcome.
        bannerAd.load(this, getResources().getString(R.string.Mink_Splash_Banner),
                TMBannerAdSizes.STANDARD, new BannerAdListener());

        // Interstitial Setup
        Tapdaq.getInstance().loadVideo(this, getResources().getString(R.string.Mink_Splash_Interstitial),  new InterstitialAdListener());

        // This setting is global on the shared Tapdaq instance and is applied after the first
        // video request has already been made.
        Tapdaq.getInstance().config().setAutoReloadAds(true);

        startButton = findViewById(R.id.startButton);

        startButton2 = findViewById(R.id.startButton2);

        startButton3 = findViewById(R.id.startButton3);

        startButton4 = findViewById(R.id.startButton4);

        startButton.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(SplashActivity.this, CalculatorMenu.class);
                startActivity(intent);

            }
        });

        startButton2.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(SplashActivity.this, CalculatorMenuActivity.class);
                startActivity(intent);


            }
        });

        startButton3.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(SplashActivity.this, CalculatorMenu3Activity.class);
                startActivity(intent);


            }
        });

        startButton4.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {


                // Only this button also tries the interstitial, and it does so after the new
                // screen has been requested.
                Intent intent = new Intent(SplashActivity.this, Calculator4Activity.class);
                startActivity(intent);

                showInterstitialAd();
            }
        });


    }



    /**
     * Does nothing when no video is loaded for the placement; there is no retry. A new listener is
     * passed so that closing the ad triggers the reload in didClose.
     */
    public void showInterstitialAd(){

        if(Tapdaq.getInstance().isVideoReady(this, getResources().getString(R.string.Mink_Splash_Interstitial))) {
            Tapdaq.getInstance().showVideo(this, getResources().getString(R.string.Mink_Splash_Interstitial), new SplashActivity.InterstitialAdListener());
            Log.d("myTag", "Video AD is SHOWED!!!!");
        }


    }



    /**
     * Only load success and failure are logged; refresh and click callbacks are empty.
     */
    public class BannerAdListener extends TMAdListener {

        @Override
        public void didLoad() {

            Log.d("myTag", "Banner is Ready To Go!!!!");

        }

        @Override
        public void didFailToLoad(TMAdError error) {
            Log.d("myTag", "Banner is Failed!!!!");

        }

        @Override
        public void didRefresh() {

        }

        @Override
        public void didFailToRefresh(TMAdError error) {

        }

        @Override
        public void didClick() {

        }

    }



    public class InterstitialAdListener extends TMAdListener {

        @Override
        public void didLoad() {

        }


        @Override
        public void didClose() {

            // Passing this listener again means every close queues another load, so a later
            // showInterstitialAd call can find a video ready.
            Tapdaq.getInstance().loadVideo(SplashActivity.this, getResources().getString(R.string.Mink_Splash_Interstitial), this);

        }

    }



}
