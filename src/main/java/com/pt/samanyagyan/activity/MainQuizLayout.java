/*
 * Runs a four-option multiple-choice quiz for one subcategory: it fetches the questions from the
 * server, shows them one at a time, scores each answer, and ends on a results panel with right and
 * wrong counts. onCreate reads the subcategory list and position from the launching intent and
 * calls requestGetQuestionList. The response callback then builds the question list and either
 * starts the quiz or, in review mode, fills a review list that pairs each question with the answer
 * recorded for it. A tap on an option first fires checkedChangeListener, which locks the options,
 * colours and scores the choice, records its text, and hooks onClickListener onto that button;
 * that click then advances questionId after a short delay. Previous, Next, Reset and Review
 * relaunch this same activity with a new position or mode marker, carrying the subcategory list
 * and, for review, the recorded answers. Text-to-speech reads the current question aloud, and
 * banner and interstitial ads are loaded on creation.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.adapter.QuizReviewListAdapter;
import com.pt.samanyagyan.model.QuestionModel;
import com.pt.samanyagyan.model.SubCategoryModel;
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

/**
 * Implements the HTTP callback, the button click handler and the text-to-speech init callback
 * itself, so it passes this to each of them.
 */
public class MainQuizLayout extends AppCompatActivity implements AIOkHttpResponseListener, View.OnClickListener, TextToSpeech.OnInitListener {
    private SubCategoryModel subCategoryModel;
    /**
     * Names the request in flight; requestGetQuestionList sets it before sending, and the callback
     * parses a response only when it equals Config.GET_QUIZ.
     */
    private String REQUEST_FOR = "";
    /**
     * JSON keys read from each question object in the quiz response; TAG_RESULT, TAG_MESSAGE and
     * TAG_DATA are the envelope keys of the whole response.
     */
    public static final String TAG_ANSWER_1 = "answer_1";
    public static final String TAG_ANSWER_2 = "answer_2";
    public static final String TAG_ANSWER_3 = "answer_3";
    public static final String TAG_ANSWER_4 = "answer_4";
    public static final String TAG_CORRECT_ANSWER = "correct_answer";
    public static final String TAG_CATEGORY_ID = "category_id";
    public static final String TAG_QUESTION_ID = "question_id";
    public static final String TAG_QID = "qid";
    public static final String TAG_SUBCATEGORY_ID = "subcategory_id";
    public static final String TAG_QUESTION = "question";
    public static final String TAG_STATUS = "status";
    public static final String TAG_CREATED_AT = "created_at";
    public static final String TAG_MODIFIED_AT = "modified_at";
    public static final String TAG_RESULT = "RESULT";
    public static final String TAG_MESSAGE = "Message";
    public static final String TAG_DATA = "Data";
    public static final String TAG_QUESTION_OBJ_QUESTION = "question";


    /**
     * Questions in server order; questionId indexes it, and reaching its size ends the quiz.
     */
    private ArrayList<QuestionModel> questionModelArrayList;
    private TextView questionText;
    private TextToSpeech tts;
    private Context mContext;
    private RadioGroup radioGroupAnswer;
    private RadioButton radioOptionOne;
    private RadioButton radioOptionTwo;
    private RadioButton radioOptionThree;
    private RadioButton radioOptionFour;
    /**
     * The button holding the current question's correct answer; it is found in
     * checkedChangeListener and turned back to white when the next question is shown.
     */
    private RadioButton correctRadio;
    private RadioButton radioButtonChecked;
    private Button btnPrevious;
    private Button btnReset;
    private Button btnNext;
    private Button btnReviewQuiz;
    private ListView listReview;
    private RelativeLayout layoutQuiz;
    private RelativeLayout layoutResults;
    private RelativeLayout relativeReviewLayout;
    private TextView txtHeaderSubLeft;
    private TextView txtHeaderLeft;
    private TextView txtHeaderRight;
    private TextView txtRightAnswerCount;
    private TextView txtWrongAnswerCount;
    /**
     * Created with the no-argument constructor while the activity is built, so it posts to the
     * main thread's looper; it carries the 400 ms delay before advancing.
     */
    private Handler handler = new Handler();
    private Runnable runn;
    /**
     * Zero-based index of the question on screen; the answer listener reads it, and the advancing
     * click raises it by one, at most to the list size.
     */
    private int questionId = 0;
    /**
     * Running scores for this run, shown on the results panel after the last question.
     */
    private int countCorrectAnswer = 0;
    private int countWrongAnswer = 0;
    /**
     * Index into subCategoryModelArrayList of the subcategory being quizzed; Previous and Next
     * move it by one and pass it to the relaunched activity.
     */
    private int positionClicked = 0;
    private Toolbar mToolbar;
    private ImageView imageViewOptionOne;
    private ImageView imageViewOptionTwo;
    private ImageView imageViewOptionThree;
    /**
     * Text of each chosen option, appended in the order answers were given; it is handed to the
     * review launch and, in review mode, read back from the intent and padded with "NA".
     */
    private ArrayList<String> userSelectedOptionList;
    private MediaPlayer mp_correct;
    private MediaPlayer mp_wrong;
    private ArrayList<SubCategoryModel> subCategoryModelArrayList;
    /**
     * Mode marker from the launching intent; only "REVIEW" changes behaviour in this class, and
     * every other value runs a normal quiz.
     */
    private String strGoneThrough = "";
    private ArrayList<QuestionModel> anotherQuestionArrylist;
    private RelativeLayout relativeLayoutBack;
    private ImageView imgQuizSpeaker;
    private AdView adViewQuiz;
    private AdView adViewResults;
    private AdView adViewReview;
    private GoogleApiClient client;

    private RelativeLayout toolbarShare;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_quiz_layout);
        mContext = this;
        questionModelArrayList = new ArrayList<>();

        // Each player is released and recreated when its sound is next played, and both are
        // released in onStop.
        mp_correct = MediaPlayer.create(mContext, R.raw.correct);
        mp_wrong = MediaPlayer.create(mContext, R.raw.wrong);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        imgQuizSpeaker = (ImageView) findViewById(R.id.imgQuizSpeaker);

        toolbarShare = (RelativeLayout) findViewById(R.id.toolbarShare);

        adViewQuiz = (AdView) findViewById(R.id.adViewQuiz);
        adViewResults = (AdView) findViewById(R.id.adViewResult);

        adViewReview = (AdView) findViewById(R.id.adViewReview);


        // Each of the three panels has its own banner, and all three are loaded up front whether
        // or not that panel is shown.
        CommonUtils.loadAds(mContext, adViewQuiz);
        CommonUtils.loadAds(mContext, adViewResults);
        CommonUtils.loadAds(mContext, adViewReview);

        toolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.shareIntent(mContext);
            }
        });


        relativeLayoutBack = (RelativeLayout) findViewById(R.id.relativeNavback);

        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        questionText = (TextView) findViewById(R.id.questionText);
        txtHeaderLeft = (TextView) findViewById(R.id.txtHeaderLeft);
        txtHeaderRight = (TextView) findViewById(R.id.txtHeaderRight);
        txtHeaderSubLeft = (TextView) findViewById(R.id.txtSubHeaderLeft);
        txtRightAnswerCount = (TextView) findViewById(R.id.txtRightAnswerCount);
        txtWrongAnswerCount = (TextView) findViewById(R.id.txtWrongAnswerCount);
        radioGroupAnswer = (RadioGroup) findViewById(R.id.RadioGroupAnswer);
        radioOptionOne = (RadioButton) findViewById(R.id.radioOptionOne);
        radioOptionTwo = (RadioButton) findViewById(R.id.radioOptionTwo);
        radioOptionThree = (RadioButton) findViewById(R.id.radioOptionThree);
        radioOptionFour = (RadioButton) findViewById(R.id.radioOptionFour);
        layoutResults = (RelativeLayout) findViewById(R.id.layoutResults);
        layoutQuiz = (RelativeLayout) findViewById(R.id.layoutQuiz);
        btnPrevious = (Button) findViewById(R.id.btnPreviousQuiz);
        btnReset = (Button) findViewById(R.id.btnResetQuiz);
        btnNext = (Button) findViewById(R.id.btnNextQuiz);
        btnReviewQuiz = (Button) findViewById(R.id.btnReviewQuiz);

        listReview = (ListView) findViewById(R.id.listReviews);
        relativeReviewLayout = (RelativeLayout) findViewById(R.id.linearReviewLayout);

        anotherQuestionArrylist = new ArrayList<>();


        // The engine starts asynchronously and reports to onInit, which sets the language again
        // once the engine is ready and checks the result there.
        tts = new TextToSpeech(mContext, this);
        tts.setLanguage(new Locale("hin"));
        tts.setSpeechRate(1.0f);

        // Both panels start hidden; the quiz panel appears only after questions arrive, and the
        // results panel only after the last answer.
        layoutResults.setVisibility(View.GONE);
        layoutQuiz.setVisibility(View.GONE);
        btnPrevious.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnReviewQuiz.setOnClickListener(this);
        imgQuizSpeaker.setOnClickListener(this);

        Log.i("SubVCategoryName", "=" + 0 + PreferenceConnector.readString(mContext, "subcategory_name", ""));

        txtHeaderRight.setText(CommonUtils.fromHtml(PreferenceConnector.readString(mContext, "tag_category_desciption", "")));


        // Without extras no question request is made, so both panels stay hidden.
        if (getIntent().getExtras() != null) {

            // Starts empty for a new quiz; review mode replaces it below with the list carried in
            // the intent.
            userSelectedOptionList = new ArrayList<>();

            // The extra must be present.
            subCategoryModelArrayList = (ArrayList<SubCategoryModel>) getIntent().getExtras().get("SubCategoryQuiz");
            positionClicked = (int) getIntent().getExtras().get("SubCategoryPosition");
            strGoneThrough = (String) getIntent().getExtras().get("GONE_THROUGH");

            // Review mode shows the review list panel and takes the answers recorded during the
            // previous run from the intent.
            if (strGoneThrough.equals("REVIEW")) {
                relativeReviewLayout.setVisibility(View.VISIBLE);

                userSelectedOptionList = (ArrayList<String>) getIntent().getSerializableExtra("ReviewList");
                Log.i("UserList", "=" + userSelectedOptionList.size());

            }

            // The chosen subcategory's name and id are written to preferences first, because the
            // request below and the header further down read them back from there.
            subCategoryModel = subCategoryModelArrayList.get(positionClicked);
            Log.i("SubCategoryId", "Main=" + subCategoryModel.getSubcategory_id());
            Log.i("SubCategorySize", "=" + subCategoryModelArrayList.size());
            PreferenceConnector.writeString(mContext, "subcategory_name", subCategoryModel.getSubcategory_name());
            PreferenceConnector.writeString(mContext, "subcategory_id", subCategoryModel.getSubcategory_id());

            // With no connection nothing is fetched, so the quiz stays hidden and only the toast
            // appears.
            if (CommonUtils.isConnectingToInternet(mContext)) {
                requestGetQuestionList(PreferenceConnector.readString(mContext, "category_id", ""), PreferenceConnector.readString(mContext, "subcategory_id", ""));
            } else {
                Toast.makeText(mContext, "Internet Connection Unavailable", Toast.LENGTH_SHORT).show();
            }

        }

        // Built after the preferences write, so it shows the category name, then " -> ", then the
        // subcategory chosen by this launch.
        txtHeaderLeft.setText(PreferenceConnector.readString(mContext, "category_name", "") + " -> " + PreferenceConnector.readString(mContext, "subcategory_name", ""));

        // Tags 1 to 4 are the option numbers that checkedChangeListener compares with the parsed
        // correct answer, and that it switches on to pick the button for the advancing listener.
        radioOptionOne.setTag(1);
        radioOptionTwo.setTag(2);
        radioOptionThree.setTag(3);
        radioOptionFour.setTag(4);

        // The close listener below requests a new ad, so a fresh one starts loading whenever one
        // is dismissed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_ads));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();

            }
        });

        requestNewInterstitial();


    }

    /**
     * Builds a default request with no extra settings and starts loading it into the shared
     * interstitial.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }



    /**
     * Defers to the default behaviour; the toolbar back area also calls it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Marks the pending request as the quiz fetch, then posts the category and subcategory ids as
     * form fields to the quiz endpoint; the reply arrives in callBackAIOKHttpResonse.
     */
    private void requestGetQuestionList(String categoryid, String subcategoryid) {

        REQUEST_FOR = Config.GET_QUIZ;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("category_id", categoryid);
        hashMap.put("subcategory_id", subcategoryid);

        new AIOkHttpRequest().sendRequest(mContext, "POST", Config.PRE_URL + Config.GET_QUIZ, hashMap, this, true);

    }


    /**
     * Handles only the quiz fetch. A "YES" result, compared ignoring case, has its Data.question
     * array turned into QuestionModel entries; any other result shows the server's Message. A
     * missing key throws JSONException, which is only printed, and the panels are left unchanged.
     */
    @Override
    public void callBackAIOKHttpResonse(String response) {
        if (REQUEST_FOR.equals(Config.GET_QUIZ)) {
            String message;
            Log.i("GetREsponse", "=" + response);
            try {
                JSONObject json = new JSONObject(response);
                message = json.getString(TAG_MESSAGE);

                String result = json.getString(TAG_RESULT);

                if (result.equalsIgnoreCase("YES")) {
                    JSONObject jsonObjectData = json.getJSONObject(TAG_DATA);

                    JSONArray jsonArrayQuestion = jsonObjectData.getJSONArray(TAG_QUESTION_OBJ_QUESTION);

                    // Every question field is read with getString, so one absent key stops the
                    // loop and sends the whole response to the catch.
                    for (int i = 0; i < jsonArrayQuestion.length(); i++) {

                        JSONObject jsonObjectQuestion = jsonArrayQuestion.getJSONObject(i);
                        String strQuestion = jsonObjectQuestion.getString(TAG_QUESTION);
                        String strAnswer2 = jsonObjectQuestion.getString(TAG_ANSWER_2);
                        String strCorrectAnswer = jsonObjectQuestion.getString(TAG_CORRECT_ANSWER);
                        String strAnswer1 = jsonObjectQuestion.getString(TAG_ANSWER_1);
                        String strCreatedAt = jsonObjectQuestion.getString(TAG_CREATED_AT);
                        String strAnswer4 = jsonObjectQuestion.getString(TAG_ANSWER_4);
                        String strAnswer3 = jsonObjectQuestion.getString(TAG_ANSWER_3);

                        String strQuestionId = jsonObjectQuestion.getString(TAG_QUESTION_ID);
                        String strQId = jsonObjectQuestion.getString(TAG_QID);
                        String strSubcategoryId = jsonObjectQuestion.getString(TAG_SUBCATEGORY_ID);
                        String strCategoryId = jsonObjectQuestion.getString(TAG_CATEGORY_ID);

                        String strModifiedAt = jsonObjectQuestion.getString(TAG_MODIFIED_AT);


                        String strStatus = jsonObjectQuestion.getString(TAG_STATUS);
                        String strExplanation = jsonObjectQuestion.getString("explain_question");
                        String strQuestionType = jsonObjectQuestion.getString("question_type");
                        String strAnswer1Type = jsonObjectQuestion.getString("answer1_type");
                        String strAnswer2Type = jsonObjectQuestion.getString("answer2_type");
                        String strAnswer3Type = jsonObjectQuestion.getString("answer3_type");
                        String strAnswer4Type = jsonObjectQuestion.getString("answer4_type");
                        String strExplainType = jsonObjectQuestion.getString("explain_type");

                        // In review mode each question gets the recorded answer at the same index;
                        // a normal quiz passes empty strings for the selected answer and the
                        // explanation.
                        if (strGoneThrough.equals("REVIEW")) {
                            // Pads the recorded answers with "NA" until there is one per question,
                            // so get(i) works for questions never answered; for example, 10
                            // questions with 7 answers gain 3 "NA" entries. After the first pass
                            // the loop condition is already false.
                            while (userSelectedOptionList.size() < jsonArrayQuestion.length()) {
                                Log.i("WhileCheck", "=InsideWhileLoop");
                                userSelectedOptionList.add("NA");
                            }
                            questionModelArrayList.add(new QuestionModel(strQuestionId, strQId, strCategoryId, strSubcategoryId, strQuestion, strAnswer1, strAnswer2, strAnswer3, strAnswer4, strCorrectAnswer, strStatus, userSelectedOptionList.get(i), strExplanation, strQuestionType, strAnswer1Type, strAnswer2Type, strAnswer3Type, strAnswer4Type, strExplainType));
                        } else {
                            questionModelArrayList.add(new QuestionModel(strQuestionId, strQId, strCategoryId, strSubcategoryId, strQuestion, strAnswer1, strAnswer2, strAnswer3, strAnswer4, strCorrectAnswer, strStatus, "", "", strQuestionType, strAnswer1Type, strAnswer2Type, strAnswer3Type, strAnswer4Type, strExplainType));

                        }

                    }


                    // Review mode fills the list adapter instead of running the quiz, and the quiz
                    // panel stays hidden.
                    if (strGoneThrough.equals("REVIEW")) {
                        layoutQuiz.setVisibility(View.GONE);
                        QuizReviewListAdapter quizReviewListAdapter = new QuizReviewListAdapter(MainQuizLayout.this, questionModelArrayList);
                        listReview.setAdapter(quizReviewListAdapter);
                    } else if (questionModelArrayList.isEmpty()) {
                        // No question to show: the server's message is shown instead.
                        Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                    } else {
                        anotherQuestionArrylist.addAll(questionModelArrayList);

                        layoutQuiz.setVisibility(View.VISIBLE);

                        // The first question is shown from index 0; an empty list took the
                        // branch above.
                        questionText.setText(CommonUtils.fromHtml(questionModelArrayList.get(questionId).getStrQID()) + " " + CommonUtils.fromHtml(questionModelArrayList.get(questionId).getStrQuestionText()));
                        radioOptionOne.setText(CommonUtils.fromHtml(questionModelArrayList.get(questionId).getStrOptionOne()));
                        radioOptionTwo.setText(CommonUtils.fromHtml(questionModelArrayList.get(questionId).getStrOptionTwo()));
                        radioOptionThree.setText(CommonUtils.fromHtml(questionModelArrayList.get(questionId).getStrOptionThree()));
                        radioOptionFour.setText(CommonUtils.fromHtml(questionModelArrayList.get(questionId).getStrOptionFour()));
                        // The answer listener is attached only now, once the first question's text
                        // is on the buttons.
                        setRadioGroupListener();
                    }

                    // Runs on every "YES" response, including review mode and an empty list.
                    questionText.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in_out));

                } else {
                    Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Attaches the answer listener; onClickListener detaches and reattaches the same listener
     * around clearing the checks.
     */
    private void setRadioGroupListener() {

        radioGroupAnswer.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Runs on the same tap as checkedChangeListener, after it. It moves questionId forward at
     * once, then waits 400 ms so the coloured feedback stays visible before the next question or
     * the results appear.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

            // Stops at the list size; for example, with 10 questions, the tap on index 9 raises
            // questionId to 10, which sends the delayed step to the results branch.
            if (questionId < questionModelArrayList.size()) {
                questionId = questionId + 1;
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (questionId < questionModelArrayList.size()) {

                        questionText.setText(CommonUtils.fromHtml(questionModelArrayList.get(questionId).getStrQID()) + " " + CommonUtils.fromHtml(questionModelArrayList.get(questionId).getStrQuestionText()));
                        radioOptionOne.setText(CommonUtils.fromHtml(questionModelArrayList.get(questionId).getStrOptionOne()));
                        radioOptionTwo.setText(CommonUtils.fromHtml(questionModelArrayList.get(questionId).getStrOptionTwo()));
                        radioOptionThree.setText(CommonUtils.fromHtml(questionModelArrayList.get(questionId).getStrOptionThree()));
                        radioOptionFour.setText(CommonUtils.fromHtml(questionModelArrayList.get(questionId).getStrOptionFour()));

                        // Next, the answer listener is taken off so the clearCheck below is not
                        // handled as an answer, and it is reattached once the buttons are reset.
                        questionText.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in_out));

                        ((RadioGroup) view.getParent()).setOnCheckedChangeListener(null);
                        ((RadioGroup) view.getParent()).clearCheck();
                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));

                        // correctRadio is the button set by the last answer; it is whitened too,
                        // because a wrong answer coloured it green.
                        correctRadio.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                        ((RadioGroup) view.getParent()).setEnabled(true);
                        // Undoes the per-button disabling from the answer listener so the next
                        // question can be answered.
                        for (int i = 0; i < radioGroupAnswer.getChildCount(); i++) {
                            radioGroupAnswer.getChildAt(i).setEnabled(true);
                        }

                        ((RadioGroup) view.getParent()).setOnCheckedChangeListener(checkedChangeListener);
                        // Drops any callbacks still queued on this handler, so no further delayed
                        // step runs for this question.
                        handler.removeCallbacksAndMessages(null);
                    } else {

                        // Past the last question, the quiz panel is swapped for the results panel
                        // with the final counts.
                        layoutResults.setVisibility(View.VISIBLE);
                        layoutQuiz.setVisibility(View.GONE);
                        txtRightAnswerCount.setText(String.valueOf(countCorrectAnswer));

                        txtWrongAnswerCount.setText(String.valueOf(countWrongAnswer));



                    }

                }
            }, 400);
        }
    };

    /**
     * Scores one answer. It finds correctRadio from the 1-based correct answer, then locks the
     * options, records the chosen text, colours and counts the choice, plays a sound, and gives
     * the chosen button the advancing listener.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {

            // Once questionId reaches the list size the quiz is over, and only a toast shows.
            if (questionId < questionModelArrayList.size()) {
                RadioButton radioButtonChecked = (RadioButton) findViewById(checkedId);
                // The correct answer is a 1-based string, so "3" selects the child at index 2.
                correctRadio = (RadioButton) radiogroup.getChildAt(Integer.parseInt(questionModelArrayList.get(questionId).getStrCorrectAnswer()) - 1);
                // Acts only when the button for the new id is actually checked.
                if (radioButtonChecked.isChecked()) {

                    radiogroup.setEnabled(false);
                    // The group's flag does not reach its buttons, so they are disabled too until
                    // the next question: a second tap is neither scored nor advances again.
                    for (int i = 0; i < radiogroup.getChildCount(); i++) {
                        radiogroup.getChildAt(i).setEnabled(false);
                    }
                    Log.i("GetRadioAnswer", "DEBUG=" + radioButtonChecked.getText().toString() + "==" + questionId);

                    // Appended rather than set by index, so the list order is the order answers
                    // were given.
                    userSelectedOptionList.add(radioButtonChecked.getText().toString());
                    Log.i("UserSelectedOption", "=" + userSelectedOptionList.size());

                    // Compares the button's tag from onCreate with the parsed answer; for example,
                    // tapping the button tagged 2 when the answer is "2" colours it green and adds
                    // one to countCorrectAnswer.
                    if ((Integer) radioButtonChecked.getTag() == Integer.parseInt(questionModelArrayList.get(questionId).getStrCorrectAnswer())) {
                        radioButtonChecked.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));

                        countCorrectAnswer = countCorrectAnswer + 1;
                        // A new player is made for each correct answer, and the previous one is
                        // released first; onStop may already have released it and set it to null.
                        if (mp_correct != null) mp_correct.release();
                        mp_correct = MediaPlayer.create(mContext, R.raw.correct);
                        mp_correct.start();

                        Log.i("PlayingOrNot", "=" + mp_correct.isPlaying());
                        // Returning true from the error listener marks the error as handled, so
                        // the completion listener is not called for it.
                        mp_correct.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                Log.i("OnError", "+Media" + mediaPlayer + "=" + i + "=" + i1);

                                mediaPlayer.reset();

                                mediaPlayer.start();
                                return true;
                            }
                        });

                    } else {
                        // A wrong answer colours the choice red and the correct button green, and
                        // counts toward countWrongAnswer.
                        radioButtonChecked.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorRed));
                        correctRadio.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                        countWrongAnswer = countWrongAnswer + 1;
                        // Same player handling as the correct path, using the other sound.
                        if (mp_wrong != null) mp_wrong.release();
                        mp_wrong = MediaPlayer.create(mContext, R.raw.wrong);
                        mp_wrong.start();
                        Log.i("PlayingOrNot", "wrong__=" + mp_wrong.isPlaying());
                        mp_wrong.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                Log.i("OnError", "+Media" + mediaPlayer + "=" + i + "=" + i1);

                                mediaPlayer.reset();
                                mediaPlayer.start();

                                return true;
                            }
                        });

                    }
                    // Only the button just chosen gets the advancing click listener, which the
                    // same tap then runs to move to the next question. Once set, the listener
                    // stays on that button for later questions.
                    if (radiogroup.getCheckedRadioButtonId() != View.NO_ID) {
                        // Tags 1 to 4 match the four option buttons, so each case binds the
                        // listener to the button just chosen.
                        switch ((Integer) radioButtonChecked.getTag()) {
                            case 1:
                                radioOptionOne.setOnClickListener(onClickListener);
                                break;

                            case 2:
                                radioOptionTwo.setOnClickListener(onClickListener);
                                break;

                            case 3:
                                radioOptionThree.setOnClickListener(onClickListener);
                                break;

                            case 4:
                                radioOptionFour.setOnClickListener(onClickListener);
                                break;
                        }
                    }
                }
            } else {
                Toast.makeText(mContext, "Finished Quiz", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Stops and releases both sound players when the activity leaves the screen; setting them to
     * null lets the answer listener create fresh ones if the quiz goes on after a return.
     */
    @Override
    protected void onStop() {

        super.onStop();

        if (mp_correct != null) {
            if (mp_correct.isPlaying()) {
                mp_correct.stop();

            }
            mp_correct.release();
            mp_correct = null;

        }
        if (mp_wrong != null) {
            if (mp_wrong.isPlaying()) {
                mp_wrong.stop();

            }
            mp_wrong.release();
            mp_wrong = null;
        }
    }

    /**
     * Dispatches the four navigation buttons and the speaker icon. Each relaunch case writes the
     * target subcategory's name to preferences and starts this same activity with CLEAR_TOP and no
     * transition animation.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reset relaunches the same subcategory; "RESET1" is not "REVIEW", so the new instance
            // runs a fresh quiz with zeroed counts.
            case R.id.btnResetQuiz:

                Log.i("ResetQuiz", "==" + subCategoryModelArrayList.size());

                subCategoryModel = subCategoryModelArrayList.get(positionClicked);

                PreferenceConnector.writeString(mContext, "subcategory_name", subCategoryModel.getSubcategory_name());

                Intent toRestartCategory = new Intent(this, MainQuizLayout.class);
                toRestartCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                toRestartCategory.putExtra("GONE_THROUGH", "RESET1");
                toRestartCategory.putExtra("SubCategoryQuiz", subCategoryModelArrayList);
                toRestartCategory.putExtra("SubCategoryPosition", positionClicked);
                startActivity(toRestartCategory);
                // These visibility changes apply to the current instance while the relaunch takes
                // over.
                layoutResults.setVisibility(View.GONE);
                layoutQuiz.setVisibility(View.VISIBLE);
                overridePendingTransition(0, 0);


                break;


            case R.id.btnPreviousQuiz:
                // Moves back one subcategory; at the first one the position stays 0 and only a
                // toast appears.
                positionClicked = positionClicked - 1;

                Log.i("PreviousQuiz", "==" + subCategoryModelArrayList.size());
                if (positionClicked < 0) {
                    positionClicked = 0;
                    Toast.makeText(mContext, "No Previous Data Exists", Toast.LENGTH_SHORT).show();
                } else {
                    subCategoryModel = subCategoryModelArrayList.get(positionClicked);

                    PreferenceConnector.writeString(mContext, "subcategory_name", subCategoryModel.getSubcategory_name());

                    Intent toStartPreviousCategory = new Intent(this, MainQuizLayout.class);
                    toStartPreviousCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    toStartPreviousCategory.putExtra("GONE_THROUGH", "PREVIOUS");
                    toStartPreviousCategory.putExtra("SubCategoryQuiz", subCategoryModelArrayList);
                    toStartPreviousCategory.putExtra("SubCategoryPosition", positionClicked);
                    startActivity(toStartPreviousCategory);
                    layoutResults.setVisibility(View.GONE);
                    layoutQuiz.setVisibility(View.VISIBLE);
                    overridePendingTransition(0, 0);
                }


                break;
            case R.id.btnNextQuiz:
                Log.i("NextQuiz", "==" + subCategoryModelArrayList.size());


                // Moves forward one subcategory; for example, with 5 subcategories at position 4
                // the step gives 5, which fails the check, so the position returns to 4 and a
                // toast appears.
                positionClicked = positionClicked + 1;
                if (positionClicked < subCategoryModelArrayList.size()) {
                    subCategoryModel = subCategoryModelArrayList.get(positionClicked);
                    PreferenceConnector.writeString(mContext, "subcategory_name", subCategoryModel.getSubcategory_name());

                    Intent toStartNextCategory = new Intent(this, MainQuizLayout.class);
                    toStartNextCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    toStartNextCategory.putExtra("GONE_THROUGH", "NEXT");

                    toStartNextCategory.putExtra("SubCategoryQuiz", subCategoryModelArrayList);
                    toStartNextCategory.putExtra("SubCategoryPosition", positionClicked);
                    startActivity(toStartNextCategory);
                    layoutResults.setVisibility(View.GONE);
                    layoutQuiz.setVisibility(View.VISIBLE);
                    overridePendingTransition(0, 0);

                } else {
                    Log.i("NextQuiz", "=else Category=");
                    positionClicked = subCategoryModelArrayList.size() - 1;
                    Toast.makeText(mContext, "No Next data Exists", Toast.LENGTH_SHORT).show();
                }


                break;
            // Review hides both quiz panels here, then relaunches the same subcategory in "REVIEW"
            // mode with the recorded answers, which the new instance pairs with the questions it
            // fetches again.
            case R.id.btnReviewQuiz:
                relativeReviewLayout.setVisibility(View.VISIBLE);
                layoutResults.setVisibility(View.GONE);
                layoutQuiz.setVisibility(View.GONE);


                Log.i("ResetQuiz", "==" + subCategoryModelArrayList.size());

                subCategoryModel = subCategoryModelArrayList.get(positionClicked);

                PreferenceConnector.writeString(mContext, "subcategory_name", subCategoryModel.getSubcategory_name());

                Log.i("ReviewQuiz", "=" + userSelectedOptionList.size());

                Intent toRestartCategoryReview = new Intent(this, MainQuizLayout.class);
                toRestartCategoryReview.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                toRestartCategoryReview.putExtra("GONE_THROUGH", "REVIEW");
                toRestartCategoryReview.putExtra("SubCategoryQuiz", subCategoryModelArrayList);
                toRestartCategoryReview.putExtra("SubCategoryPosition", positionClicked);
                toRestartCategoryReview.putExtra("ReviewList", userSelectedOptionList);

                startActivity(toRestartCategoryReview);
                overridePendingTransition(0, 0);

                break;

            // Reads the question and the four options aloud with digits spaced out, queued after
            // any speech already playing.
            case R.id.imgQuizSpeaker:
                speakOut("Question " + spellOutDigits(questionText.getText().toString()) + "Options " + spellOutDigits(radioOptionOne.getText().toString()) + " " + spellOutDigits(radioOptionTwo.getText().toString()) + " " + spellOutDigits(radioOptionThree.getText().toString()) + " " + spellOutDigits(radioOptionFour.getText().toString()));
                break;

            default:
                break;
        }


    }


    /**
     * Returns the text with a space after every digit and each 0 written as "zero", leaving other
     * characters unchanged; for example, "Q12 0" becomes "Q1 2  zero ".
     */
    public String spellOutDigits(String str) {
        StringBuilder builder = new StringBuilder();

        for (char ch : str.toCharArray()) {

            if (Character.isDigit(ch)) {
                // Append a space after each digit, spelling out zero

                if (ch == '0') {
                    builder.append("zero");
                } else {
                    builder.append(ch);
                }
                builder.append(" ");
            } else {
                builder.append(ch);
            }
        }

        Log.i("Append", "=" + builder.toString());

        return builder.toString();
    }

    /**
     * The engine is stopped and shut down before the superclass call, releasing the engine's
     * resources.
     */
    @Override
    public void onDestroy() {
        // Shutdown TTS
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Sets a lower pitch each time, then queues the text. From Lollipop on, the four-argument
     * speak is used, with no params bundle and no utterance id; older versions use the
     * three-argument form.
     */
    private void speakOut(String text) {

        tts.setPitch(0.6f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)

            tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);

        else
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    /**
     * Called once the engine is ready. On success it sets the locale again, now that the engine
     * can report whether its language data is missing or unsupported; both failures are only
     * logged.
     */
    @Override
    public void onInit(int i) {

        if (i == TextToSpeech.SUCCESS) {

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
