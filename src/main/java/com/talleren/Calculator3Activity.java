/*
 * Calculates daily battle points from a number of days typed into a numeric field. When the device
 * reports a connection, a tap fetches Firebase Remote Config and then shows a dialog giving days
 * times 10. The dialog's positive button is visible only when a remote flag is true and opens
 * WebviewActivity. Leaving through that button or through the back key offers a Tapdaq
 * interstitial, which onCreate preloads along with a banner and which InterstitialAdListener
 * reloads after each close.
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

public class Calculator3Activity extends AppCompatActivity {

    /**
     * Set each time a dialog is built; updateSpinWheelButton reads it, so that call must follow
     * create() and show().
     */
    AlertDialog alertDialog;

    private TMBannerAdView bannerAd;

    /**
     * With CLEAR_TOP and SINGLE_TOP, a menu activity already in the task is brought forward and
     * receives the intent in onNewIntent, and the activities above it are finished.
     */
    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(Calculator3Activity.this,
                CalculatorMenuActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(myIntent);
        showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calculator3);

        bannerAd = findViewById(R.id.banner_ad);

        bannerAd.load(this, getResources().getString(R.string.Mink_BPCalc_Banner), TMBannerAdSizes.STANDARD, new BannerAdListener());

        // Preloads the interstitial that showInterstitialAd checks for later.
        Tapdaq.getInstance().loadVideo(this, getResources().getString(R.string.Mink_BPCalc_Interstitial), new InterstitialAdListener());
        Tapdaq.getInstance().config().setAutoReloadAds(true);
    }

    /**
     * Only logs load success or failure under myTag; the refresh and click callbacks are empty.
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
        public void didRefresh() { }

        @Override
        public void didFailToRefresh(TMAdError error) { }

        @Override
        public void didClick() { }
    }

    public class InterstitialAdListener extends TMAdListener {
        @Override
        public void didLoad() {
        }

        @Override
        public void didClose() {
            // Loads the next interstitial after each close, passing this listener again so that
            // every later close reloads too.
            Tapdaq.getInstance().loadVideo(Calculator3Activity.this, getResources().getString(R.string.Mink_BPCalc_Interstitial), this);
        }
    }

    /**
     * Switches the usd field to number input; click reads and checks the text itself afterwards.
     */
    void validateInput() {

        EditText edit_txt = findViewById(R.id.usd);
        edit_txt.setInputType(InputType.TYPE_CLASS_NUMBER);

        String typedText = edit_txt.getText().toString();

        TextUtils.isEmpty(typedText);
    }

    /**
     * An offline tap ends at a toast; otherwise the dialog is built once the fetch completes,
     * whether or not it succeeded.
     */
    public void click(View v) {
        boolean network = isNetworkAvailable(getApplicationContext());

        if (network) {

            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

            // A cache expiration of 0 makes each tap fetch from the server; the listener is tied
            // to this activity's lifecycle and runs on the main thread.
            remoteConfig.fetch(0).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {

                    // A failed fetch keeps the previously active values, and the dialog is still
                    // shown.
                    if (task.isSuccessful()) {
                        remoteConfig.activateFetched();
                    }

                    validateInput();
                    // Get the text in edit_txt and trim the surrounding whitespace
                    String input = ((EditText) findViewById(R.id.usd)).getText().toString().trim();

                    // Whitespace-only text trims to empty, so no dialog appears; " 5 " passes, and
                    // parseDouble accepts the spaces around it.
                    if (!input.isEmpty()) {
                        // Made inside the main-thread callback, so the dialog is built on the main
                        // thread after at least 1 ms.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // Create the dialog instance
                                AlertDialog.Builder builder = new AlertDialog.Builder(Calculator3Activity.this);
                                EditText input = findViewById(R.id.usd);
                                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                                // Double.parseDouble takes a whole number of any length. Storing
                                // the result in a double makes the message show a decimal: 7 days
                                // gives 70.0 at 10 per day.
                                double battlePoints = Double.parseDouble(input.getText().toString());
                                battlePoints = battlePoints * 10;
                                builder.setIcon(R.drawable.alertogo1);
                                builder.setTitle("Daily Battle Points");
                                // Concatenating the double prints whole results with .0 and
                                // switches to exponent form at ten million: 1000000 days gives
                                // 1.0E7.
                                builder.setMessage("If you are in the 1st tier with this number of days you will get " + battlePoints + " Battle Points");
                                builder.setPositiveButton("Get Free Battle Points", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent myIntent = new Intent(Calculator3Activity.this,
                                                WebviewActivity.class);
                                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(myIntent);
                                        showInterstitialAd();
                                    }
                                });
                                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                // getButton is used only after show(), since AlertDialog returns
                                // null buttons before its views exist.
                                alertDialog = builder.create();
                                alertDialog.show();
                                // Set button text colors
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4d007e"));
                                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#343434"));

                                updateSpinWheelButton();

                            }

                            // The positive button is only shown when remote config enables it
                            private void updateSpinWheelButton() {
                                boolean spinWheelEnabled = remoteConfig.getBoolean("Mink_Diamonds_SpinWheel_Enabled");
                                // Hiding first means a false or missing flag, which Remote Config
                                // reads as false, leaves the button hidden.
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                                if (spinWheelEnabled) {
                                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                                }
                            }

                        }, 1);
                    }
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "To calculate daily Battle Points please connect your phone!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * False when there is no ConnectivityManager, no active network, or an active network that is
     * not connected.
     */
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm =
                (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        }
        return false;
    }

    /**
     * Shows the interstitial only when the SDK reports it ready; otherwise nothing happens.
     */
    public void showInterstitialAd() {
        if (Tapdaq.getInstance().isVideoReady(this, getResources().getString(R.string.Mink_BPCalc_Interstitial))) {
            Tapdaq.getInstance().showVideo(this, getResources().getString(R.string.Mink_BPCalc_Interstitial), new InterstitialAdListener());
            Log.d("myTag", "Video AD is SHOWED!!!!");
        }
    }
}
