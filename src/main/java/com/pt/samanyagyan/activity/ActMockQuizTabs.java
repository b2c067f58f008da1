/*
 * Runs a timed mock test split into sections. It first fetches the mock's section list over HTTP,
 * builds one tab page per section and starts a single countdown. It then fetches the questions of
 * whichever section's tab is selected. Both requests report to one callback, which reads
 * REQUEST_FOR to decide how to parse the reply, so each request sets REQUEST_FOR before it is
 * sent. Answers are kept per section id in mockAnswerHashMap and laid back over freshly fetched
 * questions, and they feed the current page and a slide-out question grid. Once IS_QUIZ_SUBMIT is
 * true (the time-out dialog sets it), changing tabs shows results instead of fetching, and ads are
 * offered on the way out.
 */
package com.pt.samanyagyan.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.etsy.android.grid.StaggeredGridView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.adapter.QuestionGridAdapter;
import com.pt.samanyagyan.adapter.SectionViewAdapter;
import com.pt.samanyagyan.fragments.FragMockMainQuizLayout;
import com.pt.samanyagyan.model.MockQuestionModel;
import com.pt.samanyagyan.model.MockSectionModel;
import com.pt.samanyagyan.utils.AIOkHttpRequest;
import com.pt.samanyagyan.utils.AIOkHttpResponseListener;
import com.pt.samanyagyan.utils.CommonUtils;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for HTTP replies, for clicks on the toolbar, slider and instruction views,
 * and for rewarded video events.
 */
public class ActMockQuizTabs extends AppCompatActivity implements AIOkHttpResponseListener, View.OnClickListener, RewardedVideoAdListener {
    /**
     * The TAG_ constants are the JSON keys read from server replies and the parameter names sent
     * in POST bodies.
     */
    public static final String TAG_DATA = "Data";
    public static final String TAG_RESULT = "RESULT";
    public static final String TAG_MESSAGE = "Message";
    public static final String TAG_MOCK_SECTION_ID = "mock_section_id";
    public static final String TAG_SEQUENCE_MOCK = "sequence_mock";
    public static final String TAG_CATEGORY_ID = "category_id";
    public static final String TAG_MOCK_ID = "mock_id";
    public static final String TAG_SECTION_NAME = "section_name";
    public static final String TAG_CREATED_AT = "created_at";
    public static final String TAG_TIME = "time";
    public static final String TAG_MODIFIED_AT = "modified_at";
    public static final String TAG_SEQUENCE_MOCK_SECTION = "sequence_mock_section";
    public static final String TAG_MOCK_TEST_NAME = "mock_test_name";
    public static final String TAG_STATUS = "status";
    public static final String TAG_MOCK_TEST_QUESTION_ID = "mock_test_question_id";
    public static final String TAG_QUESTION = "question";
    public static final String TAG_QUESTION_TYPE = "question_type";
    public static final String TAG_EXPLAIN_QUESTION = "explain_question";
    public static final String TAG_ANSWER2_TYPE = "answer2_type";
    public static final String TAG_ANSWER_2 = "answer_2";
    public static final String TAG_CORRECT_ANSWER = "correct_answer";
    public static final String TAG_ANSWER_1 = "answer_1";
    public static final String TAG_ANSWER_4 = "answer_4";
    public static final String TAG_ANSWER1_TYPE = "answer1_type";
    public static final String TAG_ANSWER4_TYPE = "answer4_type";
    public static final String TAG_ANSWER3_TYPE = "answer3_type";
    public static final String TAG_EXPLAIN_TYPE = "explain_type";
    public static final String TAG_ANSWER_3 = "answer_3";
    public static final String TAG_QID_MOCK = "qid_mock";
    public static final String TAG_MOCK_QUESTION = "mock_question";
    /**
     * This field is static, so its value lives on the class; onCreate sets it back to false, as
     * each mock test starts with the slider closed.
     */
    public static boolean IS_SLIDER_OPEN = false;
    /**
     * Started once from the first section's time when the section list arrives; when it reaches
     * zero it opens the time-out dialog.
     */
    public CountdownView countDownTimer;
    public QuestionGridAdapter questionGridAdapter;
    /**
     * Section ids in server order; index i belongs to tab i, matching sectionNameList,
     * sectionQuestionCount and mockSectionModelArrayList.
     */
    public ArrayList<String> sectionIds;
    /**
     * Decides what a tab change does: while false it fetches that section's questions; once true
     * it shows that section's results.
     */
    public boolean IS_QUIZ_SUBMIT = false;
    /**
     * Read only after submission; when true, the selected page also gets callReviewQuiz with the
     * current questions.
     */
    public boolean IS_QUIZ_REVIEW = false;
    public ViewPager viewPager;
    /**
     * Kind of the last request sent. The shared callback parses each reply according to this
     * value, not according to which request produced the reply.
     */
    private String REQUEST_FOR = "";
    private Context mContext;
    private Toolbar mToolbar;
    private TextView txtHeadder;
    private ImageView imageShare;
    private TabLayout tabLayout;
    private RelativeLayout toolbarShare;
    private StaggeredGridView grid_question_count;
    private LinearLayout MainTabLayout, QuestionsViewLinear, linearWrongAnswer;
    public SectionViewAdapter sectionViewAdapter;
    private ImageView imageCloseSlider;
    /**
     * One model per section, in tab order; only the first section's model is built with a final
     * constructor argument of true.
     */
    private ArrayList<MockSectionModel> mockSectionModelArrayList;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<String> sectionNameList;
    /**
     * Questions of the section being shown. It is null until the first quiz reply and is replaced
     * by a new list on each reply.
     */
    private ArrayList<MockQuestionModel> mockQuestionModelArrayList;
    private String strMockCategoryId, strSelectedMockID;
    private Animation anim_left_to_right, anim_right_to_left;
    private Button btnNotAnswerCount, btnAnswerCount, btnWrongAnswer;
    private TextView txtInstruction;
    /**
     * Section id mapped to the answered question models of that section; insertion order is kept.
     * It is passed to the fragment and read here to restore answers and count them.
     */
    private LinkedHashMap<String, List<MockQuestionModel>> mockAnswerHashMap;
    /**
     * question_count of each section as text, read with optString, so a missing key gives an empty
     * string.
     */
    private ArrayList<String> sectionQuestionCount;
    private List<List<MockQuestionModel>> listsSections = new ArrayList<List<MockQuestionModel>>();
    /**
     * Section id of the last quiz request; it is used to drop replies for other sections and as
     * the key into mockAnswerHashMap.
     */
    private String strCurrentSectionId = "";
    /**
     * Instruction text passed in the starting intent, shown on the current page when
     * txtInstruction is tapped.
     */
    private String strInstruction = "";

    // Interstitial ads
    private InterstitialAd interstitialAd;
    //Set the rewarded video ads
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Builds the views and ads, then starts the section-list request. Everything after it,
        // including the tabs, the timer and the first section's questions, is driven by the HTTP
        // callback.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mock_quiz_tabs);
        mContext = ActMockQuizTabs.this;
        mockSectionModelArrayList = new ArrayList<>();
        sectionNameList = new ArrayList<>();
        sectionIds = new ArrayList<>();
        mockAnswerHashMap = new LinkedHashMap<>();
        IS_SLIDER_OPEN = false;

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        txtHeadder = (TextView) findViewById(R.id.txtHeadder);
        imageShare = (ImageView) findViewById(R.id.imageShare);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarShare = (RelativeLayout) findViewById(R.id.toolbarShare);

        QuestionsViewLinear = (LinearLayout) findViewById(R.id.QuestionsViewLinear);
        linearWrongAnswer = (LinearLayout) findViewById(R.id.linearWrongAnswer);
        grid_question_count = (StaggeredGridView) findViewById(R.id.grid_question_count);
        btnNotAnswerCount = (Button) findViewById(R.id.btnNotAnswerCount);
        btnAnswerCount = (Button) findViewById(R.id.btnAnswerCount);
        MainTabLayout = (LinearLayout) findViewById(R.id.MainTabLayout);
        countDownTimer = (CountdownView) findViewById(R.id.countDownTimer);
        imageCloseSlider = (ImageView) findViewById(R.id.imageCloseSlider);

        btnWrongAnswer = (Button) findViewById(R.id.btnWrongAnswer);
        txtInstruction = (TextView) findViewById(R.id.txtInstruction);

        // right_to_left is played when the question slider opens and left_to_right when it closes.
        anim_left_to_right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_to_right);
        anim_right_to_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_to_left);


        tabLayout.setTabTextColors(Color.BLACK, ContextCompat.getColor(mContext, R.color.colorPrimary));
        imageShare.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_drawer_icon));

        toolbarShare.setOnClickListener(this);
        imageCloseSlider.setOnClickListener(this);
        txtInstruction.setOnClickListener(this);

        // Initialize the Google Insterstitial Ads
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_ads));
        // Reloads after each close, so an ad can be ready for the next exit.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        // Reward Ads
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // Reads the instruction text that the starting screen put in the intent extras.
        Bundle bundle = getIntent().getExtras();
        strInstruction = (String) bundle.get(Config.TAG_INSTRUCTION);

        countDownTimer.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                showTimeOutDialog();
            }
        });

        // Linked before an adapter exists; the tabs are filled when setupViewPager later sets the
        // adapter, with titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        txtHeadder.setText(PreferenceConnector.readString(mContext, "tag_mock_selected_sub_category", ""));

        // For section wise quiz we need CategoryID and MockId
        strMockCategoryId = PreferenceConnector.readString(mContext, "tag_mock_category_id", "");
        strSelectedMockID = PreferenceConnector.readString(mContext, "tag_mock_mock_id", "");

        // Without a connection nothing is requested, so no tabs are built and the timer never
        // starts.
        if (CommonUtils.isConnectingToInternet(mContext)) {
            getMocSectionsDetails(strMockCategoryId, strSelectedMockID);
        } else {
            Toast.makeText(mContext, "Internet Connection Unavailable ", Toast.LENGTH_SHORT).show();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Before submission every tab selection fetches that section from the server
                // again; earlier answers come back through mockAnswerHashMap in the callback.
                if (IS_QUIZ_SUBMIT == false) {
                    mockSectionQuizCallAdapter(mockSectionModelArrayList.get(position).getStr_mock_section_id());
                } else {
                    // After submission the instruction link is hidden and the answered, not
                    // answered and wrong counts are shown.
                    txtInstruction.setVisibility(View.GONE);
                    linearWrongAnswer.setVisibility(View.VISIBLE);

                    Log.i("OnPageSelected", "Size" + mockAnswerHashMap.size());

                    FragMockMainQuizLayout fragMockMainQuizLayout = null;

                    int currentPos = viewPager.getCurrentItem();
                    Log.i("viewp", "=" + currentPos);
                    // getItem returns the fragment instance added in setupViewPager, so the
                    // activity reaches the page's object directly.
                    ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
                    if (adapter != null && adapter.getItem(currentPos) != null) {
                        Fragment fragmentPos = adapter.getItem(currentPos);
                        if (fragmentPos instanceof FragMockMainQuizLayout) {
                            fragMockMainQuizLayout = (FragMockMainQuizLayout) fragmentPos;
                            // Gives the fragment the result views, the answer map, this section's
                            // question count and its section id.
                            fragMockMainQuizLayout.updateViews(btnAnswerCount, btnNotAnswerCount, mockAnswerHashMap, btnWrongAnswer, linearWrongAnswer, txtInstruction, sectionQuestionCount.get(position), sectionIds.get(currentPos));
                            fragMockMainQuizLayout.submitButtonAction(mockAnswerHashMap);
                        }

                    }

                    // In review mode, questions already loaded are reviewed directly; otherwise
                    // the section is fetched first.
                    if (IS_QUIZ_REVIEW && fragMockMainQuizLayout != null) {
                        if (mockQuestionModelArrayList != null && mockQuestionModelArrayList.size() > 0) {
                            fragMockMainQuizLayout.callReviewQuiz(mockQuestionModelArrayList);
                        } else {
                            mockSectionQuizCallAdapter(mockSectionModelArrayList.get(position).getStr_mock_section_id());
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("ViewPager", "=00" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("ViewPager", "22" + state);
            }
        });

    }

    /**
     * Builds a fresh request each time; called at start and after every close of the interstitial.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }


    /**
     * Loads the rewarded video under Config.REWARDED_VIDEO_AD_ID; it is loaded again after each
     * close.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(Config.REWARDED_VIDEO_AD_ID, new AdRequest.Builder().build());

    }

    /**
     * Sets REQUEST_FOR before sending, so the callback parses the reply as the section list. It
     * posts category_id and mock_id.
     */
    private void getMocSectionsDetails(String categoryId, String mockId) {
        REQUEST_FOR = Config.GET_MOCK_SECTION_DETAILS;
        HashMap<String, String> mockDetailsHash = new HashMap<>();
        mockDetailsHash.put(TAG_CATEGORY_ID, categoryId);
        mockDetailsHash.put(TAG_MOCK_ID, mockId);
        new AIOkHttpRequest().sendRequest(mContext, "POST", Config.PRE_URL + Config.GET_MOCK_SECTION_DETAILS, mockDetailsHash, this);
    }


    /**
     * Adds one new FragMockMainQuizLayout per section name, in the same order as sectionIds, so
     * page i is section i.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        for (int size = 0; size < sectionNameList.size(); size++) {
            adapter.addFragment(new FragMockMainQuizLayout(), sectionNameList.get(size));
        }
        viewPager.setAdapter(adapter);

    }

    /**
     * Swaps the grid's items in place and notifies the grid. It needs mockQuestionModelArrayList
     * and questionGridAdapter, which exist only after a quiz reply with questions has been
     * handled. An empty or null argument just empties the grid.
     */
    public void updateData(ArrayList<MockQuestionModel> mockQuestionModel) {
        if (mockQuestionModel != null && mockQuestionModel.size() > 0) {
            mockQuestionModelArrayList.clear();
            mockQuestionModelArrayList.addAll(mockQuestionModel);
            questionGridAdapter.notifyDataSetChanged();
        } else {
            mockQuestionModelArrayList.clear();
            questionGridAdapter.notifyDataSetChanged();
        }

    }

    public void sectionChangedData() {
    }

    @Override
    public void onBackPressed() {
        // While the quiz is running, back asks for confirmation. After submission a loaded
        // rewarded video is shown and the screen closes.
        if (IS_QUIZ_SUBMIT == false) {
            showExitDialog();
        } else {
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            }
            super.onBackPressed();
        }

    }

    /**
     * The dialog cannot be closed by touching outside it. Exit shows the interstitial only if one
     * has finished loading, then finishes the activity.
     */
    private void showExitDialog() {
        final Dialog dialogCloseExit = new Dialog(mContext, R.style.CustomDialogTheme);
        dialogCloseExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCloseExit.setCanceledOnTouchOutside(false);
        dialogCloseExit.setContentView(R.layout.dial_exit_quiz);

        Button btnExit = (Button) dialogCloseExit.findViewById(R.id.btnExit);
        Button btnRateApp = (Button) dialogCloseExit.findViewById(R.id.btnRateApp);
        Button btnCancel = (Button) dialogCloseExit.findViewById(R.id.btnCancel);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCloseExit.dismiss();
            }
        });

        dialogCloseExit.show();
    }

    /**
     * Ends the quiz when the timer runs out; only its OK button closes it.
     */
    private void showTimeOutDialog() {
        final Dialog dialogTimeOut = new Dialog(mContext, R.style.CustomDialogTheme);

        dialogTimeOut.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTimeOut.setCanceledOnTouchOutside(false);
        dialogTimeOut.setContentView(R.layout.dial_time_out);

        Button btnOk = (Button) dialogTimeOut.findViewById(R.id.btnTimeOutOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set first, so later tab changes take the results branch of the page listener;
                // only the current page is updated here.
                IS_QUIZ_SUBMIT = true;
                txtInstruction.setVisibility(View.GONE);
                linearWrongAnswer.setVisibility(View.VISIBLE);

                Log.i("OnPageSelected", "Size" + mockAnswerHashMap.size());

                int currentPos = viewPager.getCurrentItem();
                Log.i("viewp", "=" + currentPos);
                ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
                if (adapter != null && adapter.getItem(currentPos) != null) {
                    Fragment fragmentPos = adapter.getItem(currentPos);
                    if (fragmentPos instanceof FragMockMainQuizLayout) {
                        FragMockMainQuizLayout fragMockMainQuizLayout = (FragMockMainQuizLayout) fragmentPos;
                        // Same update as the page listener, using the current page's question
                        // count and id.
                        fragMockMainQuizLayout.updateViews(btnAnswerCount, btnNotAnswerCount, mockAnswerHashMap, btnWrongAnswer, linearWrongAnswer, txtInstruction, sectionQuestionCount.get(currentPos), sectionIds.get(currentPos));
                        fragMockMainQuizLayout.submitButtonAction(mockAnswerHashMap);
                    }
                }

                dialogTimeOut.dismiss();
            }
        });

        // Swallow the back key so the time-out dialog cannot be dismissed
        dialogTimeOut.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                Log.i("DonNothing", "check");

                // Returning true consumes only the back key; other keys reach the dialog as usual.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        dialogTimeOut.show();
    }

    @Override
    public void onClick(View v) {

        // The static IS_SLIDER_OPEN records whether the question grid panel is showing.
        switch (v.getId()) {
            case R.id.toolbarShare:

                // Toggles the panel, starting the animation before the visibility change so the
                // slide is seen.
                if (IS_SLIDER_OPEN == false) {
                    IS_SLIDER_OPEN = true;
                    QuestionsViewLinear.startAnimation(anim_right_to_left);
                    QuestionsViewLinear.setVisibility(View.VISIBLE);

                    Log.i("CurrentSelect", "=" + viewPager.getCurrentItem());

                } else {
                    IS_SLIDER_OPEN = false;
                    QuestionsViewLinear.startAnimation(anim_left_to_right);
                    QuestionsViewLinear.setVisibility(View.GONE);
                }
                break;
            case R.id.imageCloseSlider:
                IS_SLIDER_OPEN = false;
                QuestionsViewLinear.startAnimation(anim_left_to_right);
                QuestionsViewLinear.setVisibility(View.GONE);
                break;
            case R.id.MainTabLayout:
                QuestionsViewLinear.setVisibility(View.GONE);
                break;
            case R.id.txtInstruction:

                // Closes the panel and asks the current page to show the instruction text from the
                // intent.
                int currentPos = viewPager.getCurrentItem();
                Log.i("viewp", "=" + currentPos);
                ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
                if (adapter != null && adapter.getItem(currentPos) != null) {
                    Fragment fragmentPos = adapter.getItem(currentPos);
                    if (fragmentPos instanceof FragMockMainQuizLayout) {
                        FragMockMainQuizLayout fragMockMainQuizLayout = (FragMockMainQuizLayout) fragmentPos;
                        IS_SLIDER_OPEN = false;
                        QuestionsViewLinear.setVisibility(View.GONE);
                        fragMockMainQuizLayout.instructionData(strInstruction);
                    }

                }


                break;


        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Loads the next video once one closes, so a later back press after submission can show it.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * The third value is a section id despite its name. It is stored before sending so that the
     * reply check and the answer lookup use the section that was asked for last.
     */
    private void getMocSectionsQuiz(String categoryId, String mockId, String selectedPosition) {
        strCurrentSectionId = selectedPosition;
        REQUEST_FOR = Config.GET_MOCK_SECTION_QUIZ;
        HashMap<String, String> mockQuizDetailsHash = new HashMap<>();
        mockQuizDetailsHash.put(TAG_CATEGORY_ID, categoryId);
        mockQuizDetailsHash.put(TAG_MOCK_ID, mockId);
        mockQuizDetailsHash.put(TAG_MOCK_SECTION_ID, selectedPosition);
        new AIOkHttpRequest().sendRequest(mContext, "POST", Config.PRE_URL + Config.GET_MOCK_SECTION_QUIZ, mockQuizDetailsHash, this);
    }

    /**
     * Reads the category and mock id from preferences again on each call, then requests that
     * section's questions.
     */
    public void mockSectionQuizCallAdapter(String sectionId) {
        if (CommonUtils.isConnectingToInternet(mContext)) {
            strMockCategoryId = PreferenceConnector.readString(mContext, "tag_mock_category_id", "");
            strSelectedMockID = PreferenceConnector.readString(mContext, "tag_mock_mock_id", "");
            getMocSectionsQuiz(strMockCategoryId, strSelectedMockID, sectionId);
        } else {
            Toast.makeText(mContext, "Internet Connection Unavailable ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void callBackAIOKHttpResonse(String result_response) {
        // Dispatch on the kind of the last request; a reply is parsed as the section list or as
        // one section's questions.
        if (REQUEST_FOR.equals(Config.GET_MOCK_SECTION_DETAILS)) {
            try {
                JSONObject jsonObj = new JSONObject(result_response);
                String Message = jsonObj.getString(TAG_MESSAGE);
                String RESULT = jsonObj.getString(TAG_RESULT);
                // Only a "yes" result, compared without regard to case, fills the section lists.
                // Any other result leaves them empty, which leads to the server message below.
                if (RESULT.equalsIgnoreCase("yes")) {
                    sectionQuestionCount = new ArrayList<>();
                    JSONArray sectionArray = jsonObj.getJSONArray(TAG_DATA);
                    for (int i = 0; i < sectionArray.length(); i++) {
                        JSONObject sectionObj = sectionArray.getJSONObject(i);
                        String str_sequence_mock_section = sectionObj.getString(TAG_SEQUENCE_MOCK_SECTION);
                        String str_category_id = sectionObj.getString(TAG_CATEGORY_ID);
                        String str_mock_id = sectionObj.getString(TAG_MOCK_ID);
                        String str_section_name = sectionObj.getString(TAG_SECTION_NAME);
                        String str_created_at = sectionObj.getString(TAG_CREATED_AT);
                        String str_mock_section_id = sectionObj.getString(TAG_MOCK_SECTION_ID);
                        String str_time = sectionObj.getString(TAG_TIME);
                        String str_modified_at = sectionObj.getString(TAG_MODIFIED_AT);
                        String str_mock_test_name = sectionObj.getString(TAG_MOCK_TEST_NAME);
                        String str_status = sectionObj.getString(TAG_STATUS);
                        String str_sequence_mock = sectionObj.getString(TAG_SEQUENCE_MOCK);
                        String str_question_count = sectionObj.optString("question_count");
                        sectionNameList.add(str_section_name);

                        // Only the first section's model is built with true as its final argument.
                        if (i == 0) {
                            mockSectionModelArrayList.add(new MockSectionModel(str_sequence_mock_section, str_category_id, str_mock_id, str_section_name, str_created_at, str_mock_section_id, str_time, str_modified_at, str_mock_test_name, str_status, str_sequence_mock, str_question_count, true));
                        } else {
                            mockSectionModelArrayList.add(new MockSectionModel(str_sequence_mock_section, str_category_id, str_mock_id, str_section_name, str_created_at, str_mock_section_id, str_time, str_modified_at, str_mock_test_name, str_status, str_sequence_mock, str_question_count, false));
                        }
                        sectionIds.add(str_mock_section_id);
                        sectionQuestionCount.add(str_question_count);

                    }
                }
                // Created from the parsed sections but not attached to any view here.
                sectionViewAdapter = new SectionViewAdapter(mContext, mockSectionModelArrayList);

                setupViewPager(viewPager);
                // Without a section there is no time and no first tab: the server's message is
                // shown and no timer starts.
                if (mockSectionModelArrayList.isEmpty()) {
                    Toast.makeText(mContext, Message, Toast.LENGTH_SHORT).show();
                    return;
                }


                // The section's time is read as whole minutes, and one timer covers the whole
                // test: "30" gives 30 × 60,000 = 1,800,000 ms.
                countDownTimer.start(TimeUnit.MINUTES.toMillis(Long.parseLong(mockSectionModelArrayList.get(0).getStr_time())));
                // Tab 0 is the current page at this point, so its questions are fetched straight
                // away.
                mockSectionQuizCallAdapter(mockSectionModelArrayList.get(0).getStr_mock_section_id());
            } catch (JSONException e) {


                // A missing key in any section aborts the parse before setupViewPager, so no tabs
                // or timer appear; sections parsed up to that point stay in the lists.
                e.printStackTrace();
            }
        } else if (REQUEST_FOR.equals(Config.GET_MOCK_SECTION_QUIZ)) {
            try {
                Log.i("MocQuiz", "=" + result_response);
                JSONObject jsonObject = new JSONObject(result_response);
                String Message = jsonObject.getString(TAG_MESSAGE);
                String RESULT = jsonObject.getString(TAG_RESULT);
                // Each question carries its section id. A reply for another section than the one
                // asked for last (an earlier tab's, arriving late) is dropped, so it neither takes
                // that section's saved answers nor shows in the current tab.
                JSONObject replyData = jsonObject.optJSONObject(TAG_DATA);
                JSONArray replyQuestions = replyData == null ? null : replyData.optJSONArray(TAG_MOCK_QUESTION);
                // A reply with no questions, or with no data object, passes this check and is
                // handled below.
                if (replyQuestions != null && replyQuestions.length() > 0 && !replyQuestions.getJSONObject(0).optString(TAG_MOCK_SECTION_ID).equals(strCurrentSectionId)) {
                    return;
                }
                // A fresh list per reply; the grid adapter built for an earlier reply keeps its
                // own list.
                mockQuestionModelArrayList = new ArrayList<>();

                if (RESULT.equalsIgnoreCase("yes")) {

                    JSONObject dataObject = jsonObject.getJSONObject(TAG_DATA);
                    JSONArray questionArray = dataObject.getJSONArray(TAG_MOCK_QUESTION);
                    // getString throws on any missing key, which abandons the whole reply through
                    // the catch below.
                    for (int i = 0; i < questionArray.length(); i++) {
                        JSONObject quesObj = questionArray.getJSONObject(i);

                        String str_question = quesObj.getString(TAG_QUESTION);
                        String str_question_type = quesObj.getString(TAG_QUESTION_TYPE);
                        String str_mock_id = quesObj.getString(TAG_MOCK_ID);
                        String str_explain_question = quesObj.getString(TAG_EXPLAIN_QUESTION);
                        String str_answer2_type = quesObj.getString(TAG_ANSWER2_TYPE);
                        String str_answer_2 = quesObj.getString(TAG_ANSWER_2);
                        String str_correct_answer = quesObj.getString(TAG_CORRECT_ANSWER);
                        String str_answer_1 = quesObj.getString(TAG_ANSWER_1);
                        String str_created_at = quesObj.getString(TAG_CREATED_AT);
                        String str_answer_4 = quesObj.getString(TAG_ANSWER_4);
                        String str_section_id = quesObj.getString(TAG_MOCK_SECTION_ID);
                        String str_answer_3 = quesObj.getString(TAG_ANSWER_3);
                        String str_answer1_type = quesObj.getString(TAG_ANSWER1_TYPE);
                        String str_answer4_type = quesObj.getString(TAG_ANSWER4_TYPE);
                        String str_answer3_type = quesObj.getString(TAG_ANSWER3_TYPE);
                        String str_explain_type = quesObj.getString(TAG_EXPLAIN_TYPE);
                        String str_category_id = quesObj.getString(TAG_CATEGORY_ID);
                        String str_qid_mock = quesObj.getString(TAG_QID_MOCK);
                        String str_modified_at = quesObj.getString(TAG_MODIFIED_AT);
                        String str_mock_test_question_id = quesObj.getString(TAG_MOCK_TEST_QUESTION_ID);
                        String str_status = quesObj.getString(TAG_STATUS);

                        mockQuestionModelArrayList.add(new MockQuestionModel(str_question, str_question_type, str_mock_id, str_explain_question, str_answer2_type, str_answer_2, str_correct_answer, str_answer_1, str_created_at, str_answer_4, str_section_id, str_answer_3, str_answer1_type, str_answer4_type, str_answer3_type, str_explain_type, str_category_id, str_qid_mock, str_modified_at, str_mock_test_question_id, str_status, false, ""));
                    }

                    if (mockQuestionModelArrayList.size() > 0) {

                        // Restore answers already given in this section
                        if (mockAnswerHashMap.containsKey(strCurrentSectionId)) {
                            List<MockQuestionModel> mockQuestionModels = mockAnswerHashMap.get(strCurrentSectionId);

                            for (int i = 0; i < mockQuestionModelArrayList.size(); i++) {
                                for (int j = 0; j < mockQuestionModels.size(); j++) {

                                    // Matching is by qid_mock; the stored model replaces the
                                    // fetched one, so its recorded answer is what the page shows.
                                    // For example, with 10 fetched questions and 3 stored answers
                                    // whose ids match, those 3 positions hold the stored models.
                                    if (mockQuestionModels.get(j).getStr_qid_mock().equals(mockQuestionModelArrayList.get(i).getStr_qid_mock())) {
                                        mockQuestionModelArrayList.set(i, mockQuestionModels.get(j));
                                    }

                                }
                            }
                        }

                        FragMockMainQuizLayout fragMockMainQuizLayout = null;
                        int currentPos = viewPager.getCurrentItem();
                        Log.i("ViewSelected::", "=" + currentPos);
                        ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
                        if (adapter != null && adapter.getItem(currentPos) != null) {
                            Fragment fragmentPos = adapter.getItem(currentPos);
                            if (fragmentPos instanceof FragMockMainQuizLayout) {
                                fragMockMainQuizLayout = (FragMockMainQuizLayout) fragmentPos;
                                // The page is reset before its views and data are set, so nothing
                                // from the previously shown section remains.
                                fragMockMainQuizLayout.resetData();
                                fragMockMainQuizLayout.updateViews(btnAnswerCount, btnNotAnswerCount, mockAnswerHashMap, btnWrongAnswer, linearWrongAnswer, txtInstruction, sectionQuestionCount.get(currentPos), sectionIds.get(currentPos));
                                fragMockMainQuizLayout.getSectionWiseData(mockQuestionModelArrayList);
                            }
                        }

                        // Set after updateViews, which resets the not answered count to the
                        // section's total.
                        if (mockAnswerHashMap.containsKey(strCurrentSectionId)) {
                            List<MockQuestionModel> mockQuestionModels = mockAnswerHashMap.get(strCurrentSectionId);
                            // Counts assume every stored answer belongs to the fetched list: for
                            // example, 10 questions and 3 answered give 7 not answered and 3
                            // answered.
                            int remainingQuestion = mockQuestionModelArrayList.size() - mockQuestionModels.size();
                            btnNotAnswerCount.setText(String.valueOf(remainingQuestion));
                            btnAnswerCount.setText(String.valueOf(mockQuestionModels.size()));

                        } else {
                            btnNotAnswerCount.setText(String.valueOf(mockQuestionModelArrayList.size()));
                            btnAnswerCount.setText("0");
                        }

                        // The grid is rebuilt for each reply. It receives the current page (null
                        // if that page is not a FragMockMainQuizLayout), the panel and the main
                        // layout.
                        questionGridAdapter = new QuestionGridAdapter(fragMockMainQuizLayout, ActMockQuizTabs.this, mockQuestionModelArrayList, QuestionsViewLinear, MainTabLayout);

                        grid_question_count.setAdapter(questionGridAdapter);

                    }
                } else {
                    // A result other than "yes" only shows the server message; the grid keeps its
                    // previous adapter.
                    Toast.makeText(mContext, Message, Toast.LENGTH_SHORT).show();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // The rewarded video object follows the activity's resume, pause and destroy.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Keeps the fragments and titles in two lists indexed by tab position. getItem hands back the
     * stored instance instead of creating one, which lets the activity reach a page by index.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles are the section names, which become the tab labels.
            return mFragmentTitleList.get(position);
        }
    }

}
