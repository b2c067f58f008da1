/*
 * Shows a games menu with a toolbar titled "Games". It starts the Mobile Ads SDK with the app id
 * from Config before the banner is loaded. Two rows open the word-guess and crossword screens
 * through the shared onClick, the toolbar back area calls onBackPressed, and the share area calls
 * CommonUtils.shareIntent. The toolbar's search area is hidden.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.utils.CommonUtils;
import com.pt.samanyagyan.utils.Config;

public class ActLaunchGame extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private LinearLayout linearDictionary;
    private LinearLayout linearDictionaryGame;
    private LinearLayout linearLikeUs;
    private LinearLayout linearMoreApps;
    private RelativeLayout relativeToolbarSearch;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_game);
        // Initialization runs before the banner's loadAd further down, so the ad request goes
        // through an SDK that has already started.
        MobileAds.initialize(this, Config.BANNER_AD_MOB_APP_ID);
        context=this;
        linearDictionary=(LinearLayout)findViewById(R.id.linear_dictionary);
        linearDictionaryGame=(LinearLayout)findViewById(R.id.linear_dictionary_game);
        linearLikeUs=(LinearLayout)findViewById(R.id.linear_like_us);
        linearMoreApps=(LinearLayout)findViewById(R.id.linear_more_apps);

        linearDictionary.setOnClickListener(this);
        linearDictionaryGame.setOnClickListener(this);

        mToolbar=(Toolbar)findViewById(R.id.toolbar);
        // The search box and header are looked up inside the toolbar view, so mToolbar must be
        // assigned first.
        relativeToolbarSearch=(RelativeLayout)mToolbar.findViewById(R.id.toolbar_search);
        TextView textViewHeader=(TextView)mToolbar.findViewById(R.id.txtHeadder);
        relativeToolbarSearch.setVisibility(View.GONE);

        RelativeLayout relativeLayoutBack=(RelativeLayout)findViewById(R.id.relativeNavback);
        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textViewHeader.setText("Games");
        RelativeLayout relativeToolbarShare=(RelativeLayout)findViewById(R.id.toolbarShare);
        relativeToolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.shareIntent(context);
            }
        });
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        // Only the two game rows have this listener registered, so only those ids reach this
        // switch.
        switch (v.getId()){

            case R.id.linear_dictionary:
                startActivity(new Intent(this,ActWordGuess.class));
                break;

            case R.id.linear_dictionary_game:
                startActivity(new Intent(this,ActCrossWord.class));
                break;

        }
    }

    /**
     * Assigned in onCreate before it is used to find the header and search views.
     */
    public Toolbar mToolbar;
}
