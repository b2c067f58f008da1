/*
 * Lists the one-line entries for a chosen category, fetched from the server, and hands a
 * text-to-speech engine to the list adapter, with banner and interstitial ads. onCreate reads the
 * category and one-line ids from the intent extras, builds the header from two preference values,
 * and sets up TTS and ads. It posts both ids when the category id is non-empty and the device is
 * online. callBackAIOKHttpResonse turns the reply into SingleLineModel rows and binds them to the
 * RecyclerView. onInit sets the speech language once the engine is ready, and onDestroy stops and
 * shuts the engine down.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.adapter.SingleLineAdapter;
import com.pt.samanyagyan.model.SingleLineModel;
import com.pt.samanyagyan.utils.AIOkHttpRequest;
import com.pt.samanyagyan.utils.AIOkHttpResponseListener;
import com.pt.samanyagyan.utils.CommonUtils;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActSingleLine extends AppCompatActivity implements AIOkHttpResponseListener,TextToSpeech.OnInitListener{
    /**
     * Keys used both as POST parameter names and as fields of each returned one-line item.
     */
    public static final String TAG_ONELINE_ID              = "oneline_id";
    public static final String TAG_ONELINE_NAME            = "oneline_name";
    public static final String TAG_CATEGORY_ID             = "category_id";
    public static final String TAG_ONELINE_SEQUENCE        = "oneline_sequence";
    public static final String TAG_CREATED_AT              = "created_at";
    public static final String TAG_MODIFIED_AT             = "modified_at";
    public static final String TAG_NAME                   = "name";
    public static final String TAG_STATUS                  = "status";
    private Context mContext;
    private Toolbar mToolbar;
    private RelativeLayout relativeLayoutBack;
    private RelativeLayout toolbarShare;
    private TextView txtHeadder;
    private String strCategoryId="",strOneLineId="";
    private ArrayList<SingleLineModel> singleLineModelArrayList;
    /**
     * Set when the one-line request is sent and checked in the callback, so only that reply is
     * parsed.
     */
    private String REQUEST_FOR="";
    private RecyclerView recyclerSingleView;
    private RecyclerView.LayoutManager layoutManager;
    private SingleLineAdapter singleLineAdapter;
    /**
     * One engine owned by this activity and passed to the adapter; it is released in onDestroy.
     */
    private TextToSpeech tts;
    private AdView adView;
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_single_line);
        mContext=this;
        mToolbar=(Toolbar)findViewById(R.id.toolbar);
        relativeLayoutBack=(RelativeLayout)findViewById(R.id.relativeNavback);
        txtHeadder=(TextView)findViewById(R.id.txtHeadder);
        toolbarShare=(RelativeLayout)findViewById(R.id.toolbarShare);
        recyclerSingleView=(RecyclerView)findViewById(R.id.recyclerSingleLine);
        TextView txtHeaderLeft=(TextView)findViewById(R.id.txtHeaderLeft);
        TextView txtHeaderRight=(TextView)findViewById(R.id.txtHeaderRight);
        TextView txtSubHeaderLeft=(TextView)findViewById(R.id.txtSubHeaderLeft);
        // Header reads "category -> subcategory" from preferences; an unset value leaves its side
        // empty, for example "X -> " when only the category is stored.
        txtHeaderLeft.setText(PreferenceConnector.readString(mContext,"TAG_ONE_LINE_SELECTED_CATEGORY","")+" -> "+
                PreferenceConnector.readString(mContext,"TAG_ONE_LINE_SELECTED_SUB_CATEGORY",""));
        // Set Speak Text
        tts=new TextToSpeech(mContext,this);

        // This runs before initialisation completes, which is why onInit sets the same locale
        // again after the engine reports success.
        Locale loc=new Locale("hin");
        tts.setLanguage(loc);
        // A rate of 0.9 is slightly slower than the normal rate of 1.0.
        tts.setSpeechRate(0.9f);
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_ads));
        // Each closed interstitial is replaced by a fresh load, because one ad can be shown only
        // once.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.shareIntent(mContext);
            }
        });
        layoutManager=new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        recyclerSingleView.setHasFixedSize(true);
        recyclerSingleView.setLayoutManager(layoutManager);
        recyclerSingleView.setItemAnimator(new DefaultItemAnimator());

        // Both ids come from the launching intent; an empty category id skips the request and
        // leaves the list empty.
        strCategoryId=(String)getIntent().getExtras().get(Config.TAG_ONE_LINE_CAT_ID);
        strOneLineId=(String)getIntent().getExtras().get(Config.TAG_ONE_LINE_ID);
        if(!strCategoryId.equalsIgnoreCase("")){
            if(CommonUtils.isConnectingToInternet(mContext)){
                requestOneLineWord(strCategoryId,strOneLineId);
            }else{
                Toast.makeText(mContext,"Internet Connection Unavailable ",Toast.LENGTH_SHORT).show();
            }
        }
        // Initialize MobileAds
        MobileAds.initialize(this, Config.BANNER_AD_MOB_APP_ID);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void requestNewInterstitial(){
        AdRequest request=new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
    }
    /**
     * The screen is finished first, then the interstitial is shown if one is ready; its close
     * triggers the next load.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    /**
     * Posts the category id and one-line id; the reply arrives in callBackAIOKHttpResonse.
     */
    private void requestOneLineWord(String cat_id,String one_line_id){
        REQUEST_FOR=Config.GET_ONE_LINE_WORD;
        HashMap<String,String> map=new HashMap<>();
        map.put(TAG_CATEGORY_ID,cat_id);
        map.put(TAG_ONELINE_ID,one_line_id);
        new AIOkHttpRequest().sendRequest(mContext,"POST",Config.PRE_URL+Config.GET_ONE_LINE_WORD,map,this,true);
    }
    @Override
    public void callBackAIOKHttpResonse(String Response) {
        if (REQUEST_FOR.equals(Config.GET_ONE_LINE_WORD)){
            Log.i("Response","="+Response);
            try {
                JSONObject jsonObject=new JSONObject(Response);
                // Discarded value, but a reply without "Message" throws here and nothing is
                // parsed.
                jsonObject.getString("Message");
                if(jsonObject.getString("RESULT").equalsIgnoreCase("yes")){
                    // Rebuilt for each successful reply, so rows from an earlier reply are not
                    // kept.
                    singleLineModelArrayList=new ArrayList<>();
                    JSONObject dataObject=jsonObject.getJSONObject("Data");
                    // optJSONArray gives null when Data has no "oneline_word" array, which then
                    // gives no rows. The same key also names a text field inside each item.
                    JSONArray oneLineArr = dataObject.optJSONArray("oneline_word");
                    // Each field is read with getString, so an item missing any key throws, ends
                    // the loop and leaves no adapter set.
                    for (int i = 0; oneLineArr != null && i < oneLineArr.length(); i++) {
                        JSONObject oneLineObj = oneLineArr.getJSONObject(i);
                        String strId = oneLineObj.getString(TAG_ONELINE_ID);
                        String strWordId = oneLineObj.getString("oneline_word_id");
                        String strOneLineWord = oneLineObj.getString("oneline_word");
                        String strCatId = oneLineObj.getString(TAG_CATEGORY_ID);
                        String strSequence = oneLineObj.getString("sequence_oneline_word");
                        String strModifiedAt = oneLineObj.getString(TAG_MODIFIED_AT);
                        String strCreatedAt = oneLineObj.getString(TAG_CREATED_AT);
                        String strStatus = oneLineObj.getString(TAG_STATUS);
                        singleLineModelArrayList.add(new SingleLineModel(
                                strId,strWordId,strOneLineWord,strCatId,strSequence,strModifiedAt,strCreatedAt,strStatus));
                    }
                    // With zero rows no adapter is attached, so the list stays as it was.
                    if(singleLineModelArrayList.size()>0){
                        singleLineAdapter=new SingleLineAdapter(this,singleLineModelArrayList,tts);
                        recyclerSingleView.setAdapter(singleLineAdapter);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * stop halts any speech in progress before shutdown releases the engine, and the superclass
     * call comes last.
     */
    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // A missing or unsupported language is only logged; there is no fallback locale.
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(new Locale("hin"));
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }
}
