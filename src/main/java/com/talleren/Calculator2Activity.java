/*
 * Turns a whole number typed by the user into a diamond count at fifty per unit and shows it in a
 * dialog. Each press of the calculate control first checks for a network, then fetches remote
 * config. When the fetch finishes, an empty field ends the flow; otherwise a dialog shows the
 * result with an Ok button and a button to a web page. That second button stays only when the spin
 * wheel flag is true. A banner ad and a self-reloading interstitial video are set up at start, and
 * the video plays on back or when the web page is opened.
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

public class Calculator2Activity extends AppCompatActivity {

    private TMBannerAdView bannerAd;
    /**
     * Holds the most recent result dialog; each calculation replaces it, and the posted runnable
     * reads it to set button colors and visibility.
     */
    AlertDialog alertDialog;

    @Override
    public void onBackPressed(){
        // Back goes to the calculator menu, reusing an instance already in the task and closing
        // the screens above it, then plays an interstitial if one is ready.
        Intent i = new Intent(this, CalculatorMenu.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator2);
        bannerAd = findViewById(R.id.banner_ad);
        // Both ads start loading at creation, so an interstitial may already be ready by the first
        // back press or web button.
        bannerAd.load(Calculator2Activity.this,getResources().getString(R.string.Mink_DiamondCalc_Banner), TMBannerAdSizes.STANDARD, new BannerAdListener());
        Tapdaq.getInstance().loadVideo(this, getResources().getString(R.string.Mink_DiamondCalc_Interstitial), new Calculator2Activity.InterstitialAdListener());
        Tapdaq.getInstance().config().setAutoReloadAds(true);
    }

    /**
     * Limits the field to digits, with no sign or decimal point, so the later parseDouble sees
     * only digits.
     */
    void prepareUsdInput() {
        EditText editText = findViewById(R.id.usd);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextUtils.isEmpty(editText.getText().toString());
    }


    /**
     * The pressed view is not used. Off network only a toast appears, so the calculation always
     * waits for a fetch first.
     */
    public void click(final View view) {
        boolean internet = isNetworkConnected(getApplicationContext());
        if (internet) {

            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // A zero cache expiry forces a fresh fetch on each press; activation happens only on
            // success, but the flow goes on either way.
            remoteConfig.fetch(0).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        remoteConfig.activateFetched();
                    }
                    prepareUsdInput();
                    EditText usdInput = findViewById(R.id.usd);
                    String num = usdInput.getText().toString().trim();
                    // Blank or spaces-only input ends here, with no dialog and no message.
                    if (num.isEmpty()) {
                    } else {
                        // The dialog is built in a runnable posted to the main thread with a 1 ms
                        // delay, so it appears just after this callback returns.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Calculator2Activity.this);
                                EditText usdInput = findViewById(R.id.usd);
                                usdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                // Read as a double, so any number of digits gives a figure. For
                                // example, 3 gives 150.0, shown as "150.0 Diamonds".
                                double totalDiamonds = Double.parseDouble(usdInput.getText().toString()) * 50.0;
                                builder.setIcon(R.drawable.alertogo);
                                builder.setTitle("Dollars To Diamonds");
                                // Concatenating a double always prints a decimal part, so an input
                                // of 10 shows as 500.0.
                                builder.setMessage("This much dollars will buy you: " + totalDiamonds + " Diamonds");
                                builder.setPositiveButton("Get Free Diamonds", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Calculator2Activity.this, WebviewActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        showInterstitial();
                                    }
                                });

                                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                                alertDialog = builder.create();
                                alertDialog.show();
                                // Colors are set after show because the dialog creates its buttons
                                // only once shown; getButton would return null before that.
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4d007e"));
                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#343434"));
                                updateButtonVisibility();
                            }

                            private void updateButtonVisibility() {
                                // With the flag false or missing, the positive button is hidden
                                // and only Ok remains.
                                boolean spinWheelEnabled = remoteConfig.getBoolean("Mink_Diamonds_SpinWheel_Enabled");
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
                                if (spinWheelEnabled){
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                                }
                            }
                        }, 1);
                    }

                }

            });
        }else{
            Toast.makeText(getApplicationContext(), "To calculate diamonds please connect your phone!", Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        // Returns true only when a connectivity service exists, it reports an active network, and
        // that network is connected; any missing piece gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnected()) return true;
            }
        }
        return false;
    }

    /**
     * Logs load success and failure under one tag; refresh and click are ignored.
     */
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
            // Reloads this placement after each close and passes itself, so every later close
            // reloads again.
            Tapdaq.getInstance().loadVideo(Calculator2Activity.this, getResources().getString(R.string.Mink_DiamondCalc_Interstitial), this);
        }

        @Override
        public void didLoad() {

        }
    }

    public void showInterstitial(){
        // Plays only when the SDK reports a video ready; otherwise the call does nothing.
        if (Tapdaq.getInstance().isVideoReady(this, getResources().getString(R.string.Mink_DiamondCalc_Interstitial))) {
            Tapdaq.getInstance().showVideo(this, getResources().getString(R.string.Mink_DiamondCalc_Interstitial), new Calculator2Activity.InterstitialAdListener());
            Log.d("myTag", "Video AD is SHOWED!!!!");

        }
    }

}
