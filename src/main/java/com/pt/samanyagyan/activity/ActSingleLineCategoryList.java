/*
 * Shows a grid of one-line categories fetched from the server. Tapping one opens the sub-category
 * screen with that category's one-line items, sometimes after an interstitial ad. onCreate wires
 * the toolbar buttons, loads a banner and an interstitial, then sends a GET only when a connection
 * is detected. The reply reaches callBackAIOKHttpResonse, which turns the Data.category array into
 * OneLineCategoryModel objects, each holding its OneLineModel list, then fills the grid and
 * attaches the click handler. The tapped position is kept in clickedPosition so the ad listener
 * can open that same category once the ad is dismissed.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.pt.samanyagyan.adapter.OneLineCategoryAdapter;
import com.pt.samanyagyan.model.OneLineCategoryModel;
import com.pt.samanyagyan.model.OneLineModel;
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

public class ActSingleLineCategoryList extends AppCompatActivity implements AIOkHttpResponseListener {

    private Context mContext;
    private Toolbar mToolbar;
    private RelativeLayout relativeLayoutBack;
    private StaggeredGridView grid_one_line_category_name;
    /**
     * JSON keys read from the server reply. Some constants share a string: TAG_CATEGORY_ID and
     * TAG_CATEGORY_OBJ_CATEGORY_ID are both "category_id", TAG_NAME and TAG_CATEGORY_OBJ_NAME are
     * both "name", and TAG_STATUS and TAG_CATEGORY_OBJ_STATUS are both "status". The
     * category-level and item-level lookups therefore use the same key names on different objects.
     */
    public static final String TAG_DATA = "Data";
    public static final String TAG_CATEGORY = "category";
    public static final String TAG_SEQUENCE = "sequence";
    public static final String TAG_CATEGORY_NAME = "category_name";
    public static final String TAG_CATEGORY_ID = "category_id";
    public static final String TAG_NAME = "name";
    public static final String TAG_DEFAULT_TAB = "default_tab";
    public static final String TAG_STATUS = "status";
    public static final String TAG_ONELINE = "oneline";
    public static final String TAG_ONELINE_ID = "oneline_id";
    public static final String TAG_ONELINE_NAME = "oneline_name";
    public static final String TAG_CATEGORY_OBJ_CATEGORY_ID = "category_id";
    public static final String TAG_CATEGORY_OBJ_NAME = "name";
    public static final String TAG_CREATED_AT = "created_at";
    public static final String TAG_ONELINE_SEQUENCE = "oneline_sequence";
    public static final String TAG_MODIFIED_AT = "modified_at";
    public static final String TAG_CATEGORY_OBJ_STATUS = "status";

    /**
     * The data is parsed only when RESULT equals "yes", ignoring case.
     */
    public static final String TAG_RESULT = "RESULT";
    public static final String TAG_MESSAGE = "Message";
    /**
     * Stays null until the first reply with RESULT "yes" arrives, and is rebuilt on each such
     * reply. loadSubCategoryList indexes it by grid position, so the adapter must show the
     * categories in this list's order.
     */
    private ArrayList<OneLineCategoryModel> oneLineCategoryModelsArraylist;
    private RelativeLayout toolbarShare;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the last tapped grid position, because onAdClosed gets no position argument. It is
     * written before the ad is shown.
     */
    private int clickedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_oneline_category_list);
        // The ad SDK is initialised before any banner or interstitial request below.
        MobileAds.initialize(this, Config.BANNER_AD_MOB_APP_ID);
        mContext = this;
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        relativeLayoutBack = (RelativeLayout) findViewById(R.id.relativeNavback);
        grid_one_line_category_name = (StaggeredGridView) findViewById(R.id.grid_one_line_category_name);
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
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_ads));
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialAdRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.i("AdsClosed", "=");
                // Preload the next interstitial, then open the chosen category
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Opens the category stored in clickedPosition, so the user reaches their choice
                // only after dismissing the ad.
                loadSubCategoryList(clickedPosition);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.i("failedToLoad", "=" + errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.i("AdsOpened", "=");
            }

            @Override
            public void onAdLoaded() {
                Log.i("AdsLoded", "=");
                super.onAdLoaded();
            }
        });
        // With no connection, no request is sent, so the grid stays empty and the category list
        // stays null.
        if (CommonUtils.isConnectingToInternet(mContext)) {
            requestOneLineWord();
        } else {
            Toast.makeText(mContext, "Internet Connection Unavailable ", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestOneLineWord() {
        // The tag is set before sending because the shared callback uses it to decide which parser
        // handles the reply.
        REQUEST_FOR = Config.GET_ONE_LINE_CATEGORY;
        HashMap<String, String> map = new HashMap<>();
        new AIOkHttpRequest().sendRequest(mContext, "GET", Config.PRE_URL + Config.GET_ONE_LINE_CATEGORY, map, this, true);
    }

    /**
     * Starts empty, so a reply that arrives before any request has set the tag is ignored by the
     * callback.
     */
    private String REQUEST_FOR = "";

    @Override
    public void callBackAIOKHttpResonse(String response) {
        if (REQUEST_FOR.equals(Config.GET_ONE_LINE_CATEGORY)) {
            Log.i("Response", "=" + response);
            // These holders are overwritten on each loop pass, so every model receives only the
            // values read in its own iteration.
            String categoryId = "", categoryName = "", name = "",
                    sequence = "", default_tab = "", status = "", onelineId = "", onelineName = "",
                    objCategoryId = "", objName = "", objCreated_at = "",
                    objOneLine_sequence = "", objModified_at = "", object_status = "";
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The value is discarded, but getString throws if "Message" is absent, which skips
                // the rest of the parsing.
                jsonObject.getString(TAG_MESSAGE);
                String result = jsonObject.getString(TAG_RESULT);
                if (result.equalsIgnoreCase("yes")) {
                    JSONObject jsonDataObj = jsonObject.getJSONObject(TAG_DATA);
                    oneLineCategoryModelsArraylist = new ArrayList<>();
                    // For example, Data {category:[{…, oneline:[x, y]}]} yields one
                    // OneLineCategoryModel whose list holds two OneLineModel objects. If any key
                    // is missing, a JSONException jumps to the catch, which also skips the adapter
                    // and the click handler.
                    JSONArray jsonArrayCategory = jsonDataObj.getJSONArray(TAG_CATEGORY);
                    for (int i = 0; i < jsonArrayCategory.length(); i++) {
                        JSONObject jsonObjectCategory = jsonArrayCategory.getJSONObject(i);
                        JSONArray jsonArrayOneLineObject = jsonObjectCategory.getJSONArray(TAG_ONELINE);
                        ArrayList<OneLineModel> oneLineModelArrayList = new ArrayList<>();
                        for (int index = 0; index < jsonArrayOneLineObject.length(); index++) {
                            JSONObject jsonObjectOneLine = jsonArrayOneLineObject.getJSONObject(index);
                            onelineId = jsonObjectOneLine.getString(TAG_ONELINE_ID);
                            onelineName = jsonObjectOneLine.getString(TAG_ONELINE_NAME);
                            objCategoryId = jsonObjectOneLine.getString(TAG_CATEGORY_ID);
                            objName = jsonObjectOneLine.getString(TAG_NAME);
                            objCreated_at = jsonObjectOneLine.getString(TAG_CREATED_AT);
                            objOneLine_sequence = jsonObjectOneLine.getString(TAG_ONELINE_SEQUENCE);
                            objModified_at = jsonObjectOneLine.getString(TAG_MODIFIED_AT);
                            object_status = jsonObjectOneLine.getString(TAG_CATEGORY_OBJ_STATUS);
                            oneLineModelArrayList.add(new OneLineModel(onelineId, onelineName, objCategoryId, objName, objCreated_at, objOneLine_sequence, objModified_at, object_status));
                        }
                        // Category fields are read only after its oneline array is parsed, so a
                        // bad item aborts the loop before its category is added.
                        sequence = jsonObjectCategory.getString(TAG_SEQUENCE);
                        categoryName = jsonObjectCategory.getString(TAG_CATEGORY_NAME);
                        categoryId = jsonObjectCategory.getString(TAG_CATEGORY_ID);
                        name = jsonObjectCategory.getString(TAG_NAME);
                        default_tab = jsonObjectCategory.getString(TAG_DEFAULT_TAB);
                        status = jsonObjectCategory.getString(TAG_STATUS);
                        oneLineCategoryModelsArraylist.add(new OneLineCategoryModel(sequence, categoryName, categoryId, name, default_tab, status, oneLineModelArrayList));
                    }
                    // An empty category array sets no adapter, though the click handler is still
                    // attached.
                    if (oneLineCategoryModelsArraylist.size() > 0) {
                        OneLineCategoryAdapter oneLineCategoryAdapter = new OneLineCategoryAdapter(this, oneLineCategoryModelsArraylist);
                        grid_one_line_category_name.setAdapter(oneLineCategoryAdapter);
                    }

                    grid_one_line_category_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                            // Stored first so that onAdClosed can use the same position later.
                            clickedPosition = position;
                            showInterstitial(position);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the interstitial is ready, it is shown and navigation waits for onAdClosed. Otherwise the
     * category opens at once, so a tap never does nothing.
     */
    private void showInterstitial(int position) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadSubCategoryList(position);
        }
    }

    private void loadSubCategoryList(int position) {
        Intent intent = new Intent(mContext, ActOneLineSubCategoryList.class);
        // Saves the value returned by getStr_category_obj_name under a fixed preference key before
        // the next screen starts.
        PreferenceConnector.writeString(mContext, "TAG_ONE_LINE_SELECTED_CATEGORY", oneLineCategoryModelsArraylist.get(position).getStr_category_obj_name());
        // Passes the category's item list to the next screen as an extra.
        intent.putExtra(Config.TAG_ONE_LINE_SUBCATEGORY_LIST, oneLineCategoryModelsArraylist.get(position).getOneLineModelArrayList());
        mContext.startActivity(intent);
    }

    public void loadAdsAgain() {
        // A new request is sent only when the ad is neither loading nor loaded, which avoids
        // overlapping requests or replacing an ad that is ready to show.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

}
