/*
 * Converts a number typed into the usd field into a dollar cost and shows it in a dialog, with a
 * banner ad and an interstitial video ad around that flow. onCreate starts the banner load and the
 * first interstitial load. click checks connectivity, fetches remote config, and then posts the
 * dialog build onto the main thread. The dialog's positive button is visible only when the remote
 * flag Mink_Diamonds_SpinWheel_Enabled is true. Leaving by back or by that button starts another
 * activity and then calls showInterstitialAd, and InterstitialAdListener loads a fresh video after
 * each one closes.
 */
package com.talleren;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talleren.rabiomobilediamondswheel.R;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

public class CalculatorActivity extends AppCompatActivity {
    /**
     * Holds the dialog most recently built in click, so updateSpinWheelButton can reach its
     * buttons after show(); it stays null until the first dialog is built.
     */
    AlertDialog alertDialog;
    private TMBannerAdView bannerAd;

        @Override
        public void onBackPressed() {
            // Returns to CalculatorMenu instead of finishing by default; CLEAR_TOP with SINGLE_TOP
            // reuses an existing CalculatorMenu in the task and removes the activities above it,
            // rather than stacking a new copy.
            Intent intent = new Intent(this, CalculatorMenu.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // Runs after startActivity, so a video plays only if one is already loaded; otherwise
            // the screen change happens with no ad.
            showInterstitialAd();

        }

        @Override
        protected void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_calculator);
            bannerAd = findViewById(R.id.banner_ad);
            // The placement id comes from a string resource; BannerAdListener only logs the load
            // result.
            bannerAd.load(this,getResources().getString(R.string.Mink_DiamondCalc_Banner),TMBannerAdSizes.STANDARD,new BannerAdListener());
            // Preloads the interstitial so showInterstitialAd can find it ready later; the same
            // placement string is reused in showInterstitialAd and in
            // InterstitialAdListener.didClose.
            Tapdaq.getInstance().loadVideo(this,getResources().getString(R.string.Mink_DiamondCalc_Interstitial), new InterstitialAdListener());
            // Auto reload is set on the shared Tapdaq config after both loads have been requested.
            Tapdaq.getInstance ( ).config ( ).setAutoReloadAds ( true );


        }

        void setupInputField () {
            EditText usd = findViewById(R.id.usd);
            // Runs on each click, so the usd field is held to numeric-class input from the first
            // fetch onward.
            usd.setInputType(InputType.TYPE_CLASS_NUMBER);
            String usdInput = usd.getText().toString();


            if(TextUtils.isEmpty(usdInput)){
                return;


            }


        }


        /**
         * With no active connection this only shows a toast: nothing is fetched and no dialog is
         * built.
         */
        public void click (View view){
            if (isNetworkAvailable(getApplicationContext())) {
                final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                // fetch(0L) asks for a zero-second cache expiration, so each click requests fresh
                // values instead of reusing cached ones; binding the listener to this activity
                // ties its delivery to the activity's lifecycle.
                remoteConfig.fetch(0L).addOnCompleteListener(CalculatorActivity.this,
                        new OnCompleteListener<Void>() {
                                 @Override
                                                  public void onComplete (Task<Void> task){
                                                      if (task.isSuccessful()) {
                                                          // Activation makes the fetched values the ones that
                                                          // getBoolean reads later in updateSpinWheelButton.
                                                          remoteConfig.activateFetched();
                                                      }
                                                      // Runs whether or not task.isSuccessful() was true, so the
                                                      // dialog still appears with whatever config values
                                                      // are already held.
                                                      setupInputField();

                                                      EditText usdInput = findViewById(R.id.usd);
                                                      // The trimmed text decides whether a dialog is
                                                      // built; an empty or whitespace-only field leads to
                                                      // no action.
                                                      String input = usdInput.getText().toString().trim();

                                if (input.isEmpty()) {


                                } else {

                                                          // The dialog is built inside a Runnable posted with
                                                          // a 1 ms delay on a Handler for the current thread's
                                                          // looper, which is the main thread here.
                                                          new Handler().postDelayed(new Runnable() {
                                                              @Override
                                                              public void run() {


                                                                  AlertDialog.Builder builder = new AlertDialog.Builder(CalculatorActivity.this);
                                                                  EditText usdInput = findViewById(R.id.usd);
                                                                  usdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                                  // For an input of 500, diamonds is 500.0, and
                                                                  // dollars below becomes 500.0 × 0.02 = 10.0.
                                                                  double diamonds = Double.parseDouble(usdInput.getText().toString());
                                                                  // each diamond costs 0.02 dollars
                                                                  double dollars = diamonds * 0.02;

                                                                  builder.setIcon(R.drawable.alertogo);
                                                                  builder.setTitle("Diamonds To Dollars");
                                                                  // dollars is joined as a double, so an input of 500
                                                                  // shows as "10.0 Dollars".
                                                                  builder.setMessage("Buying this much diamonds will cost you: " + dollars + " Dollars");
                                                                  builder.setPositiveButton("Get Free Diamonds", new DialogInterface.OnClickListener() {
                                                                      public void onClick(DialogInterface dialog, int click) {
                                                                          // Opens WebviewActivity, reusing an existing
                                                                          // instance through CLEAR_TOP with SINGLE_TOP, and
                                                                          // then tries the interstitial.
                                                                          Intent i = new Intent(CalculatorActivity.this, WebviewActivity.class);
                                                                          i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                                                  Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                                          startActivity(i);
                                                                          showInterstitialAd();
                                                                  }
                                                                  });

                                                                  builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                                      public void onClick(DialogInterface dialog, int click) {
                                                                          // Closes only the dialog; the activity and the typed
                                                                          // value stay as they are.
                                                                          dialog.cancel();
                                                                 }

                                                            });
                                                                  alertDialog = builder.create();
                                                                  // getButton returns the buttons only after show(),
                                                                  // so the colour changes and updateSpinWheelButton
                                                                  // must come after this call.
                                                                  alertDialog.show();
                                                                  alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4d007e"));
                                                                  alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#343434"));

                                                                  updateSpinWheelButton();
                                                              }

                                                              // Hides the positive button first and shows it again
                                                              // only when the flag is true. If no value was ever
                                                              // fetched and activated, getBoolean returns the
                                                              // default, which is false unless an in-app default
                                                              // says otherwise.
                                                              private void updateSpinWheelButton() {
                                                                  boolean spinWheelEnabled = remoteConfig.getBoolean("Mink_Diamonds_SpinWheel_Enabled");
                                                                  alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);

                                                                  if (spinWheelEnabled) {
                                                                      alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);

                                                                  }
                                                              }
                                                          },1);


                                                      }

                                                  }

                        });

            } else {
                // Without a connection, no config fetch and no dialog happen.
                Toast.makeText(getApplicationContext(), "To calculate coins please connect your phone!", Toast.LENGTH_LONG).show();
            }
        }


        /**
         * Returns true only when the connectivity service exists, an active network is reported,
         * and that network is connected; every other case falls through to false.
         */
        public static boolean isNetworkAvailable(Context context){
            ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connect != null) {
                NetworkInfo info = connect.getActiveNetworkInfo();
                if (info != null) {
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
            return false;
        }

    public void showInterstitialAd(){

        // When the SDK does not report a ready video for this placement, nothing happens here and
        // no new load is started.
        if ( Tapdaq.getInstance ( ).isVideoReady(this,getResources().getString(R.string.Mink_DiamondCalc_Interstitial))){ // checks if Interstitial ad is ready to be showed
            // A new listener is attached for each show, and its didClose loads the next video.
            Tapdaq.getInstance ( ).showVideo(this,getResources().getString(R.string.Mink_DiamondCalc_Interstitial),new InterstitialAdListener());
            Log.d("myTag", "Video AD is SHOWED!!!!");
        }
    }

    /**
     * Listens to the interstitial placement; didLoad does nothing, and the only action comes from
     * didClose.
     */
    public class InterstitialAdListener extends TMAdListener
    {
        @Override
        public void didLoad() {
        }

        @Override
        public void didClose ()
        {
            // Passes itself as the listener, so every closed video triggers another load with the
            // same handler, keeping a video ready for the next showInterstitialAd.
            Tapdaq.getInstance ( ).loadVideo(CalculatorActivity.this,getResources().getString(R.string.Mink_DiamondCalc_Interstitial),this);

        }
    }

    /**
     * Logs banner load success and failure; click and refresh events are ignored.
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
