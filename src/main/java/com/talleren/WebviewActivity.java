/*
 * Displays a page bundled in the app's assets in a WebView, with JavaScript and pinch zoom
 * enabled. Back opens a dialog offering to rate the app or exit. Rate opens the store listing and
 * finishes this activity. Exit returns to HomeActivity and tries an interstitial that was
 * requested in onCreate and is requested again by WebviewAdListener after each close.
 */
package com.talleren;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talleren.rabiomobilediamondswheel.R;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.listeners.TMAdListener;

public class WebviewActivity extends AppCompatActivity {

    private String url;
    WebView webView;





    /**
     * Back only shows the dialog. With the default cancelable dialog, dismissing it leaves the
     * user on the page.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate Us:");
        builder.setIcon(R.drawable.alertogo0);
        builder.setMessage("Thank You For Using Our Application Please Give Us Your Suggestions and Feedback ");
        builder.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The market scheme needs a store app to handle it. When none exists,
                // ActivityNotFoundException triggers the web listing instead, which is opened
                // without its own catch.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dialog.dismiss();
                finish();
            }
        });

        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


                // No finish here; CLEAR_TOP removes this activity only if HomeActivity sits below
                // it in the task.
                final Intent startIntent = new Intent(WebviewActivity.this,HomeActivity.class);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(startIntent);

                showInterstitialAd();


            }
        });

        builder.create();
        builder.show();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Load the interstitial ad
        Tapdaq.getInstance().loadVideo(this, getResources().getString(R.string.Mink_WV_Interstitial),  new WebviewActivity.WebviewAdListener());
        Tapdaq.getInstance().config().setAutoReloadAds(true);


        url = "file:///android_asset/Index.html";


        webView = findViewById(R.id.webkit);
        // Scripts inside the bundled page only run with this enabled.
        webView.getSettings().setJavaScriptEnabled(true);


        // Zooming by pinch, without the on-screen zoom buttons
        webView.getSettings().setBuiltInZoomControls(true);
        // Built-in zoom turns on pinch gestures; disabling display controls hides the on-screen
        // zoom buttons.
        webView.getSettings().setDisplayZoomControls(false);
        // To Load the WebView
        webView.loadUrl(url);


    }


    public void showInterstitialAd(){

        // Skips showing entirely when the placement has no loaded video, so Exit may navigate with
        // no ad.
        if(Tapdaq.getInstance().isVideoReady(this, getResources().getString(R.string.Mink_WV_Interstitial))) {
            Tapdaq.getInstance().showVideo(this, getResources().getString(R.string.Mink_WV_Interstitial), new WebviewActivity.WebviewAdListener());
            Log.d("myTag", "Video AD is SHOWED!!!!");
        }


    }



    public class WebviewAdListener extends TMAdListener {

        @Override
        public void didLoad() {

        }


        @Override
        public void didClose() {

            // Requests a fresh video for the same placement after every close, reusing this
            // listener so the cycle continues.
            Tapdaq.getInstance().loadVideo(WebviewActivity.this, getResources().getString(R.string.Mink_WV_Interstitial), this);

        }

    }







}
