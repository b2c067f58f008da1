/*
 * Shows the mock tests of one category in a staggered grid, with a banner ad, share and back
 * buttons. The list comes as a serialized intent extra from ActMockCategoryList. The heading comes
 * from the "tag_mock_selected_category" preference, which that screen writes before starting this
 * one.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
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
import com.pt.samanyagyan.adapter.MockSubCategoryAdapter;
import com.pt.samanyagyan.model.MockSubCategoryModel;
import com.pt.samanyagyan.utils.CommonUtils;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.util.ArrayList;

public class ActMockSubCategoryList extends AppCompatActivity{
    private Context mContext;
private StaggeredGridView grid_moc_sub_category;

 private ArrayList<MockSubCategoryModel> mockSubCategoryModelArrayList;
    private Toolbar mToolbar;
    private RecyclerView recyclerMockSubCategory;
    private RelativeLayout toolbarShare;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerSubView;


    private MockSubCategoryAdapter mockSubCategoryAdapter;
    private RelativeLayout relativeLayoutBack;
    private int clickedPosition;
    private AdView adView;
    private TextView txtShowMockSubCategoryName;
    private StaggeredGridView gridMockSubCategoryList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_moc_sub_category_list);
        /* Initialize the Mobile Ads SDK.*/
        MobileAds.initialize(this, Config.BANNER_AD_MOB_APP_ID);
        mContext = this;
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);

        txtShowMockSubCategoryName = (TextView) findViewById(R.id.txtShowMockSubCategoryName);
        relativeLayoutBack = (RelativeLayout) findViewById(R.id.relativeNavback);

        toolbarShare = (RelativeLayout) findViewById(R.id.toolbarShare);
        grid_moc_sub_category = (StaggeredGridView) findViewById(R.id.grid_moc_sub_category);



        // Empty when the preference has never been written; ActMockCategoryList writes it before
        // starting this screen.
        txtShowMockSubCategoryName.setText(PreferenceConnector.readString(mContext,"tag_mock_selected_category",""));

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

        // Precondition: the starting intent must carry the list under TAG_MOCK_SUBCATEGORY_LIST,
        // because the size is read on the next line. The cast is unchecked.
        mockSubCategoryModelArrayList = (ArrayList<MockSubCategoryModel>) getIntent().getSerializableExtra(Config.TAG_MOCK_SUBCATEGORY_LIST);
        Log.i("MockSubCategory", "=" + mockSubCategoryModelArrayList.size());

        adView = (AdView) this.findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);



        // With an empty list no adapter is attached and the grid stays blank apart from the
        // banner.
        if (mockSubCategoryModelArrayList.size() > 0) {
            /*FOR GRID VIEW SHOWING */
            mockSubCategoryAdapter=new MockSubCategoryAdapter(ActMockSubCategoryList.this,mockSubCategoryModelArrayList);
            grid_moc_sub_category.setAdapter(mockSubCategoryAdapter);
        }
    }
}
