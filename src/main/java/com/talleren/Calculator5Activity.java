/*
 * Turns a typed number of monthly ticket passes into a diamond cost at 238 each and shows it in a
 * dialog, alongside a banner ad and an interstitial video. click needs a network connection,
 * refreshes remote config, reads the usd field and posts a Runnable that builds and shows the
 * dialog. A remote flag then decides whether "Get Free Diamonds" stays visible. The ad placements
 * are the same TixPass ones used for weekly passes. The back key returns to
 * CalculatorMenu3Activity and tries the interstitial, which reloads itself whenever one is closed.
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

public class Calculator5Activity extends AppCompatActivity {
    private TMBannerAdView bannerAd;
    /**
     * Set to the newest dialog on each click. The helper reads buttons through it, so it must hold
     * a shown dialog first.
     */
    AlertDialog alertDialog;



    @Override
    public void onBackPressed() {
        // Back navigation goes to the menu with CLEAR_TOP and SINGLE_TOP, reusing an existing
        // instance and clearing activities above it, then tries the interstitial.
        Intent intent = new Intent(Calculator5Activity.this,CalculatorMenu3Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator5);
        bannerAd = findViewById(R.id.banner_ad);
        // Both this banner and the interstitial below use the TixPass placement ids from string
        // resources.
        bannerAd.load(this, getResources().getString(R.string.Mink_TixPassCalc_Banner), TMBannerAdSizes.STANDARD, new BannerAdListener());
        Tapdaq.getInstance().loadVideo(this, getResources().getString(R.string.Mink_TixPassCalc_Interstitial), new InterstitialAdListener());
        Tapdaq.getInstance().config().setAutoReloadAds(true);
    }



    /**
     * Forces numeric input on the usd field. Its result is not returned, so callers read the text
     * again themselves.
     */
    void prepareInputField(){
        EditText editText = findViewById(R.id.usd);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        String inputs = editText.getText().toString();
        if (TextUtils.isEmpty(inputs))
        {
            return;
        }
    }
    /**
     * No connection means a toast and an early end; nothing is fetched or shown.
     */
    public void click(View view) {
        if(!isNetworkConnected(this.getApplicationContext())){
            Toast.makeText(this.getApplicationContext(), "To calculate ticket pass please connect your phone!", Toast.LENGTH_LONG).show();
        }else{
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // Expiry 0 makes every click go to the server. The listener is bound to this activity
            // and runs on the main thread.
            remoteConfig.fetch(0).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // A failed fetch is not activated, but the dialog is still built using the
                    // values already active.
                    if (task.isSuccessful()) {
                        remoteConfig.activateFetched();
                    }

                    prepareInputField();

                    // Trimmed only for the emptiness check. Spaces alone end the callback without
                    // a dialog.
                    String inputText = ((EditText) findViewById(R.id.usd)).getText().toString().trim();

                    if (inputText.isEmpty()) {
                        return;
                    } else {
                        // The 1 ms delay moves dialog creation into a later main-thread message
                        // after the fetch callback returns.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Calculator5Activity.this);
                                EditText receiveInput = findViewById(R.id.usd);
                                receiveInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                String inputs = receiveInput.getText().toString();
                                double count = Double.parseDouble(inputs);
                                // At 238 diamonds per monthly pass, an input of 2 gives 476.0.
                                double diamonds = count * 238;
                                builder.setIcon(R.drawable.alertogo3);
                                builder.setTitle("Monthly Tickets Pass Cost ");
                                // The double is shown with its decimal part, for example "476.0
                                // Diamonds".
                                builder.setMessage("This number of monthly ticket pass will cost you "+diamonds+" Diamonds");
                                builder.setPositiveButton("Get Free Diamonds", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(Calculator5Activity.this,WebviewActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        showInterstitialAd();
                                    }
                                });
                                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                // Saved to the field so updateSpinWheelButton can reach this
                                // dialog's buttons.
                                alertDialog = builder.create();
                                alertDialog.show();

                                // Colours are set after show(), since getButton has no buttons
                                // before then.
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4d007e"));
                                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#343434"));
                                updateSpinWheelButton();
                            }

                            // The remote config flag decides whether the positive button is shown
                            private void updateSpinWheelButton() {
                                // A key missing from both fetched values and defaults reads as
                                // false, so the positive button is then hidden.
                                boolean spinWheelEnabled = remoteConfig.getBoolean("Mink_Diamonds_SpinWheel_Enabled");
                                // Hidden unconditionally, then made visible only when the flag is
                                // true, so its visibility follows the flag.
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                                if(spinWheelEnabled){
                                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                                }
                            }
                        }, 1L);

                    }
                }
            });
        }
    }

    /**
     * Returns true only when a connectivity service exists and the active network reports
     * connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if ((networkInfo != null) && networkInfo.isConnected()) {
                return true;
            } return false;
        } return false;
    }

    public void showInterstitialAd() {
        // Shows the TixPass interstitial only when it has finished loading, with a new listener
        // that reloads on close.
        if (Tapdaq.getInstance().isVideoReady(this, getResources().getString(R.string.Mink_TixPassCalc_Interstitial))) {
            Tapdaq.getInstance().showVideo(this, getResources().getString(R.string.Mink_TixPassCalc_Interstitial), new InterstitialAdListener());
            Log.d("myTag", "Video AD is SHOWED!!!!");
        }
    }
    /**
     * Logs banner load results under "myTag"; click and refresh callbacks do nothing.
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
        public void didClick() {
        }

        @Override
        public void didRefresh() {
        }

        @Override
        public void didFailToRefresh(TMAdError error) {
        }
    }
    /**
     * Its only action is on close, which starts loading the next interstitial.
     */
    public class InterstitialAdListener extends TMAdListener {
        @Override
        public void didLoad() {

        }

        @Override
        public void didClose() {
            // Passing itself keeps the reload chain going, so every closed ad triggers a new load
            // of the same placement.
            Tapdaq.getInstance().loadVideo(Calculator5Activity.this, getResources().getString(R.string.Mink_TixPassCalc_Interstitial), this);
        }
    }

}
