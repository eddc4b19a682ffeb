/*
 * Shows the about screen with a banner ad and keeps an interstitial video ad ready for when the
 * user goes back home. onCreate starts loading both ads under placement names kept in string
 * resources. On back, the home screen is started and then showInterstitial plays the video only if
 * the ad SDK reports one ready. Closing that video makes the interstitial listener load the next
 * one.
 */
package com.talleren;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.talleren.rabiomobilediamondswheel.R;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

public class AboutApp extends AppCompatActivity {

    /**
     * Banner view from the layout, assigned and loaded once in onCreate.
     */
    private TMBannerAdView bannerAd;

    @Override
    public void onBackPressed(){
        Intent i = new Intent(this, HomeActivity.class);
        // These flags reuse a home screen already lower in the task and close the screens above
        // it, this one included. super is not called, so this intent is what takes the user off
        // this screen.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        bannerAd = findViewById(R.id.banner_ad);
        bannerAd.load(AboutApp.this,getResources().getString(R.string.Mink_About_Banner), TMBannerAdSizes.STANDARD, new AboutApp.BannerAdListener());
        Tapdaq.getInstance().loadVideo(this, getResources().getString(R.string.Mink_About_Interstitial), new AboutApp.InterstitialAdListener());
        Tapdaq.getInstance().config().setAutoReloadAds(true);
    }


    public class BannerAdListener extends TMAdListener {
        @Override
        public void didLoad() {
            Log.d("myTag", "Banner is Ready To Go!!!!");
        }

        @Override
        public void didFailToLoad(TMAdError adError) {
            Log.d("myTag", "Banner is Failed!!!!");
        }

        @Override
        public void didFailToRefresh(TMAdError adError) {
        }

        @Override
        public void didRefresh() {
        }

        @Override
        public void didClick() {
        }
    }

    public class InterstitialAdListener extends TMAdListener {
        @Override
        public void didClose() {
            // Passing itself as the listener keeps the cycle going, since every close queues the
            // next video.
            Tapdaq.getInstance().loadVideo(AboutApp.this, getResources().getString(R.string.Mink_About_Interstitial), this);
        }

        @Override
        public void didLoad() {

        }
    }

    public void showInterstitial(){
        if (Tapdaq.getInstance().isVideoReady(this, getResources().getString(R.string.Mink_About_Interstitial))) {
            Tapdaq.getInstance().showVideo(this, getResources().getString(R.string.Mink_About_Interstitial), new InterstitialAdListener());
            Log.d("myTag", "Video AD is SHOWED!!!!");

        }
    }
}
