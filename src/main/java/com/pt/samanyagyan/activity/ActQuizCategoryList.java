/*
 * Shows a grid of quiz categories loaded from the server and opens the subcategory screen for a
 * tapped category, showing an interstitial ad first when one is ready. onCreate wires the toolbar
 * buttons and the banner and interstitial ads, then calls requestGetContent if the device is
 * online. The HTTP helper answers through callBackAIOKHttpResonse, which parses the JSON into
 * gkCategoryModelArrayList and binds it to the staggered grid. A tap stores its index in
 * clickedPosition and calls loadFullScreenAd. If the interstitial is loaded it is shown and
 * navigation waits for onAdClosed; otherwise it happens at once, and only for categories whose
 * is_quiz is "1".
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

import com.etsy.android.grid.StaggeredGridView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.adapter.CategoryListAdapter;
import com.pt.samanyagyan.model.GkCategoryModel;
import com.pt.samanyagyan.model.SubCategoryModel;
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

public class ActQuizCategoryList extends AppCompatActivity implements AIOkHttpResponseListener {
    /**
     * JSON keys read from the category response; the subcategory keys apply to the objects inside
     * each category's "subcategory" array.
     */
    public static final String TAG_RESULT                  = "RESULT";
    public static final String TAG_MESSAGE                  = "Message";
    public static final String TAG_DATA                    = "Data";
    public static final String TAG_CATEGORY                = "category";
    public static final String TAG_SEQUENCE                = "sequence";
    public static final String TAG_SHORT_DESCRIPTION       = "short_description";
    public static final String TAG_IS_QUIZ                 = "is_quiz";
    public static final String TAG_CATEGORY_ID             = "category_id";
    public static final String TAG_NAME                    = "name";
    public static final String TAG_DESCRIPTION             = "description";
    public static final String TAG_DEFAULT_TAB             = "default_tab";
    public static final String TAG_SEEN                    = "seen";
    public static final String TAG_STATUS                  = "status";
    public static final String TAG_SUBCATEGORY             = "subcategory";
    public static final String TAG_SUBCATSTATUS            = "subcatstatus";
    public static final String TAG_SUBCATEGORY_ID          = "subcategory_id";
    public static final String TAG_SUBCATEGORY_NAME        = "subcategory_name";
    public static final String TAG_SEQUENCE_SUB            = "sequence_sub";
    private RecyclerView recyclerCategoryView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by a new list for each category during parsing, so each GkCategoryModel is built
     * with only its own subcategories.
     */
    private ArrayList<SubCategoryModel> subCategoryModelArrayList;
    private ArrayList<GkCategoryModel> gkCategoryModelArrayList;
    private Context mContext;
    /**
     * Set just before a request is sent and compared in the callback, so a response is parsed as a
     * category list only when the category request was the last one made.
     */
    private String REQUEST_FOR = "";
    private Toolbar mToolbar;
    private RelativeLayout relativeLayoutBack;
    private RelativeLayout toolbarShare;
    private CategoryListAdapter categoryListAdapter;
    private StaggeredGridView gridCategoryList;
    private AdView adView;
    public static int showAdsCount = 0;
    private InterstitialAd mInterstitialAd;
    /**
     * Index of the last tapped grid cell. onAdClosed reads it after the ad is dismissed, because
     * the ad listener gets no item position of its own.
     */
    private int clickedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_quiz_category_list);
        mContext=this;
        // Ads are initialised with the app id before the banner and interstitial requests below
        // are made.
        MobileAds.initialize(this, Config.BANNER_AD_MOB_APP_ID);
        mToolbar=(Toolbar)findViewById(R.id.toolbar);
        relativeLayoutBack=(RelativeLayout)findViewById(R.id.relativeNavback);
        gridCategoryList=(StaggeredGridView)findViewById(R.id.grid_category_items);

        toolbarShare=(RelativeLayout)findViewById(R.id.toolbarShare);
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
        // Created empty here so the grid callback and onAdClosed always index a non-null list;
        // entries are appended only when a response parses.
        gkCategoryModelArrayList=new ArrayList<>();
        recyclerCategoryView= findViewById(R.id.recyclerCategory);
        layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerCategoryView.setHasFixedSize(true);
        recyclerCategoryView.setLayoutManager(layoutManager);
        recyclerCategoryView.setItemAnimator(new DefaultItemAnimator());
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial starts loading at once so it may already be ready when the user makes
        // the first tap.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_ads));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial can be shown only once per load, so a new one is requested as
                // soon as this one closes.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Same navigation as the fallback branch of loadFullScreenAd, delayed until the ad
                // is dismissed. A category whose is_quiz is not "1" just closes the ad and stays
                // on this screen.
                if (gkCategoryModelArrayList.get(clickedPosition).getStr_is_quiz().equals("1")) {
                    PreferenceConnector.writeString(mContext, "category_name", gkCategoryModelArrayList.get(clickedPosition).getStr_category_name());
                    PreferenceConnector.writeString(mContext, "category_id", gkCategoryModelArrayList.get(clickedPosition).getStr_category_id());
                    PreferenceConnector.writeString(mContext, "tag_category_desciption", gkCategoryModelArrayList.get(clickedPosition).getStr_short_discription());
                    Intent intent = new Intent(mContext, SubCategoryList.class);
                    intent.putExtra(Config.GET_SUB_CATEGORY_LIST, gkCategoryModelArrayList.get(clickedPosition).getSubCategoryModelArrayList());
                    mContext.startActivity(intent);
                }
            }
        });

        // With no connection no request is sent, so the grid keeps no adapter and stays empty.
        if(CommonUtils.isConnectingToInternet(mContext)){
            requestGetContent();
        }else{
            CommonUtils.showSnackbar("Internet Connection Unavailable..",mContext,toolbarShare);
        }
    }
    /**
     * Fetches the category list with a GET and an empty parameter map; the reply arrives in
     * callBackAIOKHttpResonse.
     */
    private void requestGetContent(){
        REQUEST_FOR=Config.GET_CATEGORY;
        HashMap<String,String> map=new HashMap<>();
        new AIOkHttpRequest().sendRequest(mContext,"GET",Config.PRE_URL+Config.GET_CATEGORY,map,this,true);
    }
    /**
     * Shows the interstitial if it is ready and leaves navigation to onAdClosed. Otherwise it
     * stores the category's name, id and short description in preferences and starts
     * SubCategoryList with its subcategory list, but only when is_quiz is "1".
     */
    private void loadFullScreenAd(int pos) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.i("ClickedPosition","=="+pos);
            if (gkCategoryModelArrayList.get(pos).getStr_is_quiz().equals("1")) {
                PreferenceConnector.writeString(mContext, "category_name", gkCategoryModelArrayList.get(pos).getStr_category_name());
                PreferenceConnector.writeString(mContext, "category_id", gkCategoryModelArrayList.get(pos).getStr_category_id());
                PreferenceConnector.writeString(mContext, "tag_category_desciption", gkCategoryModelArrayList.get(pos).getStr_short_discription());
                Intent intent = new Intent(mContext, SubCategoryList.class);
                intent.putExtra(Config.GET_SUB_CATEGORY_LIST, gkCategoryModelArrayList.get(pos).getSubCategoryModelArrayList());
                mContext.startActivity(intent);
            }
        }
    }
    /**
     * Requests a new interstitial only when none is loading or loaded, so repeated calls do not
     * start overlapping loads.
     */
    public void loadAdsAgain(){
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
    @Override
    public void callBackAIOKHttpResonse(String Response) {

        // Replies to any other request kind are ignored.
        if(REQUEST_FOR.equals(Config.GET_CATEGORY)){
            try {
                JSONObject responseObject=new JSONObject(Response);
                // The value is discarded, but getString throws when "Message" is absent, so such a
                // response skips all parsing through the catch below.
                responseObject.getString(TAG_MESSAGE);
                // Only a RESULT of "yes", in any letter case, is parsed; any other value leaves
                // the grid without an adapter.
                if(responseObject.getString(TAG_RESULT).equalsIgnoreCase("yes")){
                    JSONObject dataObject=responseObject.getJSONObject(TAG_DATA);
                    JSONArray categoryArray=dataObject.getJSONArray(TAG_CATEGORY);
                    // Every field is read with getString, so a category missing any key throws and
                    // ends the loop. For example, with three categories and the second lacking
                    // "seen", one entry is appended, the adapter is never set and the grid stays
                    // empty.
                    for (int i=0;i<categoryArray.length();i++){
                        JSONObject categoryObject=categoryArray.getJSONObject(i);
                        String str_sequence=categoryObject.getString(TAG_SEQUENCE);
                        String str_short_description=categoryObject.getString(TAG_SHORT_DESCRIPTION);
                        String str_is_quiz=categoryObject.getString(TAG_IS_QUIZ);
                        String str_category_id=categoryObject.getString(TAG_CATEGORY_ID);
                        String str_category_name=categoryObject.getString(TAG_NAME);
                        String str_description=categoryObject.getString(TAG_DESCRIPTION);
                        String str_default_tab=categoryObject.getString(TAG_DEFAULT_TAB);
                        String str_seen=categoryObject.getString(TAG_SEEN);
                        String str_status=categoryObject.getString(TAG_STATUS);
                        // sub category list
                        subCategoryModelArrayList=new ArrayList<>();
                        // optJSONArray gives null when the key is absent. A missing or empty
                        // array gives no subcategories.
                        JSONArray subCatArray=categoryObject.optJSONArray(TAG_SUBCATEGORY);
                        // The null check sits in the loop condition, so a missing subcategory
                        // array gives zero iterations instead of an exception.
                        for (int j=0;subCatArray!=null&&j<subCatArray.length();j++){
                            JSONObject subCatObj=subCatArray.getJSONObject(j);
                            String str_sub_cat_id=subCatObj.getString(TAG_SUBCATEGORY_ID);
                            String str_sub_cat_status=subCatObj.getString(TAG_SUBCATSTATUS);
                            String str_sub_cat_name=subCatObj.getString(TAG_SUBCATEGORY_NAME);
                            String str_sub_cat_sequence=subCatObj.getString(TAG_SEQUENCE_SUB);
                            // The response has no creation time for subcategories, so an empty
                            // string fills that model field.
                            String str_sub_cat_created_at="";
                            subCategoryModelArrayList.add(new SubCategoryModel(
                                    str_sub_cat_id,str_sub_cat_name,str_sub_cat_status,str_sub_cat_sequence,str_sub_cat_created_at
                            ));
                        }
                        gkCategoryModelArrayList.add(new GkCategoryModel(
                                str_category_name,str_category_id,str_default_tab,str_sequence,str_status,str_description,
                                str_short_description,str_seen,str_is_quiz,"",subCategoryModelArrayList));
                    }
                    // The adapter is built once, after every category has parsed, so rows appear
                    // only when the whole loop succeeds.
                    categoryListAdapter=new CategoryListAdapter(this,gkCategoryModelArrayList);
                    gridCategoryList.setAdapter(categoryListAdapter);
                    // Each tap records the position before loadFullScreenAd runs, so onAdClosed
                    // can later find the same category.
                    gridCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.i("Clicked","==Data=="+position);
                            clickedPosition=position;
                            loadFullScreenAd(position);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
