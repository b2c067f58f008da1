/*
 * Shows the capsules of one category in a vertical RecyclerView. An intent extra chooses where the
 * list comes from: either a POST to the capsule-by-category endpoint, whose JSON reply is parsed
 * in callBackAIOKHttpResonse, or a serialized list of CapsuleModel passed in directly. Either way,
 * a CapsuleListAdapter is built from the list and the category id. The toolbar shows a category
 * name read from preferences and offers share and back actions, and a banner ad is loaded.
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
import com.pt.samanyagyan.adapter.CapsuleListAdapter;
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

public class CapsuleList extends AppCompatActivity implements AIOkHttpResponseListener {
    /**
     * Keys of the server's JSON reply and request fields; category_id is the only POST parameter
     * sent here.
     */
    public static final String TAG_RESULT = "RESULT";
    public static final String TAG_MESSAGE = "Message";
    public static final String TAG_DATA = "Data";
    public static final String TAG_CATEGORY_ID = "category_id";
    public static final String TAG_SEQUENCE = "sequence";
    public static final String TAG_SEQUENCE_CAPSULE = "sequence_capsule";
    public static final String TAG_CATEGORY = "category";
    public static final String TAG_NAME = "name";
    public static final String TAG_SHORT_DESCRIPTION = "short_description";
    public static final String TAG_DESCRIPTION = "description";
    public static final String TAG_DEFAULT_TAB = "default_tab";
    public static final String TAG_STATUS = "status";
    public static final String TAG_CAPSULE = "capsule";
    public static final String TAG_CAPSULE_ID = "capsule_id";
    public static final String TAG_CAPSULE_NAME = "capsulename";
    public static final String TAG_CAPSULE_STATUS = "capsulestatus";
    public static final String TAG_CONTENT = "content";
    private Context mContext;
    private TextView txtShowCategoryCapsuleName;

    private Toolbar mToolbar;
    private RelativeLayout toolbarShare;
    private RelativeLayout relativeLayoutBack;
    private RecyclerView recyclerCapsuleList;
    private RecyclerView.LayoutManager layoutManager;

    private ArrayList<CapsuleModel> capsuleModelArrayList;
    private CapsuleListAdapter capsuleListAdapter;
    private AdView adView;
    private CapsuleCategoryModel capsuleCategoryModel;
    private int clickedPosition;
    /**
     * Category id from the intent, sent as the category_id POST field and passed to the adapter.
     */
    private String capsuleCategoryId = "";
    private String REQUEST_FOR = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capsule_list);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        relativeLayoutBack = (RelativeLayout) findViewById(R.id.relativeNavback);
        toolbarShare = (RelativeLayout) findViewById(R.id.toolbarShare);
        adView = (AdView) findViewById(R.id.adView);
        CommonUtils.loadAds(mContext, adView);

        toolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.shareIntent(mContext);
            }
        });

        txtShowCategoryCapsuleName = (TextView) findViewById(R.id.txtShowCategoryCapsuleName);

        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CapsuleList.this.onBackPressed();
            }
        });
        mContext = CapsuleList.this;

        recyclerCapsuleList = (RecyclerView) findViewById(R.id.recyclerCapsuleList);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // setHasFixedSize tells the RecyclerView that item changes do not alter its own size.
        recyclerCapsuleList.setHasFixedSize(true);
        recyclerCapsuleList.setLayoutManager(layoutManager);
        recyclerCapsuleList.setItemAnimator(new DefaultItemAnimator());
        // The heading comes from the preference key tag_capsule_category_name and falls back to an
        // empty string.
        txtShowCategoryCapsuleName.setText(PreferenceConnector.readString(mContext, "tag_capsule_category_name", ""));

        if (getIntent() != null) {

            // Callers must supply both the Config.GET_CAPSULE_CATEGORY_ID and
            // Config.GET_CAPSULE_CATEGORY_LIST extras, since getExtras is read without a null
            // check.
            capsuleCategoryId = (String) getIntent().getExtras().get(Config.GET_CAPSULE_CATEGORY_ID);
            // The list extra also acts as a flag: the marker string CAPSULE_CATEGORY_LIST means
            // fetch from the server, and anything else is taken as the serialized list. When
            // offline, a snackbar appears and no adapter is set.
            if (getIntent().getExtras().get(Config.GET_CAPSULE_CATEGORY_LIST).equals("CAPSULE_CATEGORY_LIST")) {
                if (CommonUtils.isConnectingToInternet(mContext))
                    getCategoryRequest();
                else
                    CommonUtils.showSnackbar("Internet Connection Unavailable", mContext, recyclerCapsuleList);
            } else {

                // Unchecked cast, so the extra must be an ArrayList of CapsuleModel.
                capsuleModelArrayList = (ArrayList<CapsuleModel>) getIntent().getSerializableExtra(Config.GET_CAPSULE_CATEGORY_LIST);
                capsuleListAdapter = new CapsuleListAdapter(this, capsuleModelArrayList, capsuleCategoryId);
                recyclerCapsuleList.setAdapter(capsuleListAdapter);
            }
        }
    }

    /**
     * Posts the category id to PRE_URL plus GET_CAPSULE_BY_CAT_ID; the reply comes back to this
     * activity in callBackAIOKHttpResonse.
     */
    private void getCategoryRequest() {
        REQUEST_FOR = Config.GET_CAPSULE_BY_CAT_ID;
        HashMap<String, String> pairs = new HashMap<>();
        pairs.put(TAG_CATEGORY_ID, capsuleCategoryId);
        new AIOkHttpRequest().sendRequest(mContext, "POST", Config.PRE_URL + Config.GET_CAPSULE_BY_CAT_ID, pairs,
                CapsuleList.this);
    }

    @Override
    public void callBackAIOKHttpResonse(String jsonData) {
        try {
            // Only a RESULT of YES is handled, and any other value leaves the current list and
            // adapter in place. A missing key or malformed JSON throws JSONException, which is
            // printed.
            JSONObject jsonObject = new JSONObject(jsonData);
            String resultData = jsonObject.getString(TAG_RESULT);
            if (resultData.equals("YES")) {
                Log.i("GetCapsule", "Capsule List=" + jsonData);
                String resultMessage = jsonObject.getString(TAG_MESSAGE);
                JSONArray dataList = jsonObject.getJSONArray(TAG_DATA);
                capsuleModelArrayList = new ArrayList<>();
                // Each entry must have capsule_id, capsulename, sequence_capsule and
                // capsulestatus, or getString throws and parsing stops before the adapter is set.
                for (int i = 0; i < dataList.length(); i++) {
                    JSONObject dataObj = dataList.getJSONObject(i);
                    String capsuleId = dataObj.getString(TAG_CAPSULE_ID);
                    String capsuleName = dataObj.getString(TAG_CAPSULE_NAME);
                    String sequenceCapsule = dataObj.getString(TAG_SEQUENCE_CAPSULE);
                    String capsulestatus = dataObj.getString(TAG_CAPSULE_STATUS);
                    capsuleModelArrayList.add(new CapsuleModel(capsuleId, capsuleName, sequenceCapsule, capsulestatus));
                }
                // A new adapter replaces any previous one, so a repeated reply rebuilds the whole
                // list.
                capsuleListAdapter = new CapsuleListAdapter(this, capsuleModelArrayList, capsuleCategoryId);
                recyclerCapsuleList.setAdapter(capsuleListAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
