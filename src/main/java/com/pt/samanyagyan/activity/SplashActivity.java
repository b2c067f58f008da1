/*
 * Splash screen that prepares the local database, initializes the Mobile Ads SDK and loads an
 * interstitial ad. After a fixed delay, it either shows that ad or goes straight to ActLaunch.
 * When the ad is shown, the ad's close callback opens ActLaunch instead, and each path finishes
 * this activity. The delay is posted in onStart and cancelled in onStop.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.DataBaseHelpers;

import java.io.IOException;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds (4000, four seconds) before loadFullScreenAd runs.
     */
    private static final int SPLASH_TIME_OUT = 4000;
    private InterstitialAd mInterstitialAd;
    private Context context;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        DataBaseHelpers mydbHelper = new DataBaseHelpers(this);
        // An IOException from createDataBase is only printed, and startup still goes on to the ads
        // and the delay.
        try {
            mydbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MobileAds.initialize(this, Config.BANNER_AD_MOB_APP_ID);
        //Getting Instantial AD //
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_GK_Splash));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener is attached after loadAd is called. On close, it requests another ad, then
        // opens ActLaunch and finishes this activity.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(context, ActLaunch.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The ad's readiness is checked once, only when the delay ends. An ad that loads later is
        // not shown. onStop removes the pending task, so leaving and coming back starts the delay
        // again.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadFullScreenAd();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message on this handler, including the
        // delayed ad check.
        handler.removeCallbacksAndMessages(null);
    }

    private void loadFullScreenAd() {
        // An ad that is still loading and one that failed both take the else branch and go
        // straight to ActLaunch.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            Log.i("Show", "=data");
            mInterstitialAd.show();
        } else {
            Log.i("Show", "=Intent");
            startActivity(new Intent(context, ActLaunch.class));
            finish();
        }
    }
}
