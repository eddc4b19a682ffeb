/*
 * Shows a splash screen that sets up Tapdaq (auto reload, banner, video, SDK initialise) and, 2.5
 * s later, opens HomeActivity and finishes itself. At creation it compares the package name with
 * the joined pkgPart strings and crashes when they differ. Back needs two presses within 2 s to
 * close the app; one press only shows a toast and arms exitPending.
 */
package com.talleren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.talleren.rabiomobilediamondswheel.R;
import com.tapdaq.sdk.STATUS;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqConfig;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;

public class PresentaionActivity extends Activity {
    private TMBannerAdView bannerAd;

    /**
     * Joined in this order, the five parts form the name that onCreate compares with
     * getPackageName().
     */
    String pkgPart1 = "com.mink";
    String pkgPart2 = "apps.rabi";
    String pkgPart3 = "omobiled";
    String pkgPart4 = "iamondsw";
    String pkgPart5 = "heel";

    /**
     * Set by the first back press and cleared by a Handler 2000 ms later; a second press while it
     * is set calls finishAffinity, closing every activity in this task below this one too.
     */
    boolean exitPending = false;

    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
            finishAffinity();
        } else {
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presentaion);

        TapdaqConfig tapdaqConfig;
        // The same config object is handed to initialize, and the GDPR, consent and age flags are
        // set on it only after that call.
        tapdaqConfig = Tapdaq.getInstance().config();
        tapdaqConfig.setAutoReloadAds(true);

        //loading banner ad
        bannerAd = findViewById(R.id.banner_ad);
        // The banner and video loads are requested before initialize runs;
        // PresentationInitListener loads the video again once initialisation succeeds.
        bannerAd.load(this, this.getResources().getString(R.string.Mink_Home_Banner), TMBannerAdSizes.STANDARD, new PresentationBannerListener());

        //loading interstitial Ad
        Tapdaq.getInstance().loadVideo(this, this.getResources().getString(R.string.Mink_Home_Interstitial), new PresentationVideoListener());

        //initializing Tapdaq SDK
        Tapdaq.getInstance().initialize(PresentaionActivity.this, "YOUR_TAPDAQ_APP_ID", "YOUR_TAPDAQ_CLIENT_KEY",
                tapdaqConfig, new PresentationInitListener());

        tapdaqConfig.setUserSubjectToGDPR(STATUS.TRUE);
        tapdaqConfig.setConsentStatus(STATUS.TRUE);
        tapdaqConfig.setAgeRestrictedUserStatus(STATUS.FALSE);

        // deliberately crash when the package name does not match the expected one
        if (getPackageName().compareTo(pkgPart1 + pkgPart2 + pkgPart3 + pkgPart4 + pkgPart5) != 0) {
            ((String) null).getBytes();
        }

        // finish() removes this screen, so back from HomeActivity does not return here.
        new Handler().postDelayed(new Runnable() {

            // Runs on the main thread 2500 ms after creation.
            @Override
            public void run() {
                // Two back presses within the delay have already closed the app.
                if (isFinishing()) {
                    return;
                }
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(PresentaionActivity.this, HomeActivity.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, 2500);
    }
    /**
     * Logs banner load success and failure; click and refresh callbacks do nothing.
     */
    public class PresentationBannerListener extends TMAdListener {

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
     * Only logs a loaded video; unlike the other screens' listeners, it does not reload on close.
     */
    public class PresentationVideoListener extends TMAdListener {

        @Override
        public void didLoad()
        {
            Log.d("myTag","VideoAd is Ready To Go!!!!");
        }


    }
    /**
     * After a successful initialise, it requests the home video again; a failure is only logged.
     */
    private class PresentationInitListener extends TMInitListener
    {
        @Override
        public void didInitialise()
        {
            super.didInitialise();
            Log.d("myTag", "TapDaq SDK INIT Succesfully");

            Tapdaq.getInstance().loadVideo(PresentaionActivity.this, PresentaionActivity.this.getResources().getString(R.string.Mink_Home_Interstitial), new PresentationVideoListener());
        }

        @Override
        public void didFailToInitialise(TMAdError error)
        {
            super.didFailToInitialise(error);
            Log.d("myTag", "TapDaq SDK FAILED TO INIT");
        }
    }
}
