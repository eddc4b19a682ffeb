/*
 * Runs a prize wheel. Each accepted tap on onClickButtonRotation spins the wheel image ten full
 * turns plus a random angle, and the activity, as animation listener, blocks new spins until the
 * animation ends. onAnimationEnd turns the resting angle into a slice number and shows twice that
 * in a dollar toast. The slice count comes from default SharedPreferences ("INT_NUMBER", default
 * 6). 3.7 s after each spin, Firebase Remote Config decides whether the button that opens
 * WebviewActivity is shown. Back opens the same rate or exit dialog as the quiz, and Tapdaq ads
 * load at creation.
 */
package com.talleren;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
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

import java.util.Random;

public class RouletteActivity extends AppCompatActivity implements Animation.AnimationListener {
    ImageView wheelImage,selectedImage;
    /**
     * False from animation start to animation end, so taps during a spin are ignored.
     */
    boolean spinEnabled = true;
    Button startButton;
    Button robuxButton;
    /**
     * Overwritten in onCreate from preferences; each slice spans 360/segmentCount degrees.
     */
    int segmentCount = 6;
    /**
     * Get from shared preferences
     */
    SharedPreferences prefs;

    /**
     * Current angle of the wheel
     */
    long currentAngle = 0;

    /**
     * Exit dialog box
     */
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; Rate Us finishes it after opening the store, and
        // Exit returns to HomeActivity and requests the video.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate Us:");
        builder.setIcon(R.drawable.alertogo0);
        builder.setMessage("Thank You For Using Our Application " + "Please Give Us Your Suggestions and Feedback ");

        builder.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dialog.dismiss();
                finish();

            }
        });
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent i = new Intent(RouletteActivity.this,HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                showInterstitial();

            }
        });
        builder.create();
        builder.show();
    }
    private TMBannerAdView bannerAd;

    /*
        method called on activity creation
     */
    protected void onCreate(Bundle savedInstanceState){
        // The window flags are requested before super.onCreate and setContentView, since a window
        // feature must be requested before content is added.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roulette);

        //loading banner ad
        bannerAd = findViewById(R.id.banner_ad);
        bannerAd.load(this, this.getResources().getString(R.string.Mink_Roulette_Banner), TMBannerAdSizes.STANDARD, new RouletteBannerListener());

        //loading interstitial Ad
        Tapdaq.getInstance().loadVideo(this, this.getResources().getString(R.string.Mink_Roulette_Interstitial), new RouletteInterstitialListener());

        //set auto Load
        Tapdaq.getInstance().config().setAutoReloadAds(true);

        startButton = findViewById(R.id.buttonStart);

        selectedImage = findViewById(R.id.imageSelected);
        wheelImage = findViewById(R.id.rouletteImage);
        // The button's visibility changes only in refreshRobuxVisibility, which runs after a spin;
        // until then it keeps its layout state.
        robuxButton = findViewById(R.id.rbx_btn);
        robuxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RouletteActivity.this,WebviewActivity.class));
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(RouletteActivity.this);

        //get from shared preferences
        segmentCount = prefs.getInt("INT_NUMBER", 6);

    }
    public class RouletteBannerListener extends TMAdListener {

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
        public  void didClick()
        {

        }
        public void didFailToRefresh( TMAdError error)
        {

        }
        public void didRefresh()
        {

        }

    }
    public class RouletteInterstitialListener extends TMAdListener {

        @Override
        public  void didLoad()
        {
        }
        public void didClose()
        {
            //load the video AD again after closing current AD
            Tapdaq.getInstance().loadVideo(RouletteActivity.this, RouletteActivity.this.getResources().getString(R.string.Mink_Roulette_Interstitial), this);
        }

    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // currentAngle already holds the resting angle mod 360. With 6 slices of 60°, a rest at
        // 130° gives floor(130/60) = 2 and slice 6 - 2 = 4, so 8 dollars; 0-59° gives 6 and
        // 300-359° gives 1, so values run from 1 to segmentCount.
        int sliceValue = (int)(segmentCount - Math.floor(currentAngle / (360.0 / segmentCount)));
        int rbxAmount = sliceValue * 2;

        Toast t = Toast.makeText(this,"This Robux amount will cost you "+rbxAmount+" Dollars ",Toast.LENGTH_SHORT);
        t.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
        t.show();
        spinEnabled = true;
        startButton.setVisibility(View.VISIBLE); //set back
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        spinEnabled = false; //disable spinning
        // The start button stays visible during the spin; spinEnabled is what blocks new taps.
        startButton.setVisibility(View.VISIBLE); //set visible
    }

    /**
     * Method called on clicking start button
     * @param view
     */
    public void onClickButtonRotation(View view) {
        //if spinner is enabled
        if(spinEnabled){
            int toDegrees;
            Random random = new Random();
            //spin the wheel ten full turns plus a random angle
            toDegrees = 3600 + random.nextInt(360);
            // The rotation is about the image centre. From 130° with toDegrees 3790, it animates
            // 130 to 3920, and the next line stores 3920 % 360 = 320, so setFillAfter and the next
            // spin start from the same visible angle.
            RotateAnimation rotate = new RotateAnimation(currentAngle,
                    currentAngle + toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            //calculate angle
            currentAngle = (currentAngle + toDegrees) % 360;

            //animation rotation duration
            rotate.setDuration(toDegrees);

            //fill after end of animation
            rotate.setFillAfter(true);

            //change default interpolator to simulate roulette
            rotate.setInterpolator(new DecelerateInterpolator());

            //adding animation listener
            rotate.setAnimationListener(this);

            // The duration in ms equals toDegrees, so a spin lasts 3600-3959 ms, and the 3700 ms
            // visibility refresh can land just before or after the wheel stops.
            wheelImage.setAnimation(rotate);
            wheelImage.startAnimation(rotate);

            // After a delay of 3.7 seconds, refresh the robux button visibility.
            new Handler().postDelayed(new Runnable() {
                // Runs once per accepted spin, even if the activity has left the screen by then.
                public void run() {
                    refreshRobuxVisibility();
                }
            }, 3700);
        }

    }

    //show / hide robux button depending on Remote config settings
    public void refreshRobuxVisibility() {

        // fetch(0L) sets a zero cache expiration, so every call asks for fresh values; the
        // listener is bound to this activity.
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetch(0L).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if(task.isSuccessful()){
                    // Fetched values are activated only on success; on failure,
                    // updateRobuxVisibility still runs on the previously active or default values.
                    remoteConfig.activateFetched();
                }
                updateRobuxVisibility();
            }

            private void updateRobuxVisibility() {
                boolean spinWheelEnabled = remoteConfig.getBoolean("Mink_Diamonds_SpinWheel_Enabled");
                // Hidden first and shown only when the flag reads true; a flag that was never set
                // reads as false, so the button stays hidden.
                robuxButton.setVisibility(View.GONE);
                if (spinWheelEnabled) {
                    robuxButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }
 /**
  * Plays the roulette video only when Tapdaq reports it ready; its listener reloads the ad when
  * the video closes.
  */
 public void showInterstitial()
    {
        if (Tapdaq.getInstance().isVideoReady(this, this.getResources().getString(R.string.Mink_Roulette_Interstitial)))
        {
            Tapdaq.getInstance().showVideo(this, this.getResources().getString(R.string.Mink_Roulette_Interstitial), new RouletteInterstitialListener());
            Log.d("myTag","Video AD is SHOWED!!!!");
        }
    }
}
