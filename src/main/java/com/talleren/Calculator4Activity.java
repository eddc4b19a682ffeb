/*
 * Converts a typed number of lucky spins into a ticket cost and shows it in a dialog, with a
 * banner ad and an interstitial video around it. onCreate loads the banner and preloads the
 * interstitial. click checks connectivity, refreshes remote config, reads the usd field, then
 * posts a Runnable that builds the dialog, colours its buttons and shows or hides the positive
 * button from a remote flag. The back key opens a rate-or-exit dialog instead of closing the
 * screen. Exit and the positive button each start another activity and then try the interstitial,
 * whose listener reloads it on close.
 */
package com.talleren;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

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

public class Calculator4Activity extends AppCompatActivity {
    private TMBannerAdView bannerAd;
    /**
     * Reassigned by the posted Runnable on every click, so it points at the latest dialog.
     * updateSpinWheelButton has no parameter and reaches the buttons through this field, so the
     * field must be set and the dialog shown before that call.
     */
    androidx.appcompat.app.AlertDialog alertDialog;

    @Override
    public void onBackPressed() {
        // Built with the platform android.app.AlertDialog, not the androidx type the field uses,
        // so it is never stored in alertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(Calculator4Activity.this);
        builder.setTitle("Rate Us:");
        builder.setIcon(R.drawable.alertogo0);
        builder.setMessage("Thank You For Using Our Application Please Give Us Your Suggestions and Feedback ");

        // "Rate Us" sits in the negative slot and "Exit" in the positive one; button placement on
        // screen follows the slot, not the label.
        builder.setNegativeButton("Rate Us", new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The market: URI opens the store app. When no activity handles it,
                // ActivityNotFoundException switches to the web listing for the same package name.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try{
                    startActivity(goToMarket);
                }catch (ActivityNotFoundException e){
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dialog.dismiss();
                // Runs after either store intent has been started, so this screen closes behind
                // the store page.
                finish();
            }

        });

        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // With CLEAR_TOP and SINGLE_TOP, an existing SplashActivity in the task has the
                // activities above it cleared and gets the intent through onNewIntent instead of
                // being created again.
                Intent intent = new Intent(Calculator4Activity.this,SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Called after startActivity; it shows nothing unless a video has finished
                // loading.
                showInterstitialAd();
            }
        });
        // The created dialog is discarded; show() builds and displays a dialog of its own.
        builder.create();
        builder.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator4);
        bannerAd = findViewById(R.id.banner_ad);
        // Loads a standard-size banner for the placement id held in a string resource.
        // BannerAdListener only logs the outcome.
        bannerAd.load(this, getResources().getString(R.string.Mink_LuckySpinCalc_Banner), TMBannerAdSizes.STANDARD, new BannerAdListener());
        // Preloads the interstitial here so that showInterstitialAd's readiness check can pass by
        // the time a button or the back key calls it.
        Tapdaq.getInstance().loadVideo(this, getResources().getString(R.string.Mink_LuckySpinCalc_Interstitial), new InterstitialAdListener());
        // Auto-reload is switched on only after the first load calls above.
        Tapdaq.getInstance().config().setAutoReloadAds(true);
    }



    /**
     * Switches the usd field to numeric input and reads its text. It returns nothing, so callers
     * read the field again for the value.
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
     * The view argument is not used. Without a connection the user sees a toast and nothing else
     * happens.
     */
    public void click(View view) {
        if(!isNetworkConnected(this.getApplicationContext())){
            Toast.makeText(this.getApplicationContext(), "To calculate lucky spins please connect your phone!", Toast.LENGTH_LONG).show();
        }else{
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // A cache expiry of 0 treats stored values as stale, so each click asks the server
            // again. Binding the listener to this activity runs it on the main thread and drops it
            // when the activity stops.
            remoteConfig.fetch(0).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // A failed fetch still reaches the code below, so the dialog shows and the
                    // flag comes from the values already active.
                    if (task.isSuccessful()) {
                        remoteConfig.activateFetched();
                    }

                    prepareInputField();

                    // Trimming makes a field of spaces count as empty, so no dialog is shown for
                    // it.
                    String inputText = ((EditText) findViewById(R.id.usd)).getText().toString().trim();

                    if (inputText.isEmpty()) {
                        return;
                    } else {
                        // The Handler is made on the main thread inside the callback, so the
                        // Runnable runs there about 1 ms later as a separate message.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Calculator4Activity.this);
                                EditText receiveInput = findViewById(R.id.usd);
                                receiveInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                String inputs = receiveInput.getText().toString();
                                // Double.parseDouble ignores surrounding spaces, so " 3" reads as
                                // 3.0.
                                double count = Double.parseDouble(inputs);
                                // Cost is count times 20 in double math, e.g. 3 gives 60.0.
                                // A double always prints its decimal part.
                                double tickets = count * 20;
                                builder.setIcon(R.drawable.alertogo2);
                                builder.setTitle("Lucky Spin");
                                // The double goes into the text as is, for example "This much
                                // lucky spins will cost you 60.0 Tickets".
                                builder.setMessage("This much lucky spins will cost you "+tickets+" Tickets");
                                builder.setPositiveButton("Get Free Diamonds", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(Calculator4Activity.this,WebviewActivity.class);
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
                                // Stored in the field so updateSpinWheelButton, called below, can
                                // reach the same dialog.
                                alertDialog = builder.create();
                                alertDialog.show();

                                // getButton returns the buttons only after show(), so the colours
                                // must be set after the dialog is shown.
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4d007e"));
                                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#343434"));
                                updateSpinWheelButton();
                            }

                            // The remote config flag decides whether the positive button is shown
                            private void updateSpinWheelButton() {
                                // getBoolean gives false when the key is in neither the fetched
                                // values nor the defaults, so the button is hidden in that case.
                                boolean spinWheelEnabled = remoteConfig.getBoolean("Mink_Diamonds_SpinWheel_Enabled");
                                // Hiding first and then showing only when the flag is true leaves
                                // the button's visibility matching the flag on every path.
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
     * Static, so it needs the context passed in. It returns true only when a connectivity service
     * exists and its active network reports connected; every other path returns false.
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
        // Only a video that has finished loading for this placement is shown. Otherwise the call
        // does nothing, so no ad is shown.
        if (Tapdaq.getInstance().isVideoReady(this, getResources().getString(R.string.Mink_LuckySpinCalc_Interstitial))) {
            Tapdaq.getInstance().showVideo(this, getResources().getString(R.string.Mink_LuckySpinCalc_Interstitial), new InterstitialAdListener());
            Log.d("myTag", "Video AD is SHOWED!!!!");
        }
    }
    /**
     * Logs banner load success and failure under "myTag"; clicks and refreshes are ignored.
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
     * Attached to both the first load and each showVideo, so closing an ad starts the next load.
     */
    public class InterstitialAdListener extends TMAdListener {
        @Override
        public void didLoad() {

        }

        @Override
        public void didClose() {
            // Passes itself as the listener, so every later close triggers another reload of the
            // same placement.
            Tapdaq.getInstance().loadVideo(Calculator4Activity.this, getResources().getString(R.string.Mink_LuckySpinCalc_Interstitial), this);
        }
    }

}
