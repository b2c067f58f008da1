/*
 * Loads the mock-test categories from the server and shows them in a staggered grid, with a banner
 * ad and an interstitial ad. The GET request reports back through callBackAIOKHttpResonse, which
 * turns the JSON into category models that each carry their own list of sub-category models. When
 * a tile is tapped, its position is saved in clickedPosition and an interstitial is shown if one
 * is ready. The next screen then opens from loadSubCategoryList, either straight away or from the
 * ad's onAdClosed, which reads the saved position. The selected category's name and terms are
 * written to preferences so the following screens can read them.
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
import com.pt.samanyagyan.adapter.MockCategoryAdapter;
import com.pt.samanyagyan.model.MockCategoryModel;
import com.pt.samanyagyan.model.MockSubCategoryModel;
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

public class ActMockCategoryList extends AppCompatActivity implements AIOkHttpResponseListener {
    private StaggeredGridView gridMocTestList;
    private Context mContext;
    private Toolbar mToolbar;
    private ArrayList<MockCategoryModel> mockCategoryModelArrayList;
    /**
     * Set to the endpoint constant just before the request is sent, so it names the most recent
     * request.
     */
    private String REQUEST_FOR = "";
    private InterstitialAd mInterstitialAd;
    private RelativeLayout toolbarShare;


    private RelativeLayout relativeLayoutBack;
    /**
     * Written on each grid tap and read in onAdClosed, because the ad callback has no position
     * argument of its own.
     */
    private int clickedPosition;
    private AdView adView;
    /**
     * Keys of the outer response envelope: RESULT must be "YES" before Data is read.
     */
    public static final String TAG_MESSAGE = "Message";
    public static final String TAG_RESULT = "RESULT";
    public static final String TAG_DATA = "Data";

    public static final String TAG_CATEGORY = "category";

    public static final String TAG_CATEGORY_ID = "category_id";
    public static final String TAG_DESCRIPTION = "description";
    public static final String TAG_CREATED_AT = "created_at";
    public static final String TAG_SHORT_DESCRIPTION = "short_description";


    /**
     * Key of the array of mock objects nested inside each category object.
     */
    public static final String TAG_MOCK = "mock";

    public static final String TAG_MOCK_ID = "mock_id";

    public static final String TAG_MOCK_TEST_NAME = "mock_test_name";

    /**
     * Holds the same key string as TAG_MOCK_TEST_NAME.
     */
    public static final String TAG_CATEGORY_OBJ_MOCK_TEST_NAME = "mock_test_name";
    public static final String TAG_MODIFIED_AT = "modified_at";
    public static final String TAG_STATUS = "status";
    public static final String TAG_TIME = "time";
    public static final String TAG_SEQUENCE_MOCK = "sequence_mock";


    public static final String TAG_CATEGORY_OBJ_STATUS = "status";
    public static final String TAG_CATEGORY_OBJ_TIME = "time";
    public static final String TAG_CATEGORY_OBJ_SEQUENCE_MOCK = "sequence_mock";
    public static final String TAG_CATEGORY_OBJ_MODIFIED_AT = "modified_at";


    /**
     * Keys read from each nested mock object; their values match the category-level constants
     * above.
     */
    public static final String TAG_MOCK_OBJ_CATEGORY_ID = "category_id";
    public static final String TAG_MOCK_OBJ_MOCK_ID = "mock_id";
    public static final String TAG_MOCK_OBJ_CREATED_AT = "created_at";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_moc_category_list);
/* Initialize the Mobile Ads SDK.*/
        MobileAds.initialize(this, Config.BANNER_AD_MOB_APP_ID);
        mContext = this;
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        relativeLayoutBack = (RelativeLayout) findViewById(R.id.relativeNavback);

        gridMocTestList = (StaggeredGridView) findViewById(R.id.grid_moc_category_name);

        toolbarShare = (RelativeLayout) findViewById(R.id.toolbarShare);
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


        adView = (AdView) this.findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
  /*GOOGLE INTER ADS*/
        mInterstitialAd = new InterstitialAd(this);
        // The interstitial is requested as soon as the screen is created, so it may already be
        // loaded by the time the user taps a tile.
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_ads));
        AdRequest interRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interRequest);
        // The listener must be set for onAdClosed to run; that callback is the only route to the
        // next screen when an ad is shown.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.i("AdsClosed", "=");
                // A shown interstitial is not shown again, so a new one is requested for the next
                // tap before the chosen category opens.
                AdRequest interRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(interRequest);
                /*STARTING ACTIVIT HER*/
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


        // The request is sent only when connected; otherwise a toast is shown and the grid stays
        // without an adapter.
        if (CommonUtils.isConnectingToInternet(mContext))
            getmocCategoryRequest();
        else
            Toast.makeText(mContext, "Internet Connection Unavailable ", Toast.LENGTH_SHORT).show();

    }

    /**
     * Sends a GET with an empty parameter map to PRE_URL + GET_MOCK_TEST and passes this activity
     * as the listener, so the reply arrives in callBackAIOKHttpResonse.
     */
    private void getmocCategoryRequest() {

        REQUEST_FOR = Config.GET_MOCK_TEST;
        HashMap<String, String> param = new HashMap<>();

        new AIOkHttpRequest().sendRequest(mContext, "GET", Config.PRE_URL + Config.GET_MOCK_TEST, param, this);


    }


    /**
     * Expects {RESULT, Message, Data:{category:[{short_description, category_name, category_id,
     * terms, mock_id, description, mock:[...]}]}}. A missing key throws JSONException, which is
     * caught and printed. Categories added before the failing one stay in the list. When RESULT is
     * not "YES", the list keeps its earlier value.
     */
    @Override
    public void callBackAIOKHttpResonse(String responseString) {

        String RESULT = "";
        JSONObject Data;
        JSONObject categoryObject;
        JSONObject mockObject;

        String category_id = "";
        String description = "";
        String created_at = "";
        String short_description = "";

        String terms = "";
        String category_name = "";
        String mock_id = "";

        String sub_category_id = "";
        String sub_mock_id = "";
        String name = "";

        String mock_test_name = "";
        String modified_at = "";
        String sequence_mock = "";
        String status = "";
        String time = "";
        String instruction = "";


        JSONArray mock, category;

        try {
            JSONObject RESPONSE_DATA = new JSONObject(responseString);
            RESULT = RESPONSE_DATA.getString(TAG_RESULT);
            // equalsIgnoreCase accepts "YES", "yes" or "Yes".
            if (RESULT.equalsIgnoreCase("YES")) {
                RESPONSE_DATA.getString(TAG_MESSAGE);
                Data = RESPONSE_DATA.getJSONObject(TAG_DATA);
                // A new list is created for every successful response, so a repeated callback
                // replaces the categories instead of adding to them.
                mockCategoryModelArrayList = new ArrayList<>();
                category = Data.getJSONArray(TAG_CATEGORY);
                for (int i = 0; i < category.length(); i++) {
                    categoryObject = category.getJSONObject(i);
                    short_description = categoryObject.getString(TAG_SHORT_DESCRIPTION);
                    category_name = categoryObject.getString("category_name");
                    category_id = categoryObject.getString(TAG_CATEGORY_ID);
                    terms = categoryObject.getString("terms");
                    mock_id = categoryObject.getString(TAG_MOCK_ID);
                    description = categoryObject.getString(TAG_DESCRIPTION);
                    mock = categoryObject.getJSONArray(TAG_MOCK);/*INSIDE ARRAY*/
                    // Each category gets its own new list, so categories do not share sub-category
                    // entries.
                    ArrayList<MockSubCategoryModel> mockSubCategoryModelArrayList = new ArrayList<MockSubCategoryModel>();
                    for (int j = 0; j < mock.length(); j++) {
                        mockObject = mock.getJSONObject(j);
                        sub_category_id = mockObject.getString(TAG_MOCK_OBJ_CATEGORY_ID);
                        sub_mock_id = mockObject.getString(TAG_MOCK_OBJ_MOCK_ID);
                        instruction = mockObject.getString("instruction");
                        name = mockObject.getString("name");
                        created_at = mockObject.getString(TAG_MOCK_OBJ_CREATED_AT);
                        time = mockObject.getString(TAG_TIME);
                        mock_test_name = mockObject.getString(TAG_MOCK_TEST_NAME);
                        modified_at = mockObject.getString(TAG_MODIFIED_AT);
                        sequence_mock = mockObject.getString(TAG_SEQUENCE_MOCK);
                        status = mockObject.getString(TAG_STATUS);
                        // The constructor takes its arguments in this order: category id, mock id,
                        // instruction, name, created_at, time, mock_test_name, modified_at,
                        // sequence_mock, status.
                        mockSubCategoryModelArrayList.add(new MockSubCategoryModel(sub_category_id,
                                sub_mock_id, instruction, name,
                                created_at, time,
                                mock_test_name, modified_at, sequence_mock, status));

                    }
                    // The finished sub-list is attached to its category, which is how it later
                    // travels to the next screen.
                    mockCategoryModelArrayList.add(new MockCategoryModel(short_description,
                            category_name, category_id,
                            terms, mock_id, description, mockSubCategoryModelArrayList));


                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is set only when at least one category was parsed. The first category's
        // terms are stored as the default "tag_term_condition" until a tap overwrites them.
        if (mockCategoryModelArrayList != null && mockCategoryModelArrayList.size() > 0) {

            PreferenceConnector.writeString(mContext, "tag_term_condition", mockCategoryModelArrayList.get(0).getStr_terms());
            MockCategoryAdapter mockCategoryAdapter = new MockCategoryAdapter(ActMockCategoryList.this, mockCategoryModelArrayList);
            gridMocTestList.setAdapter(mockCategoryAdapter);

        }


        // Registered whether or not an adapter was set; taps can only come from tiles the adapter
        // produced.
        gridMocTestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Saved before the ad is shown so that onAdClosed opens this same category.
                clickedPosition=position;
                showInterstitial(position);

            }
        });


    }

    /*DISPLAY INTERSTIAL*/
    private void showInterstitial(int position) {
        // If the ad is ready, it is shown and navigation waits for onAdClosed. Otherwise the
        // category opens at once, so a tap always leads to the next screen.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {

            loadSubCategoryList(position);
        }
    }

    /**
     * Writes the chosen category's name (the heading on the next screen) and its terms (the
     * checkbox label on the terms screen) to preferences. It then sends the sub-category list as
     * an extra and starts ActMockSubCategoryList.
     */
    private void loadSubCategoryList(int position) {
        final Intent intent = new Intent(mContext, ActMockSubCategoryList.class);
        PreferenceConnector.writeString(mContext, "tag_mock_selected_category", mockCategoryModelArrayList.get(position).getStr_category_name());
        PreferenceConnector.writeString(mContext, "tag_term_condition", mockCategoryModelArrayList.get(position).getStr_terms());

        // An ArrayList resolves to the Serializable overload of putExtra, which matches the
        // getSerializableExtra call on the receiving side.
        intent.putExtra(Config.TAG_MOCK_SUBCATEGORY_LIST, mockCategoryModelArrayList.get(position).getMockSubCategoryModelArrayList());
        mContext.startActivity(intent);
    }

    /**
     * Requests a new interstitial only when none is loading or loaded, so a pending or ready ad is
     * not replaced.
     */
    public void loadAdsAgain() {
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adsRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adsRequest);
        }
    }
}
