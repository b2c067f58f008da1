/*
 * Builds the main menu: it sets the title bar to the app name, wires the toolbar's back and share
 * buttons, and sends taps on three menu rows through the shared onClick to the matching screen.
 * The activity itself listens to the rows, so the ids checked in onClick must match the ones
 * registered at the end of onCreate.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pt.samanyagyan.R;
import com.pt.samanyagyan.utils.CommonUtils;

/**
 * Main menu, opened by the splash. The general knowledge, games and contact rows open their
 * screens.
 */
public class ActLaunch extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to the activity in onCreate. The anonymous listeners and intents use it because inside
     * them "this" is the listener, not the activity.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById. Otherwise the lookups return null and
        // the setText and setOnClickListener calls that follow throw.
        setContentView(R.layout.act_launch);
        mContext = this;

        TextView txtHeadder = (TextView) findViewById(R.id.txtHeadder);
        txtHeadder.setText(getString(R.string.app_name));
        RelativeLayout relativeLayoutBack = (RelativeLayout) findViewById(R.id.relativeNavback);
        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button acts like the system back key and finishes this menu.
                onBackPressed();
            }
        });
        RelativeLayout toolbarShare = (RelativeLayout) findViewById(R.id.toolbarShare);
        toolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system share chooser with a link to the app's store page.
                CommonUtils.shareIntent(mContext);
            }
        });

        ((LinearLayout) findViewById(R.id.linear_home)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linear_games)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linear_contact_us)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id not listed here does nothing. Each case starts a new screen on top of the menu,
        // which stays in the back stack.
        switch (v.getId()) {
            case R.id.linear_home:
                startActivity(new Intent(mContext, ActHome.class));
                break;
            case R.id.linear_games:
                startActivity(new Intent(mContext, ActLaunchGame.class));
                break;
            case R.id.linear_contact_us:
                startActivity(new Intent(mContext, ActContactUs.class));
                break;
        }
    }
}
