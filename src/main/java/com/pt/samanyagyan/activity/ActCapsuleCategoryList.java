/*
 * Shows the list of capsule categories fetched from the server and opens the capsule list for a
 * tapped category, with ads placed along that path. onCreate wires up the toolbar buttons, a
 * banner ad and an interstitial ad, then sends one GET request if the device is online. The
 * response callback parses the JSON into category models, each owning its own capsule list, and
 * binds them to the staggered grid. A grid tap stores its index in clickedPosition and either
 * shows a ready interstitial or opens CapsuleList at once. When a shown interstitial closes, its
 * listener opens CapsuleList for the same stored index, so the click handler and the ad listener
 * share clickedPosition and capsuleCategoryModelArrayList.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.adapter.CapsuleCategoryAdapter;
import com.pt.samanyagyan.model.CapsuleCategoryModel;
import com.pt.samanyagyan.model.CapsuleModel;
import com.pt.samanyagyan.utils.AIOkHttpRequest;
import com.pt.samanyagyan.utils.AIOkHttpResponseListener;
import com.pt.samanyagyan.utils.CommonUtils;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActCapsuleCategoryList extends AppCompatActivity implements AIOkHttpResponseListener {

    /**
     * JSON keys read by the callback: RESULT, Message and Data form the response envelope, the
     * category keys apply to each element of Data.category, and the capsule keys apply to each
     * element of a category's capsule array.
     */
    public static final String TAG_RESULT = "RESULT";
    public static final String TAG_MESSAGE = "Message";
    public static final String TAG_DATA = "Data";
    public static final String TAG_CATEGORY = "category";
    public static final String TAG_SEQUENCE = "sequence";
    public static final String TAG_SHORT_DESCRIPTION = "short_description";
    public static final String TAG_CATEGORY_ID = "category_id";
    public static final String TAG_NAME = "name";
    public static final String TAG_DESCRIPTION = "description";
    public static final String TAG_DEFAULT_TAB = "default_tab";
    public static final String TAG_STATUS = "status";
    public static final String TAG_CAPSULE = "capsule";
    public static final String TAG_CAPSULE_ID = "capsule_id";
    public static final String TAG_CAPSULE_NAME = "capsulename";
    public static final String TAG_SEQUENCE_CAPSULE = "sequence_capsule";
    public static final String TAG_CAPSULE_STATUS = "capsulestatus";
    public static final String TAG_CONTENT = "content";

    private Context mContext;
    private Toolbar mToolbar;
    private RelativeLayout relativeLayoutBack;
    private RelativeLayout toolbarShare;
    private StaggeredGridView gridCapsuleList;
    private CapsuleCategoryAdapter capsuleCategoryAdapter;

    private ArrayList<CapsuleCategoryModel> capsuleCategoryModelArrayList;
    private ArrayList<CapsuleModel> capsuleModelArrayList;

    private RecyclerView recyclerCapsuleView;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Set to the endpoint path just before the request is sent.
     */
    private String REQUEST_FOR = "";
    private AdView adView;
    /**
     * Kept as a field rather than passed along because onAdClosed runs later, after the ad is
     * dismissed, and must open the category that was tapped.
     */
    private int clickedPosition;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_capsule_category_list);
        mContext = this;
        // The SDK is initialised with the app id before any banner or interstitial request below
        // is made.
        MobileAds.initialize(this, Config.BANNER_AD_MOB_APP_ID);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        relativeLayoutBack = (RelativeLayout) findViewById(R.id.relativeNavback);

        gridCapsuleList = (StaggeredGridView) findViewById(R.id.grid_capsule_category_items);

        toolbarShare = (RelativeLayout) findViewById(R.id.toolbarShare);
        toolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.shareIntent(mContext);
            }
        });

        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Created empty before the request goes out, so the callback can append to it and the
        // click paths can index into it.
        capsuleCategoryModelArrayList = new ArrayList<>();

        recyclerCapsuleView = (RecyclerView) findViewById(R.id.recyclerCapsuleCategory);
        layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerCapsuleView.setHasFixedSize(true);
        recyclerCapsuleView.setLayoutManager(layoutManager);
        recyclerCapsuleView.setItemAnimator(new DefaultItemAnimator());

        //for add bnnr and interstitial
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        adView.loadAd(adRequestBanner);

        //instantiate the interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        //set the ad unit id
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_ads));

        //Load asynchronously an interstitial ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // Navigation on the ad path happens only here: after the user dismisses the interstitial,
        // a fresh ad is requested for the next tap and CapsuleList is opened for clickedPosition.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Log.i("AdsClosed", "=");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // The category name is stored in preferences under "tag_capsule_category_name",
                // while the id and the capsule list travel as intent extras.
                PreferenceConnector.writeString(mContext, "tag_capsule_category_name",capsuleCategoryModelArrayList.get(clickedPosition).getStr_category_name());
                //open the capsule listing page.
                Intent intent = new Intent(mContext, CapsuleList.class);
                intent.putExtra(Config.GET_CAPSULE_CATEGORY_ID,capsuleCategoryModelArrayList.get(clickedPosition).getStr_category_id());
                intent.putExtra(Config.GET_CAPSULE_CATEGORY_LIST, capsuleCategoryModelArrayList.get(clickedPosition).getCapsuleModelArrayList());
                mContext.startActivity(intent);
            }

            // A failed load is only logged; isLoaded() then stays false, so showInterstitial takes
            // the direct path to CapsuleList.
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                Log.i("failedToLoad", "="+error);

            }

            public void onAdOpened() {
                super.onAdOpened();
                Log.i("AdsOpened", "=");
            }

            public void onAdLoaded() {
                Log.i("AdsLoded", "=");
                super.onAdLoaded();
            }
        });

        // The request is sent only when a connection is detected; otherwise a toast is shown and
        // the grid stays empty, with no retry on this screen.
        if(CommonUtils.isConnectingToInternet(mContext)){
            getCategoryRequest();
        }else {
            Toast.makeText(mContext,"Internet Connection Unavailable ",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends a GET with an empty parameter map; the reply comes back through
     * callBackAIOKHttpResonse because this activity is passed as the listener.
     */
    private void getCategoryRequest(){
        REQUEST_FOR = Config.GET_CAPSULE;
        HashMap<String, String> map = new HashMap<String, String>();

        new AIOkHttpRequest().sendRequest(mContext, "GET", Config.PRE_URL + Config.GET_CAPSULE, map, this);
    }

    @Override
    public void callBackAIOKHttpResonse(String strJsonResponse) {
        // Any required key missing from the JSON makes getString throw, which aborts the parse.
        // Categories added before that point remain in the list, but the adapter is never set, so
        // the grid stays empty.
        try {
            JSONObject jsonObject = new JSONObject(strJsonResponse);
            String strResult = jsonObject.getString(TAG_RESULT);
            // The comparison is case-sensitive, so any RESULT other than exactly "YES" leaves the
            // screen empty without a message.
            if(strResult.equals("YES")){
                String strMessage = jsonObject.getString(TAG_MESSAGE);

                JSONObject jsonObjectData = jsonObject.getJSONObject(TAG_DATA);
                JSONArray jsonArrayCategory = jsonObjectData.getJSONArray(TAG_CATEGORY);
                for (int i = 0; i < jsonArrayCategory.length(); i++) {
                    JSONObject jsonObjectCategory = jsonArrayCategory.getJSONObject(i);
                    String strSequence = jsonObjectCategory.getString(TAG_SEQUENCE);
                    String strShortDescription = jsonObjectCategory.getString(TAG_SHORT_DESCRIPTION);
                    String strCategoryId = jsonObjectCategory.getString(TAG_CATEGORY_ID);
                    String strCategoryName = jsonObjectCategory.getString(TAG_NAME);
                    String strCategoryDescription = jsonObjectCategory.getString(TAG_DESCRIPTION);
                    String strDefaultTab = jsonObjectCategory.getString(TAG_DEFAULT_TAB);
                    String strCategoryStatus = jsonObjectCategory.getString(TAG_STATUS);

                    //Getting the capsule Data
                    capsuleModelArrayList  = new ArrayList<>();
                    // optJSONArray returns null when a category has no "capsule" array; such a
                    // category gets no capsules.
                    JSONArray jsonArrayCapsule = jsonObjectCategory.optJSONArray(TAG_CAPSULE);
                    for (int j = 0; jsonArrayCapsule != null && j < jsonArrayCapsule.length(); j++) {
                        JSONObject jsonObjectCapsule = jsonArrayCapsule.getJSONObject(j);
                        String strCapsuleId = jsonObjectCapsule.getString(TAG_CAPSULE_ID);
                        String strCapsuleName = jsonObjectCapsule.getString(TAG_CAPSULE_NAME);
                        String strCapsuleSequence = jsonObjectCapsule.getString(TAG_SEQUENCE_CAPSULE);
                        String strCapsuleStatus = jsonObjectCapsule.getString(TAG_CAPSULE_STATUS);
                        capsuleModelArrayList.add(new CapsuleModel(strCapsuleId, strCapsuleName, strCapsuleSequence, strCapsuleStatus));
                    }

                    // The constructor order differs from the read order. It is name, id, default
                    // tab, sequence, status, description, short description, then capsules.
                    capsuleCategoryModelArrayList.add(new CapsuleCategoryModel(strCategoryName, strCategoryId, strDefaultTab, strSequence, strCategoryStatus, strCategoryDescription, strShortDescription,capsuleModelArrayList));
                }

                // The adapter and click listener are attached only after the whole category array
                // has been parsed without error.
                capsuleCategoryAdapter = new CapsuleCategoryAdapter(this,capsuleCategoryModelArrayList);
                gridCapsuleList.setAdapter(capsuleCategoryAdapter);
                gridCapsuleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // For example, tapping the third tile gives position 2; index 2 is saved
                        // so that either navigation path opens that category.
                        clickedPosition = position;
                        showInterstitial(clickedPosition);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter has the same name as the field and receives the same value from the click
     * handler; the ad listener reads the field instead.
     */
    private void showInterstitial(int  clickedPosition) {
        // When an interstitial is ready it is shown and navigation waits for onAdClosed. Otherwise
        // CapsuleList opens immediately with the same preference write and extras.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            PreferenceConnector.writeString(mContext, "tag_capsule_category_name",capsuleCategoryModelArrayList.get(clickedPosition).getStr_category_name());
            //open the capsule listing page.
            Intent intent = new Intent(mContext, CapsuleList.class);
            intent.putExtra(Config.GET_CAPSULE_CATEGORY_ID,capsuleCategoryModelArrayList.get(clickedPosition).getStr_category_id());
            intent.putExtra(Config.GET_CAPSULE_CATEGORY_LIST, capsuleCategoryModelArrayList.get(clickedPosition).getCapsuleModelArrayList());
            mContext.startActivity(intent);

        }
    }

    /**
     * Requests a new interstitial only when none is loading or already loaded, which avoids
     * stacking duplicate ad requests.
     */
    public void loadAdsAgain(){
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
}
