/*
 * Lists the subcategories of one category in a vertical RecyclerView, with a banner ad and with
 * share and back buttons in the toolbar. The subcategory list arrives from the launching intent as
 * a serializable extra and is handed to SubCategoryListAdapter. The heading is read from
 * preferences under the key category_name and falls back to an empty string if nothing was stored.
 * All setup happens in onCreate.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.adapter.SubCategoryListAdapter;
import com.pt.samanyagyan.model.GkCategoryModel;
import com.pt.samanyagyan.model.SubCategoryModel;
import com.pt.samanyagyan.utils.CommonUtils;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.util.ArrayList;

public class SubCategoryList extends AppCompatActivity {
    private TextView txtShowCategoryname;
    private Toolbar mToolbar;
    private RecyclerView recyclerSubView;
    private Context mContext;
    private RecyclerView.LayoutManager layoutManager;
    private RelativeLayout relativeLayoutBack, toolbarShare;
    private SubCategoryListAdapter subCategoryListAdapter;
    private ArrayList<SubCategoryModel> subCategoryModelArrayList;
    private GkCategoryModel gkCategoryModel;
    private int clickedPosition;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_list);
        mContext = this;
        //Getting Ids//
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        relativeLayoutBack = (RelativeLayout) findViewById(R.id.relativeNavback);
        toolbarShare = (RelativeLayout) findViewById(R.id.toolbarShare);
        adView = (AdView) findViewById(R.id.adView);
        //Loading ADS//
        CommonUtils.loadAds(mContext,adView);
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
        recyclerSubView = (RecyclerView) findViewById(R.id.recyclerSubCategory);
        txtShowCategoryname = (TextView) findViewById(R.id.txtShowCategoryName);
        //Prepearing LayoutManager//
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        //Performing setOperation on recyclerView//
        recyclerSubView.setHasFixedSize(true);
        recyclerSubView.setLayoutManager(layoutManager);
        recyclerSubView.setItemAnimator(new DefaultItemAnimator());
        // The heading comes from preferences, not from the intent, so it shows whatever name was
        // stored last under category_name.
        txtShowCategoryname.setText(PreferenceConnector.readString(mContext, "category_name", ""));

        //Getting Intent Data//
        if (getIntent() != null) {
            // The extra is required: a missing value would be null, and both size calls below
            // dereference the list.
            subCategoryModelArrayList = (ArrayList<SubCategoryModel>) this.getIntent().getSerializableExtra(Config.GET_SUB_CATEGORY_LIST);
            Log.i("SubCat", "=" + subCategoryModelArrayList.size());
        }
        //Binding Data In Adapter//
        if (subCategoryModelArrayList.size() > 0) {
            subCategoryListAdapter = new SubCategoryListAdapter(this, subCategoryModelArrayList);
            recyclerSubView.setAdapter(subCategoryListAdapter);
        }
    }
}
