/*
 * Runs one section of a timed mock test inside the ActMockQuizTabs host activity. It shows one
 * question at a time with four options, each either text or an image loaded by URL, records the
 * chosen option and later grades and reviews the section. The host passes data in through
 * updateViews (shared count widgets, the map from section id to saved answers, the section id and
 * its question count) and getSectionWiseData (the section's questions), and both must run before
 * the quiz buttons are used. Save & next stores an answered copy of the current question in the
 * local list and in the map's list for its section, then shows the next question or turns the
 * host's pager; Clear answer undoes this for the current question. Submitting grades the map's
 * list against each question's correct answer, and review mode, a flag on the host, shows
 * questions again read-only with green and red marking and an explanation, while a text-to-speech
 * engine can read the question and its text options aloud.
 */
package com.pt.samanyagyan.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.activity.ActMockQuizTabs;
import com.pt.samanyagyan.model.MockQuestionModel;
import com.pt.samanyagyan.model.MockSectionModel;
import com.pt.samanyagyan.utils.CommonUtils;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class FragMockMainQuizLayout extends Fragment implements View.OnClickListener, TextToSpeech.OnInitListener {
    /**
     * Zero-based index of the question on screen, used by the review Previous/Next buttons;
     * showData sets it to the question's qid minus one, so qids are taken to be 1-based positions
     * in the section list.
     */
    private int reviewCounter = 0;
    private Context mContext;
    private View rootView;
    private Button btnMockReviewQuiz, btnSubmitExam, btnSaveNext, btnClearAnswer, btnReviewPrevious, btnReviewNext, btnAnswerCount, btnNotAnswerCount, btnWrongAnswer;
    private TextView txtHeaderLeft, txtSubHeaderLeft, txtMockRightAnswerCount, txtMockWrongAnswerCount,
            txtMockNoQuestionCount, txtMockNotAnswerCount, txtInstruction, txtExplanationShow, questionText;
    private LinearLayout linearMainMockQuiz, layoutMockResults, linearExplanation, bottomView,
            bottomReviewView, LinearInstruction, linearArrowSlider, linearImageQuestion, linearWrongAnswer;
    private RecyclerView recyclerSectionView;
    private ArrayList<MockSectionModel> mockSectionModelArrayList;
    private View viewDivider;
    private RadioButton radioImageQuestion, radioImageOptionOne, radioImageOptionTwo, radioImageOptionThree,
            radioImageOptionFour, radioOptionOne, radioOptionTwo, radioOptionThree, radioOptionFour;
    private LinearLayout linearImageOptionOne, linearImageOptionTwo,
            linearImageOptionThree, linearImageOptionFour;
    private ImageView imageViewOptionOne, imageViewOptionTwo, imageViewOptionThree, imageViewOptionFour,
            imageViewQuestion, ImageExplanationShow, imageTextToLoudQuestion, ImageDummy, imgOptionOneMark,
            imgOptionOneImageMark, imgOptionTwoMark, imgOptionTwoImageMark, imgOptionThreeMark, imgOptionThreeImageMark,
            imgOptionFourMark, imgOptionFourImageMark;
    /**
     * strCurrentQuestionNumber holds the qid of the question on screen and is parsed as its
     * 1-based position by the save and clear handlers; sectionQuestionCount comes from the host as
     * text and is compared with that position to detect the end of the test.
     */
    private String strMockCategoryId = "", strSelectedMockID = "", strCurrentSectionId = "", strCurrentQuestionNumber = "",
            sectionQuestionCount = "0";
    /**
     * Maps a section id to the questions answered and saved in that section; updateViews replaces
     * it with the host's map, so the host and this fragment share the entries.
     */
    private LinkedHashMap<String, List<MockQuestionModel>> linkedHashMapAnswer;
    /**
     * mockQuestionModelArrayList is this fragment's own copy of the section's questions, and
     * entries are swapped for new models on save and clear; mockSectionFirstAnswerList is the
     * working list of saved answers for the current section.
     */
    private ArrayList<MockQuestionModel> mockQuestionModelArrayList, mockSectionFirstAnswerList;
    private ScrollView ScrollMainQuizLayout;
    private AdView adView;
    private WebView webview_instruction;
    private TextToSpeech tts;
    private MockQuestionModel currentQuestionModel;
    /**
     * Spoken form of the text options, rebuilt by showData for each question and appended by
     * speakOut after the question text.
     */
    private StringBuilder stringBuilderOptions;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public FragMockMainQuizLayout() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.i("Frag", "OnCreate");
        // The inflated view is kept in a field, so later calls return the same view and the
        // widgets bound in onActivityCreated stay valid.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.activity_main_mock_quiz_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("Frag", "onActivityCreated");
        // Starts the ads SDK with the app id from Config before the banner below requests an ad.
        MobileAds.initialize(getActivity(), Config.BANNER_AD_MOB_APP_ID);
        mContext = getActivity();
        mockSectionModelArrayList = new ArrayList<>();
        linkedHashMapAnswer = new LinkedHashMap<>();
        recyclerSectionView = (RecyclerView) rootView.findViewById(R.id.recyclerSectionView);
        recyclerSectionView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The section strip uses an adapter owned by the host; every cast of mContext in this
        // class needs the host to be an ActMockQuizTabs, otherwise a ClassCastException is thrown.
        recyclerSectionView.setAdapter(((ActMockQuizTabs) mContext).sectionViewAdapter);
        imageViewOptionOne = (ImageView) rootView.findViewById(R.id.ImageViewOptionOne);
        imageViewOptionTwo = (ImageView) rootView.findViewById(R.id.ImageViewOptionTwo);
        imageViewOptionThree = (ImageView) rootView.findViewById(R.id.ImageViewOptionThree);
        imageViewOptionFour = (ImageView) rootView.findViewById(R.id.ImageViewOptionFour);
        imageViewQuestion = (ImageView) rootView.findViewById(R.id.ImageViewQuestion);
        ImageExplanationShow = (ImageView) rootView.findViewById(R.id.ImageExplanationShow);
        linearImageOptionOne = (LinearLayout) rootView.findViewById(R.id.linearImageOptionOne);
        linearImageOptionTwo = (LinearLayout) rootView.findViewById(R.id.linearImageOptionTwo);
        linearImageOptionThree = (LinearLayout) rootView.findViewById(R.id.linearImageOptionThree);
        linearImageOptionFour = (LinearLayout) rootView.findViewById(R.id.linearImageOptionFour);
        linearImageQuestion = (LinearLayout) rootView.findViewById(R.id.linearImageQuestion);
        linearMainMockQuiz = (LinearLayout) rootView.findViewById(R.id.linearMainMockQuiz);
        layoutMockResults = (LinearLayout) rootView.findViewById(R.id.layoutMockResults);
        bottomView = (LinearLayout) rootView.findViewById(R.id.bottomView);
        bottomReviewView = (LinearLayout) rootView.findViewById(R.id.bottomReviewView);
        LinearInstruction = (LinearLayout) rootView.findViewById(R.id.LinearInstruction);
        linearExplanation = (LinearLayout) rootView.findViewById(R.id.linearExplanation);


        radioImageQuestion = (RadioButton) rootView.findViewById(R.id.radioImageQuestion);
        radioImageOptionOne = (RadioButton) rootView.findViewById(R.id.radioImageOptionOne);
        radioImageOptionTwo = (RadioButton) rootView.findViewById(R.id.radioImageOptionTwo);
        radioImageOptionThree = (RadioButton) rootView.findViewById(R.id.radioImageOptionThree);
        radioImageOptionFour = (RadioButton) rootView.findViewById(R.id.radioImageOptionFour);

        btnSaveNext = (Button) rootView.findViewById(R.id.btnSaveNext);
        btnClearAnswer = (Button) rootView.findViewById(R.id.btnClearAnswer);
        btnSubmitExam = (Button) rootView.findViewById(R.id.btnSubmitExam);
        btnMockReviewQuiz = (Button) rootView.findViewById(R.id.btnMockReviewQuiz);
        btnReviewNext = (Button) rootView.findViewById(R.id.btnReviewNext);
        btnReviewPrevious = (Button) rootView.findViewById(R.id.btnReviewPrevious);
        radioOptionOne = (RadioButton) rootView.findViewById(R.id.radioOptionOne);
        radioOptionTwo = (RadioButton) rootView.findViewById(R.id.radioOptionTwo);
        radioOptionThree = (RadioButton) rootView.findViewById(R.id.radioOptionThree);
        radioOptionFour = (RadioButton) rootView.findViewById(R.id.radioOptionFour);
        txtHeaderLeft = (TextView) rootView.findViewById(R.id.txtHeaderLeft);
        txtSubHeaderLeft = (TextView) rootView.findViewById(R.id.txtSubHeaderLeft);
        txtMockRightAnswerCount = (TextView) rootView.findViewById(R.id.txtMockRightAnswerCount);
        txtMockWrongAnswerCount = (TextView) rootView.findViewById(R.id.txtMockWrongAnswerCount);
        txtMockNoQuestionCount = (TextView) rootView.findViewById(R.id.txtMockNoQuestionCount);
        txtMockNotAnswerCount = (TextView) rootView.findViewById(R.id.txtMockNotAnswerCount);
        txtExplanationShow = (TextView) rootView.findViewById(R.id.txtExplanationShow);
        ScrollMainQuizLayout = (ScrollView) rootView.findViewById(R.id.ScrollMainQuizLayout);
        questionText = (TextView) rootView.findViewById(R.id.questionText);
        viewDivider = rootView.findViewById(R.id.viewDivider);


        webview_instruction = (WebView) rootView.findViewById(R.id.webview_instruction);
        imgOptionOneMark = (ImageView) rootView.findViewById(R.id.imgOptionOneMark);
        imgOptionOneImageMark = (ImageView) rootView.findViewById(R.id.imgOptionOneImageMark);
        imgOptionTwoMark = (ImageView) rootView.findViewById(R.id.imgOptionTwoMark);
        imgOptionTwoImageMark = (ImageView) rootView.findViewById(R.id.imgOptionTwoImageMark);
        imgOptionThreeMark = (ImageView) rootView.findViewById(R.id.imgOptionThreeMark);
        imgOptionThreeImageMark = (ImageView) rootView.findViewById(R.id.imgOptionThreeImageMark);
        imgOptionFourMark = (ImageView) rootView.findViewById(R.id.imgOptionFourMark);
        imgOptionFourImageMark = (ImageView) rootView.findViewById(R.id.imgOptionFourImageMark);
        imageTextToLoudQuestion = (ImageView) rootView.findViewById(R.id.imageTextToLoudQuestion);
        ImageDummy = (ImageView) rootView.findViewById(R.id.ImageDummy);
        // The engine binds asynchronously and reports readiness to onInit through this fragment;
        // the language and speech rate set right after may run before the engine is ready, which
        // is why onInit sets the language again.
        tts = new TextToSpeech(getActivity(), this);
        tts.setLanguage(new Locale("hin"));
        tts.setSpeechRate(0.9f);


        btnSaveNext.setOnClickListener(this);
        btnClearAnswer.setOnClickListener(this);
        btnSubmitExam.setOnClickListener(this);
        imageTextToLoudQuestion.setOnClickListener(this);
        radioImageOptionFour.setOnClickListener(this);
        radioImageOptionOne.setOnClickListener(this);
        radioImageOptionTwo.setOnClickListener(this);
        radioImageOptionThree.setOnClickListener(this);
        btnReviewNext.setOnClickListener(this);
        btnReviewPrevious.setOnClickListener(this);
        // The header shows the category name saved in preferences, with an empty string when none
        // is stored.
        txtHeaderLeft.setText(PreferenceConnector.readString(mContext, "tag_mock_selected_category", ""));
        radioOptionOne.setOnClickListener(this);
        radioOptionTwo.setOnClickListener(this);
        radioOptionThree.setOnClickListener(this);
        radioOptionFour.setOnClickListener(this);
        btnMockReviewQuiz.setOnClickListener(this);
        adView = (AdView) rootView.findViewById(R.id.adViewQuiz);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The category id and mock id are read once from preferences when the view is set up.
        strMockCategoryId = PreferenceConnector.readString(mContext, "tag_mock_category_id", "");
        strSelectedMockID = PreferenceConnector.readString(mContext, "tag_mock_mock_id", "");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs how many back stack entries the fragment manager holds at each resume.
        Log.i("Frag", "onResume::" + getFragmentManager().getBackStackEntryCount());
    }

    //Show Instruction Data in Webview
    public void instructionData(String strHtml) {
        // Hides the question and result panels and both submit and clear buttons, leaving only
        // Save & next relabelled "BACK"; the save handler checks that exact label to restore the
        // quiz instead of saving.
        linearMainMockQuiz.setVisibility(View.GONE);
        layoutMockResults.setVisibility(View.GONE);
        btnSubmitExam.setVisibility(View.GONE);
        btnClearAnswer.setVisibility(View.GONE);
        btnSaveNext.setVisibility(View.VISIBLE);
        btnSaveNext.setText("BACK");
        LinearInstruction.setVisibility(View.VISIBLE);
        // The HTML string is loaded directly with a UTF-8 charset, so non-ASCII instruction text
        // shows correctly.
        webview_instruction.loadData(strHtml, "text/html; charset=utf-8", "UTF-8");
    }

    //Update Mock Section Views Data
    public void updateViews(Button btnAnswerCount, Button btnNotAnswerCount, LinkedHashMap<String, List<MockQuestionModel>> linkedHashMapAnswer,
                            Button btnWrongAnswer, LinearLayout linearWrongAnswer, TextView txtInstruction, String sectionQuestionCount,
                            String strCurrentSectionId) {
        linearMainMockQuiz.setVisibility(View.VISIBLE);
        layoutMockResults.setVisibility(View.GONE);
        viewDivider.setVisibility(View.VISIBLE);
        // The explanation panel and the review Previous/Next bar are shown only while the host's
        // review flag is set, and they are hidden in normal test mode.
        if (((ActMockQuizTabs) mContext).IS_QUIZ_REVIEW) {
            linearExplanation.setVisibility(View.VISIBLE);
            bottomReviewView.setVisibility(View.VISIBLE);
        } else {
            bottomReviewView.setVisibility(View.GONE);
            linearExplanation.setVisibility(View.GONE);
        }
        // These widgets belong to the host and are only kept here; the save, clear and submit
        // handlers write their counts into them, so they stay null until this method runs.
        this.btnAnswerCount = btnAnswerCount;
        this.btnWrongAnswer = btnWrongAnswer;
        this.txtInstruction = txtInstruction;
        this.sectionQuestionCount = sectionQuestionCount;
        this.strCurrentSectionId = strCurrentSectionId;
        this.btnNotAnswerCount = btnNotAnswerCount;
        // Before anything is saved, every question in the section counts as not answered, so the
        // not-answered button starts at the section's question count.
        this.btnNotAnswerCount.setText(this.sectionQuestionCount);
        this.linkedHashMapAnswer = linkedHashMapAnswer;
        this.linearWrongAnswer = linearWrongAnswer;
    }

    //Get Sectionwise Data
    public void getSectionWiseData(ArrayList<MockQuestionModel> mockQuestionModelArrayData) {
        // The incoming list is copied, so later swaps of answered models change this fragment's
        // list and not the caller's.
        mockSectionFirstAnswerList = new ArrayList<>();
        mockQuestionModelArrayList = new ArrayList<>();
        mockQuestionModelArrayList.addAll(mockQuestionModelArrayData);
        int pos = 0;
        // With an empty list nothing is shown and the previous question's widgets stay as they
        // were.
        if (mockQuestionModelArrayList.size() > 0) {
            resetData();
            // Finds the first unanswered question so the test resumes there; if all questions are
            // answered pos stays 0 and the first question is shown.
            for (int i = 0; i < mockQuestionModelArrayList.size(); i++) {
                if (!mockQuestionModelArrayList.get(i).IS_ANSWERED()) {
                    pos = i;
                    break;
                }
            }
            // Review mode starts at the first question no matter which ones were answered.
            if (((ActMockQuizTabs) mContext).IS_QUIZ_REVIEW) {
                showData(mockQuestionModelArrayList.get(0));
            } else {
                showData(mockQuestionModelArrayList.get(pos));
            }

        }
    }

    public void showData(MockQuestionModel mockQuestionModel) {
        // Unchecks every option first so a choice from the previously shown question does not
        // carry over.
        resetData();
        currentQuestionModel = mockQuestionModel;

        // Integer.parseInt throws NumberFormatException if the qid is not a plain number, and both
        // the review counter and the save/clear handlers depend on it being numeric.
        strCurrentQuestionNumber = mockQuestionModel.getStr_qid_mock();
        int questionReview = Integer.parseInt(mockQuestionModel.getStr_qid_mock());
        Log.i("review::::", "=" + questionReview);
        // Keeps the review counter in step with the shown question, so Next/Previous move from
        // here; qid 5 gives index 4.
        reviewCounter = Integer.parseInt(mockQuestionModel.getStr_qid_mock()) - 1;
        //This is For Question
        if (IsTypeText(mockQuestionModel.getStr_question_type())) {
            imageTextToLoudQuestion.setVisibility(View.VISIBLE);
            questionText.setVisibility(View.VISIBLE);
            linearImageQuestion.setVisibility(View.GONE);
            // Html.fromHtml with a flag exists from API 24 (N); older devices use the one-argument
            // form, and the same split repeats for every option and the explanation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                questionText.setText(CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_qid_mock(), Html.FROM_HTML_MODE_LEGACY)) + ": " + CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_question(), Html.FROM_HTML_MODE_LEGACY)));
            } else {
                questionText.setText(CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_qid_mock())) + ": " + CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_question())));
            }
            questionText.startAnimation(AnimationUtils.loadAnimation(
                    mContext, R.anim.fade_in_out));
        } else {
            questionText.clearAnimation();
            imageTextToLoudQuestion.setVisibility(View.GONE);
            questionText.setVisibility(View.GONE);
            linearImageQuestion.setVisibility(View.VISIBLE);
            // The old bitmap is cleared before the new image loads, so the previous question's
            // picture is not seen while Glide fetches the new one.
            imageViewQuestion.setImageBitmap(null);
            // Image questions store a file name in the question field, joined to the upload base
            // URL and the "question_mock/" folder.
            CommonUtils.loadImageGlide(mContext, Config.UPLOAD_IMAGE_URL + "question_mock/" + mockQuestionModel.getStr_question(), imageViewQuestion);
        }

        //This is For Option One
        stringBuilderOptions = new StringBuilder();
        if (IsTypeText(mockQuestionModel.getStr_answer1_type())) {
            radioOptionOne.setVisibility(View.VISIBLE);
            linearImageOptionOne.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                radioOptionOne.setText(CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_answer_1(), Html.FROM_HTML_MODE_LEGACY)));
            } else {
                radioOptionOne.setText(CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_answer_1())));
            }
            // Digits are spaced out so the speech engine reads them one by one instead of as a
            // whole number.
            stringBuilderOptions.append("Options ").append(spellOutDigits(radioOptionOne.getText().toString()));
            // Logs whether option one's text is made only of digits.
            Log.i("IS_DIGIT", "=" + TextUtils.isDigitsOnly(radioOptionOne.getText().toString()));
            stringBuilderOptions.append(" ");
        } else {
            radioOptionOne.setVisibility(View.GONE);
            linearImageOptionOne.setVisibility(View.VISIBLE);
            imageViewOptionOne.setImageBitmap(null);
            // Image options follow the same pattern, each from its own folder from "answer1_mock/"
            // to "answer4_mock/".
            CommonUtils.loadImageGlide(mContext, Config.UPLOAD_IMAGE_URL + "answer1_mock/" + mockQuestionModel.getStr_answer_1(), imageViewOptionOne);
        }
        //This is For Option Two
        if (IsTypeText(mockQuestionModel.getStr_answer2_type())) {
            radioOptionTwo.setVisibility(View.VISIBLE);
            linearImageOptionTwo.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                radioOptionTwo.setText(CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_answer_2(), Html.FROM_HTML_MODE_LEGACY)));
            } else {
                radioOptionTwo.setText(CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_answer_2())));
            }
            stringBuilderOptions.append(spellOutDigits(radioOptionTwo.getText().toString()));
            stringBuilderOptions.append(" ");
        } else {
            radioOptionTwo.setVisibility(View.GONE);
            linearImageOptionTwo.setVisibility(View.VISIBLE);
            imageViewOptionTwo.setImageBitmap(null);
            CommonUtils.loadImageGlide(mContext, Config.UPLOAD_IMAGE_URL + "answer2_mock/" + mockQuestionModel.getStr_answer_2(), imageViewOptionTwo);
        }

        //This is For Option Three
        if (IsTypeText(mockQuestionModel.getStr_answer3_type())) {
            radioOptionThree.setVisibility(View.VISIBLE);
            linearImageOptionThree.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                radioOptionThree.setText(CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_answer_3(), Html.FROM_HTML_MODE_LEGACY)));
            } else {
                radioOptionThree.setText(CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_answer_3())));
            }
            stringBuilderOptions.append(spellOutDigits(radioOptionThree.getText().toString()));
            stringBuilderOptions.append(" ");
        } else {
            radioOptionThree.setVisibility(View.GONE);
            linearImageOptionThree.setVisibility(View.VISIBLE);
            imageViewOptionThree.setImageBitmap(null);
            CommonUtils.loadImageGlide(mContext, Config.UPLOAD_IMAGE_URL + "answer3_mock/" + mockQuestionModel.getStr_answer_3(), imageViewOptionThree);
        }
        //This is For Option Four
        if (IsTypeText(mockQuestionModel.getStr_answer4_type())) {
            radioOptionFour.setVisibility(View.VISIBLE);
            linearImageOptionFour.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                radioOptionFour.setText(CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_answer_4(), Html.FROM_HTML_MODE_LEGACY)));
            } else {
                radioOptionFour.setText(CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_answer_4())));
            }
            // The last option gets no trailing space, because nothing is appended after it.
            stringBuilderOptions.append(spellOutDigits(radioOptionFour.getText().toString()));
        } else {
            radioOptionFour.setVisibility(View.GONE);
            linearImageOptionFour.setVisibility(View.VISIBLE);
            imageViewOptionFour.setImageBitmap(null);
            CommonUtils.loadImageGlide(mContext, Config.UPLOAD_IMAGE_URL + "answer4_mock/" + mockQuestionModel.getStr_answer_4(), imageViewOptionFour);
        }

        Log.i("ExplainCompleteShow", "=" + stringBuilderOptions);

        Log.i("Explain#", "=" + mockQuestionModel.getStr_explain_question());
        Log.i("Explain#", "=" + questionReview);

        //This is For Answered Question
        if (mockQuestionModel.IS_ANSWERED()) {
            Log.i("runBug", "SelectedAnswer" + mockQuestionModel.getStrSelectedAnswer());
            String selectedAnswer = mockQuestionModel.getStrSelectedAnswer();
            // A second reset before restoring the saved choice, so exactly one radio ends up
            // checked.
            resetData();
            if (selectedAnswer.equals("1")) {
                if (IsTypeText(mockQuestionModel.getStr_answer1_type())) {
                    radioOptionOne.setChecked(true);
                } else {
                    radioImageOptionOne.setChecked(true);
                }
            }
            if (selectedAnswer.equals("2")) {
                if (IsTypeText(mockQuestionModel.getStr_answer2_type())) {
                    radioOptionTwo.setChecked(true);
                } else {
                    radioImageOptionTwo.setChecked(true);
                }
            }
            if (selectedAnswer.equals("3")) {
                if (IsTypeText(mockQuestionModel.getStr_answer3_type())) {
                    radioOptionThree.setChecked(true);
                } else {
                    radioImageOptionThree.setChecked(true);
                }
            }
            if (selectedAnswer.equals("4")) {
                if (IsTypeText(mockQuestionModel.getStr_answer4_type())) {
                    radioOptionFour.setChecked(true);
                } else {
                    radioImageOptionFour.setChecked(true);
                }
            }
            Log.i("review", "mockQuestionModel.IS_ANSWERED()::" + mockQuestionModel.IS_ANSWERED());
            //For Review, mark the right and the selected answer
            if (mockQuestionModel.IS_ANSWERED() && ((ActMockQuizTabs) mContext).IS_QUIZ_REVIEW) {
                setRadioReview();
                // Both values are compared as strings, so "2" and "2" match and a correct answer
                // of "2" against a saved "0" does not.
                if (mockQuestionModel.getStr_correct_answer().equals(mockQuestionModel.getStrSelectedAnswer())) {
                    updateImage();
                    setBackGroundReview(mockQuestionModel);
                    Log.i("question", "match");
                } else {
                    updateImage();
                    setBackGroundReview(mockQuestionModel);
                    setBackGroundRedReview(mockQuestionModel);
                    Log.i("question", "Notmatch");
                }
            }


        } else {
            // An unanswered question in review only gets its correct option painted green, with no
            // tick or cross.
            if (((ActMockQuizTabs) mContext).IS_QUIZ_REVIEW) {
                setRadioReview();
                setBackGroundNotAnswer(mockQuestionModel.getStr_correct_answer());
            }
        }
        Log.i("review", "QUIZ_REVIEW::" + ((ActMockQuizTabs) mContext).IS_QUIZ_REVIEW);

        // The explanation is shown only in review mode, as text or as an image from the
        // "explain_mock/" folder, depending on its type field.
        if (((ActMockQuizTabs) mContext).IS_QUIZ_REVIEW) {
            Log.i("Explain", "=" + mockQuestionModel.getStr_explain_question());
            Log.i("Explain", "=" + questionReview);
            if (IsTypeText(mockQuestionModel.getStr_explain_type())) {
                txtExplanationShow.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    txtExplanationShow.setText(CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_explain_question(), Html.FROM_HTML_MODE_LEGACY)));
                } else {
                    txtExplanationShow.setText(CommonUtils.trim(Html.fromHtml(mockQuestionModel.getStr_explain_question())));
                }
                ImageExplanationShow.setVisibility(View.GONE);
            } else {
                ImageExplanationShow.setVisibility(View.VISIBLE);
                txtExplanationShow.setVisibility(View.GONE);
                ImageExplanationShow.setImageBitmap(null);
                CommonUtils.loadImageGlide(mContext, Config.UPLOAD_IMAGE_URL + "explain_mock/" + mockQuestionModel.getStr_explain_question(), ImageExplanationShow);
            }

        }
    }

    // Spaces out digits (and spells "zero") so text to speech reads them one by one
    public String spellOutDigits(String word) {
        // Example: "2019" becomes "2 zero 1 9 " (each digit followed by a space and '0' spelled as
        // "zero"), and "A1" becomes "A1 "; an empty string returns an empty string.
        StringBuilder stringBuilderLatest = new StringBuilder();
        for (char c : word.toCharArray()) {
            if (Character.isDigit(c)) {
                if (c == '0' || c == '1') {
                    if (c == '1') {
                        stringBuilderLatest.append(c);
                    } else {
                        stringBuilderLatest.append("zero");
                    }
                } else {
                    stringBuilderLatest.append(c);
                }
                stringBuilderLatest.append(" ");
            } else {
                stringBuilderLatest.append(c);
            }

        }
        Log.i("Append", "=" + stringBuilderLatest.toString());
        return stringBuilderLatest.toString();
    }

    public void updateImage() {
        // Hides the tick and cross marks on both the text row and the image row of every option,
        // so marks from an earlier question are cleared before new ones are set.
        imgOptionOneMark.setVisibility(View.GONE);
        imgOptionOneImageMark.setVisibility(View.GONE);
        imgOptionTwoMark.setVisibility(View.GONE);
        imgOptionTwoImageMark.setVisibility(View.GONE);
        imgOptionThreeMark.setVisibility(View.GONE);
        imgOptionThreeImageMark.setVisibility(View.GONE);
        imgOptionFourMark.setVisibility(View.GONE);
        imgOptionFourImageMark.setVisibility(View.GONE);
    }

    public void setBackGroundReview(MockQuestionModel mockQuestionModel) {
        // The correct answer is expected as "1" to "4"; any other value only resets all options to
        // white, with no green.
        String correctAnswer = mockQuestionModel.getStr_correct_answer();
        if (correctAnswer.equals("1")) {
            setRightAnswerView(imgOptionOneMark, imgOptionOneImageMark, radioOptionOne, radioImageOptionOne, IsTypeText(mockQuestionModel.getStr_answer1_type()));
        } else if (correctAnswer.equals("2")) {
            setRightAnswerView(imgOptionTwoMark, imgOptionTwoImageMark, radioOptionTwo, radioImageOptionTwo, IsTypeText(mockQuestionModel.getStr_answer2_type()));
        } else if (correctAnswer.equals("3")) {
            setRightAnswerView(imgOptionThreeMark, imgOptionThreeImageMark, radioOptionThree, radioImageOptionThree, IsTypeText(mockQuestionModel.getStr_answer3_type()));
        } else if (correctAnswer.equals("4")) {
            setRightAnswerView(imgOptionFourMark, imgOptionFourImageMark, radioOptionFour, radioImageOptionFour, IsTypeText(mockQuestionModel.getStr_answer4_type()));
        } else {
            setRadioReview();
        }
    }

    /**
     * The parameters share names with the option-one fields and hide them, so inside this method
     * they refer to whichever option the caller passed.
     */
    public void setRightAnswerView(ImageView imgOptionOneMark, ImageView imgOptionOneImageMark,
                                   RadioButton radioOptionOne, RadioButton radioImageOptionOne, boolean IsTypeText) {
        // Both the text and image radios of the option are painted, but only the mark on the row
        // that is visible for the option's type is shown.
        radioOptionOne.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
        radioImageOptionOne.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
        if (IsTypeText) {
            imgOptionOneImageMark.setVisibility(View.GONE);
            imgOptionOneMark.setVisibility(View.VISIBLE);
            imgOptionOneMark.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.correct));
        } else {
            imgOptionOneMark.setVisibility(View.GONE);
            imgOptionOneImageMark.setVisibility(View.VISIBLE);
            imgOptionOneImageMark.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.correct));
        }
    }

    /**
     * Same as setRightAnswerView but paints red and shows the cross drawable; it is used for the
     * option the user chose when it was wrong.
     */
    public void setWrongAnswerView(ImageView imgOptionOneMark, ImageView imgOptionOneImageMark,
                                   RadioButton radioOptionOne, RadioButton radioImageOptionOne, boolean IsTypeText) {
        radioOptionOne.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorRed));
        radioImageOptionOne.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorRed));
        if (IsTypeText) {
            imgOptionOneImageMark.setVisibility(View.GONE);
            imgOptionOneMark.setVisibility(View.VISIBLE);
            imgOptionOneMark.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.wrong));
        } else {
            imgOptionOneMark.setVisibility(View.GONE);
            imgOptionOneImageMark.setVisibility(View.VISIBLE);
            imgOptionOneImageMark.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.wrong));
        }
    }

    public void setBackGroundRedReview(MockQuestionModel mockQuestionModel) {
        // Marks the user's own choice, "1" to "4"; any other value resets all options to white.
        String currentAnswer = mockQuestionModel.getStrSelectedAnswer();
        Log.i("review", "setBackGroundReview::" + currentAnswer);
        if (currentAnswer.equals("1")) {
            setWrongAnswerView(imgOptionOneMark, imgOptionOneImageMark, radioOptionOne, radioImageOptionOne, IsTypeText(mockQuestionModel.getStr_answer1_type()));
        } else if (currentAnswer.equals("2")) {
            setWrongAnswerView(imgOptionTwoMark, imgOptionTwoImageMark, radioOptionTwo, radioImageOptionTwo, IsTypeText(mockQuestionModel.getStr_answer2_type()));
        } else if (currentAnswer.equals("3")) {
            setWrongAnswerView(imgOptionThreeMark, imgOptionThreeImageMark, radioOptionThree, radioImageOptionThree, IsTypeText(mockQuestionModel.getStr_answer3_type()));
        } else if (currentAnswer.equals("4")) {
            setWrongAnswerView(imgOptionFourMark, imgOptionFourImageMark, radioOptionFour, radioImageOptionFour, IsTypeText(mockQuestionModel.getStr_answer4_type()));
        } else {
            setRadioReview();
        }

    }

    public void setBackGroundNotAnswer(String correctAnswer) {
        Log.i("review", "setBackWrongReview::" + correctAnswer);
        // Used for unanswered questions in review: marks are hidden and the correct option is
        // painted green without a tick.
        updateImage();
        if (correctAnswer.equals("1")) {
            radioOptionOne.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            radioImageOptionOne.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
        } else if (correctAnswer.equals("2")) {
            radioOptionTwo.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            radioImageOptionTwo.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
        } else if (correctAnswer.equals("3")) {
            radioOptionThree.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            radioImageOptionThree.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
        } else if (correctAnswer.equals("4")) {
            radioOptionFour.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            radioImageOptionFour.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
        } else {
            setRadioReview();
        }
    }

    private boolean IsTypeText(String fieldType) {
        // Only the exact string "text" counts as text; any other value, including an empty string,
        // is shown as an image, and a null type throws NullPointerException.
        return fieldType.equals("text");
    }

    @Override
    public void onClick(View v) {
        int questionPos;
        // All buttons and radios registered in onActivityCreated share this one handler, which
        // picks the action by view id.
        switch (v.getId()) {

            case R.id.imageTextToLoudQuestion:
                speakOut();
                break;

            case R.id.btnSaveNext:
                // "BACK" is the label set by instructionData; pressing it leaves the instruction
                // screen, shows the quiz and buttons again and restores the normal label.
                if (btnSaveNext.getText().toString().equals("BACK")) {
                    LinearInstruction.setVisibility(View.GONE);
                    linearMainMockQuiz.setVisibility(View.VISIBLE);
                    layoutMockResults.setVisibility(View.GONE);
                    bottomView.setVisibility(View.VISIBLE);
                    btnSaveNext.setVisibility(View.VISIBLE);
                    btnClearAnswer.setVisibility(View.VISIBLE);
                    btnSubmitExam.setVisibility(View.VISIBLE);
                    btnSaveNext.setText("Save & next");
                } else {
                    // The qid of the shown question is its 1-based position; question 3 means
                    // index 2 in the list.
                    questionPos = Integer.parseInt(strCurrentQuestionNumber);

                    int currentQuestionPos = questionPos - 1;
                    // A fresh list is filled from the map's entry for the section, so saved
                    // answers from earlier presses are kept and the map's list is replaced, not
                    // changed in place, when the new answer is put.
                    mockSectionFirstAnswerList = new ArrayList<>();
                    if (questionPos <= mockQuestionModelArrayList.size()) {
                        if (linkedHashMapAnswer.containsKey(mockQuestionModelArrayList.get(currentQuestionPos).getStr_mock_section_id())) {
                            List<MockQuestionModel> mockModelList = linkedHashMapAnswer.get(mockQuestionModelArrayList.get(currentQuestionPos).
                                    getStr_mock_section_id());
                            mockSectionFirstAnswerList.addAll(mockModelList);
                        }
                        // "0" means no option is checked, and then nothing is saved and the counts
                        // show what was saved before.
                        String selectedAnswer = getselectedData();
                        if (!selectedAnswer.equals("0")) {
                            // The model is rebuilt with every field copied, the answered flag set
                            // to true and the chosen option stored, replacing the old entry at the
                            // same index.
                            mockQuestionModelArrayList.set(currentQuestionPos, new MockQuestionModel(mockQuestionModelArrayList.get(currentQuestionPos).getStr_question(),
                                    mockQuestionModelArrayList.get(currentQuestionPos).getStr_question_type(), mockQuestionModelArrayList.get(currentQuestionPos).getStr_mock_id(),
                                    mockQuestionModelArrayList.get(currentQuestionPos).getStr_explain_question(), mockQuestionModelArrayList.get(currentQuestionPos).getStr_answer2_type(),
                                    mockQuestionModelArrayList.get(currentQuestionPos).getStr_answer_2(), mockQuestionModelArrayList.get(currentQuestionPos).getStr_correct_answer(),
                                    mockQuestionModelArrayList.get(currentQuestionPos).getStr_answer_1(), mockQuestionModelArrayList.get(currentQuestionPos).getStr_created_at(),
                                    mockQuestionModelArrayList.get(currentQuestionPos).getStr_answer_4(), mockQuestionModelArrayList.get(currentQuestionPos).getStr_mock_section_id(),
                                    mockQuestionModelArrayList.get(currentQuestionPos).getStr_answer_3(), mockQuestionModelArrayList.get(currentQuestionPos).getStr_answer1_type(),
                                    mockQuestionModelArrayList.get(currentQuestionPos).getStr_answer4_type(), mockQuestionModelArrayList.get(currentQuestionPos).getStr_answer3_type(),
                                    mockQuestionModelArrayList.get(currentQuestionPos).getStr_explain_type(), mockQuestionModelArrayList.get(currentQuestionPos).getStr_category_id(),
                                    mockQuestionModelArrayList.get(currentQuestionPos).getStr_qid_mock(), mockQuestionModelArrayList.get(currentQuestionPos).getStr_modified_at(),
                                    mockQuestionModelArrayList.get(currentQuestionPos).getStr_mock_test_question_id(), mockQuestionModelArrayList.get(currentQuestionPos).getStr_status(),
                                    true, selectedAnswer));
                            // Dropping any older record for this qid first keeps at most one saved
                            // answer per question in the section's list, so changing an answer
                            // does not count it twice.
                            removeIfExistsNumber(mockSectionFirstAnswerList, strCurrentQuestionNumber);
                            mockSectionFirstAnswerList.add(mockQuestionModelArrayList.get(currentQuestionPos));
                            // The map now holds this very list object; the clear handler removes
                            // from the list the map holds for the section.
                            linkedHashMapAnswer.put(mockQuestionModelArrayList.get(currentQuestionPos).getStr_mock_section_id(), mockSectionFirstAnswerList);
                        }
                        // Scrolls back to the top so the next question starts at its beginning.
                        ScrollMainQuizLayout.fullScroll(View.FOCUS_UP);
                        ((ActMockQuizTabs) mContext).updateData(mockQuestionModelArrayList);
                        // Example: a section of 10 questions with 6 saved answers shows 4 not
                        // answered and 6 answered.
                        btnNotAnswerCount.setText(String.valueOf(mockQuestionModelArrayList.size() - mockSectionFirstAnswerList.size()));
                        btnAnswerCount.setText(String.valueOf(mockSectionFirstAnswerList.size()));

                        // Because questionPos is 1-based, index questionPos is the next question.
                        // On the last question the pager moves right instead. The submit dialog
                        // opens only when this is the last id in the activity's sectionIds and
                        // questionPos equals sectionQuestionCount.
                        if (questionPos != mockQuestionModelArrayList.size()) {
                            resetData();
                            showData(mockQuestionModelArrayList.get(questionPos));
                        } else {
                            ((ActMockQuizTabs) mContext).viewPager.arrowScroll(View.FOCUS_RIGHT);

                            // The host's section ids are copied into a list to read the last one,
                            // which marks the final section of the test.
                            if (((ActMockQuizTabs) mContext).sectionIds.size() > 0) {
                                List<String> sectionIdList = new ArrayList<>();
                                sectionIdList.addAll(((ActMockQuizTabs) mContext).sectionIds);
                                String sectionId = sectionIdList.get(sectionIdList.size() - 1);
                                if (sectionId.equals(strCurrentSectionId) && questionPos == Integer.parseInt(sectionQuestionCount)) {
                                    showExitDialog();
                                }
                            }

                        }
                    } else {
                        // Shown when the current qid is larger than the section's list size, so
                        // there is no index to save into.
                        Toast.makeText(mContext, "Last Element this is ", Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            case R.id.btnClearAnswer:
                // Clearing builds the same model with the answered flag false and the choice "0",
                // so the question counts as unanswered again.
                int currentPosition = Integer.parseInt(strCurrentQuestionNumber) - 1;
                mockQuestionModelArrayList.set(currentPosition, new MockQuestionModel(mockQuestionModelArrayList.get(currentPosition).getStr_question(),
                        mockQuestionModelArrayList.get(currentPosition).getStr_question_type(), mockQuestionModelArrayList.get(currentPosition).getStr_mock_id(),
                        mockQuestionModelArrayList.get(currentPosition).getStr_explain_question(), mockQuestionModelArrayList.get(currentPosition).getStr_answer2_type(),
                        mockQuestionModelArrayList.get(currentPosition).getStr_answer_2(), mockQuestionModelArrayList.get(currentPosition).getStr_correct_answer(),
                        mockQuestionModelArrayList.get(currentPosition).getStr_answer_1(), mockQuestionModelArrayList.get(currentPosition).getStr_created_at(),
                        mockQuestionModelArrayList.get(currentPosition).getStr_answer_4(), mockQuestionModelArrayList.get(currentPosition).getStr_mock_section_id(),
                        mockQuestionModelArrayList.get(currentPosition).getStr_answer_3(), mockQuestionModelArrayList.get(currentPosition).getStr_answer1_type(),
                        mockQuestionModelArrayList.get(currentPosition).getStr_answer4_type(), mockQuestionModelArrayList.get(currentPosition).getStr_answer3_type(),
                        mockQuestionModelArrayList.get(currentPosition).getStr_explain_type(), mockQuestionModelArrayList.get(currentPosition).getStr_category_id(),
                        mockQuestionModelArrayList.get(currentPosition).getStr_qid_mock(), mockQuestionModelArrayList.get(currentPosition).getStr_modified_at(),
                        mockQuestionModelArrayList.get(currentPosition).getStr_mock_test_question_id(), mockQuestionModelArrayList.get(currentPosition).getStr_status(),
                        false, "0"));
                // The removal works on the section's saved list in linkedHashMapAnswer, so the
                // cleared answer is no longer scored.
                if (linkedHashMapAnswer.containsKey(mockQuestionModelArrayList.get(currentPosition).getStr_mock_section_id())) {
                    // The cast needs the map's value to be an ArrayList, as the lists put by the
                    // save handler are; if the section has no entry, the list left from the last
                    // save or load is used instead.
                    mockSectionFirstAnswerList = (ArrayList<MockQuestionModel>) linkedHashMapAnswer.get(mockQuestionModelArrayList.get(currentPosition).getStr_mock_section_id());
                }
                // Removes the saved entry for this qid; the save handler keeps at most one entry
                // per qid, so one removal is enough.
                for (int i = 0; i < mockSectionFirstAnswerList.size(); i++) {
                    if (mockSectionFirstAnswerList.get(i).getStr_qid_mock().equals(strCurrentQuestionNumber)) {
                        mockSectionFirstAnswerList.remove(i);
                    }
                }

                // Counts are recomputed from the section's saved list, as in the save handler.
                btnNotAnswerCount.setText(String.valueOf(mockQuestionModelArrayList.size() - mockSectionFirstAnswerList.size()));
                btnAnswerCount.setText(String.valueOf(mockSectionFirstAnswerList.size()));
                ((ActMockQuizTabs) mContext).updateData(mockQuestionModelArrayList);
                // Unchecks every option so the screen matches the cleared answer.
                resetData();
                break;

            case R.id.btnSubmitExam:
                showExitDialog();
                break;

            // The image radios sit in separate rows, so they are made exclusive by hand through
            // setRadioButtonUpdate.
            case R.id.radioImageOptionOne:
                setRadioButtonUpdate(radioImageOptionOne);
                break;

            case R.id.radioImageOptionTwo:
                setRadioButtonUpdate(radioImageOptionTwo);
                break;

            case R.id.radioImageOptionThree:
                setRadioButtonUpdate(radioImageOptionThree);
                break;

            case R.id.radioImageOptionFour:
                setRadioButtonUpdate(radioImageOptionFour);
                break;

            case R.id.btnReviewNext:
                // Moves to the next question in review; past the last one it stays on the last
                // question and turns the pager to the next section.
                reviewCounter++;
                Log.i("review", "next" + reviewCounter);
                if (reviewCounter < mockQuestionModelArrayList.size()) {
                    if (mockQuestionModelArrayList.size() > 0) {
                        showData(mockQuestionModelArrayList.get(reviewCounter));
                    }
                } else {
                    Log.i("review", "next_else" + reviewCounter);
                    reviewCounter = (mockQuestionModelArrayList.size() - 1);
                    if (mockQuestionModelArrayList.size() > 0) {
                        showData(mockQuestionModelArrayList.get(reviewCounter));
                    }
                    ((ActMockQuizTabs) mContext).viewPager.arrowScroll(View.FOCUS_RIGHT);
                }
                break;
            case R.id.btnReviewPrevious:
                // Moves back in review; before the first question it stays on the first question
                // and turns the pager to the previous section.
                reviewCounter--;
                Log.i("review", "pre" + reviewCounter);
                if (reviewCounter < 0) {
                    reviewCounter = 0;
                    if (mockQuestionModelArrayList.size() > 0) {
                        showData(mockQuestionModelArrayList.get(reviewCounter));
                    }
                    ((ActMockQuizTabs) mContext).viewPager.arrowScroll(View.FOCUS_LEFT);
                } else {
                    if (mockQuestionModelArrayList.size() > 0) {
                        showData(mockQuestionModelArrayList.get(reviewCounter));
                    }
                }
                break;
            // The text radios use setRadioUpdate, which also unchecks the image radios, so
            // getselectedData finds at most one checked option.
            case R.id.radioOptionOne:
                setRadioUpdate(radioOptionOne);
                break;
            case R.id.radioOptionTwo:
                setRadioUpdate(radioOptionTwo);
                break;
            case R.id.radioOptionThree:
                setRadioUpdate(radioOptionThree);
                break;
            case R.id.radioOptionFour:
                setRadioUpdate(radioOptionFour);
                break;
            case R.id.btnMockReviewQuiz:
                callReviewQuiz(mockQuestionModelArrayList);
                break;
            default:
                break;
        }
    }

    public void callReviewQuiz(ArrayList<MockQuestionModel> mockQuestionModelArrayList) {
        ((ActMockQuizTabs) mContext).IS_QUIZ_REVIEW = true;
        bottomReviewView.setVisibility(View.VISIBLE);
        linearMainMockQuiz.setVisibility(View.VISIBLE);
        linearExplanation.setVisibility(View.VISIBLE);
        viewDivider.setVisibility(View.VISIBLE);
        layoutMockResults.setVisibility(View.GONE);
        // With questions loaded, review starts at the first one; otherwise the host is asked to
        // load the section's questions by its id.
        if (mockQuestionModelArrayList != null && mockQuestionModelArrayList.size() > 0) {
            Log.i("REviewsCounter", "=Check" + reviewCounter);
            showData(mockQuestionModelArrayList.get(0));
        } else {
            ((ActMockQuizTabs) mContext).mockSectionQuizCallAdapter(strCurrentSectionId);
        }
    }


    private void showExitDialog() {
        final Dialog mDial = new Dialog(mContext, R.style.CustomDialogTheme);
        mDial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog does not close on an outside touch; only its two buttons close it.
        mDial.setCanceledOnTouchOutside(false);
        mDial.setContentView(R.layout.dial_exit_quiz);
        Button btnExit, btnCancel, btnRateApp;
        btnCancel = (Button) mDial.findViewById(R.id.btnCancel);
        btnExit = (Button) mDial.findViewById(R.id.btnExit);
        btnExit.setText("Ok");
        btnRateApp = (Button) mDial.findViewById(R.id.btnRateApp);
        TextView lblDialogMsg = (TextView) mDial.findViewById(R.id.lblDialogMsg);
        lblDialogMsg.setText("Are you sure you want to submit Speed test");
        // Confirming marks the test as submitted on the host, stops the host's countdown timer and
        // grades this section; the instruction text and wrong-answer panel it changes come from
        // updateViews, so that method must have run first.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActMockQuizTabs) mContext).IS_QUIZ_SUBMIT = true;
                txtInstruction.setVisibility(View.GONE);
                linearWrongAnswer.setVisibility(View.VISIBLE);
                ((ActMockQuizTabs) mContext).countDownTimer.stop();
                submitButtonAction(linkedHashMapAnswer);
                mDial.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDial.dismiss();
            }
        });
        mDial.show();
    }

    public void submitButtonAction(LinkedHashMap<String, List<MockQuestionModel>> linkedHashMapAnswer) {
        // Hides the question panel and bottom buttons and shows the result panel.
        viewDivider.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        linearMainMockQuiz.setVisibility(View.GONE);
        layoutMockResults.setVisibility(View.VISIBLE);
        int currentPosition = ((ActMockQuizTabs) mContext).viewPager.getCurrentItem();
        if (mockQuestionModelArrayList != null && mockQuestionModelArrayList.size() > 0) {
            // The section is taken from the first question, as every question in this fragment's
            // list belongs to the section being shown.
            String sectionId = mockQuestionModelArrayList.get(0).getStr_mock_section_id();
            if (linkedHashMapAnswer.containsKey(sectionId)) {
                List<MockQuestionModel> mockModelList = linkedHashMapAnswer.get(sectionId);
                int rightAnswer = 0, wrongAnswer = 0, notAnsweredCount;
                // Each saved answer is right if its choice equals the correct answer and wrong
                // otherwise; example: 10 questions with 6 saved, 4 of them matching, gives 4
                // right, 2 wrong and 4 not answered.
                for (int i = 0; i < mockModelList.size(); i++) {
                    if (mockModelList.get(i).getStr_correct_answer().equals(mockModelList.get(i).getStrSelectedAnswer())) {
                        rightAnswer++;
                    } else {
                        wrongAnswer++;
                    }
                }
                notAnsweredCount = mockQuestionModelArrayList.size() - mockModelList.size();
                ((ActMockQuizTabs) mContext).questionGridAdapter.notifyDataSetChanged();
                txtMockRightAnswerCount.setText(String.valueOf(rightAnswer));
                txtMockWrongAnswerCount.setText(String.valueOf(wrongAnswer));
                txtMockNotAnswerCount.setText(String.valueOf(notAnsweredCount));
                btnNotAnswerCount.setText(String.valueOf(notAnsweredCount));
                btnWrongAnswer.setText(String.valueOf(wrongAnswer));
                btnAnswerCount.setText(String.valueOf(mockModelList.size()));
            }
            txtMockNoQuestionCount.setText(String.valueOf(mockQuestionModelArrayList.size()));
            Log.i("SubmitCheck", "=" + mockQuestionModelArrayList.size());
            ((ActMockQuizTabs) mContext).updateData(mockQuestionModelArrayList);

        } else {
            // With no questions loaded all counts are zero and the totals fall back to the section
            // question count from the host.
            txtMockRightAnswerCount.setText(String.valueOf(0));
            txtMockWrongAnswerCount.setText(String.valueOf(0));
            txtMockNotAnswerCount.setText(String.valueOf(0));
            btnWrongAnswer.setText(String.valueOf(0));
            btnAnswerCount.setText(String.valueOf(0));
            btnNotAnswerCount.setText(sectionQuestionCount);
            txtMockNoQuestionCount.setText(sectionQuestionCount);
        }
        ((ActMockQuizTabs) mContext).updateData(mockQuestionModelArrayList);
    }

    private void removeIfExistsNumber(List<MockQuestionModel> arrayList, String strCurrentQuestionNumber) {
        // Removes every entry whose qid matches; called before an answer is added so a question is
        // stored once.
        if (arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getStr_qid_mock().equals(strCurrentQuestionNumber)) {
                    arrayList.remove(i);
                }
            }
        }
    }

    private void setRadioButtonUpdate(RadioButton radioButtonUpdate) {
        // All eight radios, text and image, are unchecked before the tapped one is checked, so
        // only one option stays selected across both kinds of row.
        radioImageOptionOne.setChecked(false);
        radioImageOptionTwo.setChecked(false);
        radioImageOptionThree.setChecked(false);
        radioImageOptionFour.setChecked(false);
        radioOptionOne.setChecked(false);
        radioOptionTwo.setChecked(false);
        radioOptionThree.setChecked(false);
        radioOptionFour.setChecked(false);
        radioButtonUpdate.setChecked(true);
    }

    private void setRadioUpdate(RadioButton radioButtonUpdate) {
        // Same as setRadioButtonUpdate but used for the text radios, with a log line added.
        radioImageOptionOne.setChecked(false);
        radioImageOptionTwo.setChecked(false);
        radioImageOptionThree.setChecked(false);
        radioImageOptionFour.setChecked(false);
        radioOptionOne.setChecked(false);
        radioOptionTwo.setChecked(false);
        radioOptionThree.setChecked(false);
        radioOptionFour.setChecked(false);
        radioButtonUpdate.setChecked(true);
        Log.i("RadioClick", "=Check");
    }

    private void setRadioReview() {
        // Resets every option to a white background and makes all radios unclickable, so a
        // reviewed question cannot be changed; nothing in this class makes them clickable again.
        radioOptionOne.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        radioOptionTwo.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        radioOptionThree.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        radioOptionFour.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        radioImageOptionOne.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        radioImageOptionTwo.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        radioImageOptionThree.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        radioImageOptionFour.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));

        radioImageOptionOne.setClickable(false);
        radioImageOptionTwo.setClickable(false);
        radioImageOptionThree.setClickable(false);
        radioImageOptionFour.setClickable(false);
        radioOptionOne.setClickable(false);
        radioOptionTwo.setClickable(false);
        radioOptionThree.setClickable(false);
        radioOptionFour.setClickable(false);
    }

    private String getselectedData() {
        // Returns "1" to "4" for the first checked option, reading the text and image radio of
        // each, or "0" when none is checked; the save handler stores this as the selected answer.
        String selectedAnswer = "0";
        if (radioImageOptionOne.isChecked() || radioOptionOne.isChecked()) {
            selectedAnswer = "1";
            Log.i("runBug", "One" + radioImageOptionOne.isChecked());
            Log.i("runBug", "OneImage" + radioOptionOne.isChecked());

        } else if (radioImageOptionTwo.isChecked() || radioOptionTwo.isChecked()) {
            selectedAnswer = "2";
            Log.i("runBug", "Two" + radioImageOptionTwo.isChecked());
            Log.i("runBug", "TwoImage" + radioOptionTwo.isChecked());

        } else if (radioImageOptionThree.isChecked() || radioOptionThree.isChecked()) {
            selectedAnswer = "3";
            Log.i("runBug", "Three" + radioImageOptionThree.isChecked());
            Log.i("runBug", "ThreeImage" + radioOptionThree.isChecked());

        } else if (radioImageOptionFour.isChecked() || radioOptionFour.isChecked()) {
            selectedAnswer = "4";
            Log.i("runBug", "Four" + radioImageOptionFour.isChecked());
            Log.i("runBug", "FourImage" + radioOptionFour.isChecked());

        }
        Log.i("runBug", "=FinalSelectedData==" + selectedAnswer);
        return selectedAnswer;
    }

    public void resetData() {
        // Unchecks every option radio; backgrounds and marks are left as they are.
        radioImageOptionOne.setChecked(false);
        radioImageOptionTwo.setChecked(false);
        radioImageOptionThree.setChecked(false);
        radioImageOptionFour.setChecked(false);
        radioOptionOne.setChecked(false);
        radioOptionTwo.setChecked(false);
        radioOptionThree.setChecked(false);
        radioOptionFour.setChecked(false);
    }

    @Override
    public void onDestroy() {
        // Dont forget to shutdown!
        if (tts != null) {
            // Stops any speech and frees the engine when the fragment is destroyed.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The engine is ready only once this callback reports SUCCESS, so the language is set
            // again here and a missing or unsupported language is logged.
            int result = tts.setLanguage(new Locale("hin"));
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    private void speakOut() {
        // The text view already holds "qid: question", so the qid is spoken too; for image
        // questions the text view is hidden and the speaker icon with it.
        String questionText = this.questionText.getText().toString();
        // A lower pitch is set on each call, before speaking.
        tts.setPitch(0.6f);
        // The four-argument speak exists from API 21 (LOLLIPOP); older devices use the
        // three-argument form, and QUEUE_FLUSH drops anything still being spoken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak("Question" + ": " + spellOutDigits(questionText) + stringBuilderOptions.toString(), TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak("Question" + ": " + spellOutDigits(questionText) + stringBuilderOptions.toString(), TextToSpeech.QUEUE_FLUSH, null);
        }
    }


}
