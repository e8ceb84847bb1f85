/*
 * Starts the React Native host activity, then shows the splash drawable once super.onCreate has
 * set it up.
 */
package com.xg.ksb;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.torsario.splash.SplashScreen;

public class MainActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashScreen.show(this, R.drawable.splash);
    }
}
