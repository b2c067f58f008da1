/*
 * Builds the home screen. It wires the toolbar back button, three cards and a one-line panel to
 * open their list screens, and loads a banner ad. When online, it fetches the home details with a
 * GET request. The reply comes back in callBackAIOKHttpResonse, which acts only if REQUEST_FOR
 * still holds the home-details key set by requestGetContent. It turns each entry of Data.category
 * into a HomeContainerModel, fills the sublists that match the entry's default_tab, and gives the
 * whole list to HomeContentAdapter on the RecyclerView. The sublist fields are shared across the
 * parsing loop, so their contents depend on the order of categories.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.adapter.HomeContentAdapter;
import com.pt.samanyagyan.model.CapsuleModel;
import com.pt.samanyagyan.model.GkCategoryModel;
import com.pt.samanyagyan.model.HomeContainerModel;
import com.pt.samanyagyan.model.MockSubCategoryModel;
import com.pt.samanyagyan.model.OneLineModel;
import com.pt.samanyagyan.model.SubCategoryModel;
import com.pt.samanyagyan.utils.AIOkHttpRequest;
import com.pt.samanyagyan.utils.AIOkHttpResponseListener;
import com.pt.samanyagyan.utils.CommonUtils;
import com.pt.samanyagyan.utils.Config;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its cards and as the response listener for its own HTTP request,
 * so both callbacks arrive on this instance.
 */
public class ActHome extends AppCompatActivity implements View.OnClickListener, AIOkHttpResponseListener {

    private Context mContext;
    private Toolbar mToolbar;
    private LinearLayout linear_single_line;

    private RecyclerView recyclerHomeContent;
    private RecyclerView.LayoutManager layoutManager;

    private HomeContentAdapter homeContentAdapter;

    /**
     * One entry per category in the response, in response order, whatever its default_tab is; this
     * is what the adapter displays.
     */
    private ArrayList<HomeContainerModel> homeContentModelArrayList;

    /**
     * Created empty in onCreate and replaced only by categories whose tab is oneline, so entries
     * parsed before any such category carry this empty list.
     */
    private ArrayList<OneLineModel> oneLineModelArrayList;

    //gkcategory fields
    public static final String TAG_DATA="Data";
    public static final String TAG_CATEGORY="category";

    /**
     * Keys read from each category object; several constants below hold the same string as
     * another, for example TAG_JSON_CATEGORY_ID and TAG_CATEGORY_ID.
     */
    public static final String TAG_SEQUENCE="sequence";
    public static final String TAG_SHORT_DESCRIPTION="short_description";
    public static final String TAG_CATEGORY_ID="category_id";
    public static final String TAG_CATEGORY_NAME="category_name";
    public static final String TAG_NAME="name";

    public static final String TAG_DESCRIPTION="description";
    public static final String TAG_SEEN="seen";
    public static final String TAG_DEFAULT_TAB="default_tab";
    public static final String TAG_STATUS="status";

    public static final String TAG_JSON_CATEGORY_ID="category_id";
    public static final String TAG_JSON_NAME="name";
    public static final String TAG_JSON_STATUS="status";

    // sub categories
    public static final String TAG_SUBCATEGORY="subcategory";
    /**
     * Keys inside each element of a quiz category's subcategory array.
     */
    public static final String TAG_SUBCATEGORY_ID="subcategory_id";
    public static final String TAG_SUBCATSTATUS="subcatstatus";
    public static final String TAG_SUBCATEGORY_NAME="subcategory_name";
    public static final String TAG_SEQUENCE_SUB="sequence_sub";

    // capsule data

    public static final String TAG_CAPSULE="capsule";
    /**
     * Keys inside each element of a capsule category's capsule array.
     */
    public static final String TAG_CAPSULE_ID="capsule_id";
    public static final String TAG_CAPSULE_NAME="capsulename";
    public static final String TAG_SEQUENCE_CAPSULE="sequence_capsule";
    public static final String TAG_CAPSULE_STATUS="capsulestatus";

    //mock

    public static final String TAG_MOCK="mock";
    /**
     * Keys inside each element of a mock category's mock array; the mock parser also reads
     * "instruction", TAG_NAME and TAG_STATUS directly.
     */
    public static final String TAG_MOCK_ID="mock_id";
    public static final String TAG_TIME="time";
    public static final String TAG_MOCK_TEST_NAME="mock_test_name";
    public static final String TAG_MODIFIED_AT="modified_at";
    public static final String TAG_SEQUENCE_MOCK="sequence_mock";
    public static final String TAG_CREATED_AT="created_at";
    public static final String TAG_MOCK_OBJ_CATEGORY_ID="category_id";
    public static final String TAG_MOCK_OBJ_CREATED_AT="created_at";
    public static final String TAG_MOCK_OBJ_MOCK_ID="mock_id";

    //oneline
    public static final String TAG_ONELINE="oneline";
    /**
     * Keys inside each element of a oneline category's oneline array, which also reuses
     * TAG_CATEGORY_ID, TAG_NAME, TAG_CREATED_AT, TAG_MODIFIED_AT and TAG_STATUS.
     */
    public static final String TAG_ONELINE_ID="oneline_id";
    public static final String TAG_ONELINE_NAME="oneline_name";
    public static final String TAG_ONELINE_SEQUENCE="oneline_sequence";

    public static final String TAG_CONTENT="content";
    /**
     * The top-level reply must have RESULT equal to YES, ignoring case, and must contain a Message
     * key, or nothing is shown.
     */
    public static final String TAG_RESULT="RESULT";
    public static final String TAG_MESSAGE="Message";

    //cards
    private CardView cardViewQuiz,cardViewCapsule,cardViewMockTest;

    //request
    private String REQUEST_FOR = "";

    //gk category
    private ArrayList<GkCategoryModel> gkCategoryModelArrayList;
    /**
     * These three start as null and are replaced only when a category's default_tab matches. A
     * category with another tab is built with whatever list the field last held, which can be null
     * or the previous matching category's list.
     */
    private ArrayList<SubCategoryModel> subCategoryModelArrayList;
    private ArrayList<CapsuleModel> capsuleModelArrayList;
    private ArrayList<MockSubCategoryModel> mockSubCategoryModelArrayList;
    private AdView adView;
    private RelativeLayout relativeLayoutBack,toolbarShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mContext=this;

        gkCategoryModelArrayList=new ArrayList<GkCategoryModel>();
        homeContentModelArrayList=new ArrayList<HomeContainerModel>();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        relativeLayoutBack=(RelativeLayout)findViewById(R.id.relativeNavback);
        toolbarShare=(RelativeLayout)findViewById(R.id.toolbarShare);

        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cardViewQuiz=(CardView)findViewById(R.id.card_view_quiz_inner);
        cardViewCapsule=(CardView)findViewById(R.id.card_view_capsule);
        cardViewMockTest=(CardView)findViewById(R.id.card_view_mock_test);
        recyclerHomeContent=(RecyclerView)findViewById(R.id.recyclerHomeContent);
        linear_single_line=(LinearLayout)findViewById(R.id.linear_single_line);
        oneLineModelArrayList=new ArrayList<>();
        // The share area is hidden but still used below as the anchor view for the offline
        // snackbar.
        toolbarShare.setVisibility(View.INVISIBLE);

        layoutManager=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions.
        recyclerHomeContent.setHasFixedSize(true);
        recyclerHomeContent.setLayoutManager(layoutManager);
        recyclerHomeContent.setItemAnimator(new DefaultItemAnimator());

        cardViewQuiz.setOnClickListener(this);
        cardViewCapsule.setOnClickListener(this);
        cardViewMockTest.setOnClickListener(this);
        linear_single_line.setOnClickListener(this);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // When offline, no request is sent and nothing retries, so the list stays empty until the
        // screen is opened again.
        if(CommonUtils.isConnectingToInternet(mContext)){

            requestGetContent();

        }else {

            CommonUtils.showSnackbar("Internet Connection Unavailable..",mContext,toolbarShare);
        }

    }

    private void requestGetContent() {
        // Set before sending so the response callback can tell that this reply belongs to the
        // home-details request.
        REQUEST_FOR = Config.GET_HOME_DETAILS;
        HashMap<String, String> kParams = new HashMap<>();

        // Sends no parameters; the URL is the base plus the same key that is stored in
        // REQUEST_FOR.
        new AIOkHttpRequest().sendRequest(mContext, "GET", Config.PRE_URL + Config.GET_HOME_DETAILS, kParams, this, true);
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.card_view_quiz_inner:
                startActivity(new Intent(mContext,ActQuizCategoryList.class));
                break;

            case R.id.card_view_capsule:
                startActivity(new Intent(mContext,ActCapsuleCategoryList.class));
                break;

            case R.id.card_view_mock_test:
                startActivity(new Intent(mContext,ActMockCategoryList.class));
                break;

            case R.id.linear_single_line:
                startActivity(new Intent(mContext,ActSingleLineCategoryList.class));
                break;

        }

    }

    @Override
    public void callBackAIOKHttpResonse(String strResponse) {
        if (REQUEST_FOR.equals(Config.GET_HOME_DETAILS)) {
           Log.i("StringResponse","="+strResponse);

            try {
                JSONObject jsonObject=new JSONObject(strResponse);

                // Any RESULT other than YES, ignoring case, is dropped silently, with no message
                // to the user.
                if(jsonObject.getString(TAG_RESULT).equalsIgnoreCase("YES")){

                    // The value is discarded; the call still throws if Message is absent, which
                    // aborts the whole parse.
                    jsonObject.getString(TAG_MESSAGE);

                    JSONObject data=jsonObject.getJSONObject(TAG_DATA);
                    JSONArray categories=data.getJSONArray(TAG_CATEGORY);

                    for(int i=0;i<categories.length();i++){

                        JSONObject object=categories.getJSONObject(i);
                        // Fields read with getString are required and throw if absent; fields read
                        // with optString become "" when missing.
                        String sequence=object.getString(TAG_SEQUENCE);
                        String shortDescription=object.optString(TAG_SHORT_DESCRIPTION);
                        String categoryId=object.getString(TAG_CATEGORY_ID);
                        String name=object.optString(TAG_NAME);
                        String description=object.optString(TAG_DESCRIPTION);
                        String seen=object.getString(TAG_SEEN);
                        String defaultTab=object.getString(TAG_DEFAULT_TAB);
                        String status=object.getString(TAG_STATUS);
                        String isQuiz=object.optString("is_quiz");
                        String isCapsule=object.optString("is_capsule");
                        // terms is always empty here.
                        String terms="";

                        // The tab values are compared case-sensitively, so a value such as "Quiz"
                        // fills no sublist, though the category is still added at the end of the
                        // loop.
                        if(defaultTab.equals("quiz")){

                            subCategoryModelArrayList=new ArrayList<SubCategoryModel>();

                            // A missing subcategory array gives null here, so the loop is skipped
                            // and the category gets an empty list.
                            JSONArray subCategories=object.optJSONArray(TAG_SUBCATEGORY);

                            for(int j=0;subCategories!=null&&j<subCategories.length();j++){

                                JSONObject subCategoryObject=subCategories.getJSONObject(j);
                                String subCatId=subCategoryObject.getString(TAG_SUBCATEGORY_ID);
                                String subcatStatus=subCategoryObject.getString(TAG_SUBCATSTATUS);
                                String subCategoryName=subCategoryObject.getString(TAG_SUBCATEGORY_NAME);
                                String sequenceSub=subCategoryObject.getString(TAG_SEQUENCE_SUB);

                                subCategoryModelArrayList.add(new SubCategoryModel(subCatId,subCategoryName,subcatStatus,sequenceSub,""));
                            }

                            // Only quiz categories go into this list, and it is used below only
                            // for the logged size.
                            gkCategoryModelArrayList.add(new GkCategoryModel(name,categoryId,defaultTab,sequence,status,description,shortDescription,seen,isQuiz,isCapsule,subCategoryModelArrayList));

                        }

                        if(defaultTab.equals("capsule")){

                            capsuleModelArrayList=new ArrayList<CapsuleModel>();
                            // As with subcategories, a missing capsule array leaves this category
                            // with an empty capsule list.
                            JSONArray jsonArray=object.optJSONArray(TAG_CAPSULE);

                            for(int j=0;jsonArray!=null&&j<jsonArray.length();j++){

                                JSONObject jsonObjectCapsule=jsonArray.getJSONObject(j);
                                String capsuleId=jsonObjectCapsule.getString(TAG_CAPSULE_ID);
                                String capsuleName=jsonObjectCapsule.getString(TAG_CAPSULE_NAME);
                                String sequenceCapsule=jsonObjectCapsule.getString(TAG_SEQUENCE_CAPSULE);
                                String capsulestatus=jsonObjectCapsule.getString(TAG_CAPSULE_STATUS);

                                capsuleModelArrayList.add(new CapsuleModel(capsuleId,capsuleName,sequenceCapsule,capsulestatus));
                            }

                        }

                        if(defaultTab.equals("mock")){

                            mockSubCategoryModelArrayList =new ArrayList<MockSubCategoryModel>();

                            // Unlike the other tabs, a missing mock array throws here and ends the
                            // whole parse.
                            JSONArray mockJsonArray=object.getJSONArray(TAG_MOCK);

                            for(int k=0;k<mockJsonArray.length();k++){

                                JSONObject jsonObjectMock=mockJsonArray.getJSONObject(k);
                                String mCatId=jsonObjectMock.getString(TAG_MOCK_OBJ_CATEGORY_ID);
                                String mMockId=jsonObjectMock.getString(TAG_MOCK_OBJ_MOCK_ID);
                                String mInstruction=jsonObjectMock.getString("instruction");
                                String mName=jsonObjectMock.getString(TAG_NAME);
                                String mCreatedAt=jsonObjectMock.getString(TAG_MOCK_OBJ_CREATED_AT);
                                String mTime=jsonObjectMock.getString(TAG_TIME);
                                String mTestName=jsonObjectMock.getString(TAG_MOCK_TEST_NAME);
                                String mModifiedAt=jsonObjectMock.getString(TAG_MODIFIED_AT);
                                String mSequenceMock=jsonObjectMock.getString(TAG_SEQUENCE_MOCK);
                                String mStatus=jsonObjectMock.getString(TAG_STATUS);

                                mockSubCategoryModelArrayList.add(new MockSubCategoryModel(mCatId,mMockId,mInstruction,mName,mCreatedAt,mTime,mTestName,mModifiedAt,mSequenceMock,mStatus));
                            }

                        }

                        if(defaultTab.equals("oneline")){

                            oneLineModelArrayList=new ArrayList<>();
                            JSONArray onelineArray=object.optJSONArray(TAG_ONELINE);
                            // A category without the oneline array gets no one line items.
                            if(onelineArray==null) onelineArray=new JSONArray();
                            Log.i("OneLine","::OneLine="+onelineArray);
                            Log.i("OneLine","::OneLineLength="+onelineArray.length());
                            // After the null substitution above, an empty array simply adds no
                            // items.
                            if(onelineArray.length()>0){

                                for(int k=0;k<onelineArray.length();k++){

                                    JSONObject onelineObject=onelineArray.getJSONObject(k);

                                    String lineId=onelineObject.getString(TAG_ONELINE_ID);
                                    String lineName=onelineObject.getString(TAG_ONELINE_NAME);
                                    String lineCatId =onelineObject.getString(TAG_CATEGORY_ID);
                                    String onelineCategoryName=onelineObject.getString(TAG_NAME);
                                    String lineCreatedAt =onelineObject.getString(TAG_CREATED_AT);
                                    String onelineSequence =onelineObject.getString(TAG_ONELINE_SEQUENCE);
                                    String onelineModifiedAt =onelineObject.getString(TAG_MODIFIED_AT);
                                    String onelineStatus =onelineObject.getString(TAG_STATUS);


                                    oneLineModelArrayList.add(new OneLineModel(lineId,lineName,lineCatId,onelineCategoryName,lineCreatedAt,onelineSequence,onelineModifiedAt,onelineStatus));
                                }

                            }
                        }

                        // Worked example on a first load: the categories are quiz with 2
                        // subcategories, then capsule with 0 capsules. The quiz entry gets the
                        // 2-item sublist, a null capsule list, a null mock list and the empty
                        // oneline list. The capsule entry then reuses that same 2-item sublist and
                        // gets a new empty capsule list.
                        homeContentModelArrayList.add(new HomeContainerModel(name,categoryId,defaultTab,sequence,status,description,shortDescription,seen,isQuiz,isCapsule,terms,subCategoryModelArrayList,capsuleModelArrayList,mockSubCategoryModelArrayList,oneLineModelArrayList));

                    }

                    Log.i("HomeDataSize","="+gkCategoryModelArrayList.size());
                    // The adapter is built only once the loop finishes, so the RecyclerView shows
                    // either every category or none.
                    homeContentAdapter=new HomeContentAdapter(this,homeContentModelArrayList);
                    recyclerHomeContent.setAdapter(homeContentAdapter);


                }

            } catch (JSONException e) {
                // Parse errors are only logged; the screen keeps showing no content.
                Log.i("JsonArray","Called");
                e.printStackTrace();
            }

        }

    }


}
