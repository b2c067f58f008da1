/*
 * Shows the entries of one one-line category in a staggered grid, with a banner ad, share and back
 * buttons. The list is received as a serialized intent extra under TAG_ONE_LINE_SUBCATEGORY_LIST.
 * The heading is read from the "TAG_ONE_LINE_SELECTED_CATEGORY" preference.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.adapter.OneLineSubCategoryAdapter;
import com.pt.samanyagyan.model.OneLineModel;
import com.pt.samanyagyan.utils.CommonUtils;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.util.ArrayList;

public class ActOneLineSubCategoryList extends AppCompatActivity {
    private Context mContext;
    private StaggeredGridView grid_one_line_subcategory;

    private ArrayList<OneLineModel> oneLineModelArrayList;
    private Toolbar mToolbar;
    private RelativeLayout toolbarShare;

    private RelativeLayout relativeLayoutBack;
    private int clickedPosition;
    private AdView adView;
    private TextView txtOneLineCategoryName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_one_line_sub_category_list);
        /* Initialize the Mobile Ads SDK.*/
        MobileAds.initialize(this, Config.BANNER_AD_MOB_APP_ID);
        mContext = this;
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);

        txtOneLineCategoryName = (TextView) findViewById(R.id.txtOneLineCategoryName);
        relativeLayoutBack = (RelativeLayout) findViewById(R.id.relativeNavback);

        toolbarShare = (RelativeLayout) findViewById(R.id.toolbarShare);
        grid_one_line_subcategory = (StaggeredGridView) findViewById(R.id.grid_one_line_subcategory);

        // Reads the heading from preferences with an empty default, so the TextView is blank if
        // that key was never written.
        txtOneLineCategoryName.setText(PreferenceConnector.readString(mContext, "TAG_ONE_LINE_SELECTED_CATEGORY", ""));

        // Opens the share flow from CommonUtils with this activity as the context.
        toolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.shareIntent(mContext);

            }
        });


        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Precondition: the starting intent must carry this extra, because its size is read right
        // away. The cast to ArrayList<OneLineModel> is unchecked.
        oneLineModelArrayList = (ArrayList<OneLineModel>) getIntent().getSerializableExtra(Config.TAG_ONE_LINE_SUBCATEGORY_LIST);
        Log.i("MockSubCategory", "=" + oneLineModelArrayList.size());

        adView = (AdView) this.findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);


        // An adapter is set only when the list has at least one entry; an empty list leaves the
        // grid without items.
        if (oneLineModelArrayList.size() > 0) {
            /*FOR GRID VIEW SHOWING */
           OneLineSubCategoryAdapter oneLineSubCategoryAdapter = new OneLineSubCategoryAdapter(ActOneLineSubCategoryList.this, oneLineModelArrayList);
            grid_one_line_subcategory.setAdapter(oneLineSubCategoryAdapter);

        }
    }
}
