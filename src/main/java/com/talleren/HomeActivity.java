/*
 * Builds the home screen from activity_home and wires its four buttons. Each button starts one
 * other screen with an explicit intent. None of the handlers calls finish, so the home screen
 * stays below whatever it opens.
 */
package com.talleren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talleren.rabiomobilediamondswheel.R;

/**
 * The hub that the launch screen opens: its four buttons open the calculators, the quiz, the
 * wheel and the about screen.
 */
public class HomeActivity extends Activity {

    /**
     * These fields are filled in onCreate and are null before it runs. If the layout lacked an id,
     * findViewById would return null and the matching setOnClickListener call would throw.
     */
    Button startButton;
    Button startButton2;
    Button startButton3;
    Button startButton4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        startButton = findViewById(R.id.startButton);

        startButton2 = findViewById(R.id.startButton2);

        startButton3 = findViewById(R.id.startButton3);

        startButton4 = findViewById(R.id.startButton4);

        // SplashActivity is the calculators screen; NavigationTest shows it opening the three
        // calculator menus and the tickets calculator.
        startButton.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SplashActivity.class));
            }
        });

        startButton2.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                // MainActivity is the first of the quiz screens.
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
        });

        startButton3.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, RouletteActivity.class));
            }
        });

        startButton4.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, AboutApp.class));
            }
        });
    }
}
