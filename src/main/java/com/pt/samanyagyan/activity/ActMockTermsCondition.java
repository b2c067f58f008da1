/*
 * Shows the instructions for a mock test as HTML in a WebView, under a checkbox labelled with
 * terms-and-conditions HTML. The instructions come from the intent extra TAG_INSTRUCTION and the
 * terms from the "tag_term_condition" preference. The Start button opens ActMockQuizTabs only
 * while the box is checked, passes the instructions on, and finishes this screen. Returning to the
 * screen through onRestart unchecks the box, so the terms must be accepted again. A GET to the
 * terms endpoint and its callback parse the Data array of a terms response.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.utils.AIOkHttpRequest;
import com.pt.samanyagyan.utils.AIOkHttpResponseListener;
import com.pt.samanyagyan.utils.CommonUtils;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActMockTermsCondition extends AppCompatActivity implements AIOkHttpResponseListener, View.OnClickListener {
    private Context mContext;
    private Toolbar mToolbar;
    private RelativeLayout relativeLayoutBack;
    private CheckBox checkBoxTermCondition;
    private Button btnStartQuiz;
    /**
     * Holds the endpoint constant of the last request, set in getMockTermCondition.
     */
    private String REQUEST_FOR = "";
   private WebView webview_term_condition;
    private AdView adView;


    public static final String TAG_DATA = "Data";
    public static final String TAG_RESULT = "RESULT";
    public static final String TAG_MESSAGE = "Message";

    public static final String TAG_INSTRUCTION = "instruction";
    public static final String TAG_TERMS_AND_CONDITION = "terms_and_condition";
    public static final String TAG_CREATED_AT = "created_at";
    public static final String TAG_MODIFIED_AT = "modified_at";
    public static final String TAG_TERMS_AND_CONDITION_ID = "terms_and_condition_id";
    /**
     * Kept in a field so onClick can forward the same instructions to the quiz screen.
     */
    private String strInstruction="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_terms);
        mContext = this;
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);

        relativeLayoutBack = (RelativeLayout) findViewById(R.id.relativeNavback);
        checkBoxTermCondition = (CheckBox) findViewById(R.id.checkBoxTermCondition);
        btnStartQuiz = (Button) findViewById(R.id.btnStartQuiz);


        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnStartQuiz.setOnClickListener(this);

        webview_term_condition = (WebView) findViewById(R.id.webview_term_condition);
        WebSettings webSettings = webview_term_condition.getSettings();
        // JavaScript and DOM storage are enabled for the instruction HTML; zoom buttons and pinch
        // zoom are turned on.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setBuiltInZoomControls(true);

        // Returning true consumes the long press, so the WebView does not start its own long-press
        // handling. Haptic feedback and long-clickability are turned off as well.
        webview_term_condition.setOnLongClickListener(new View.OnLongClickListener() {
             @Override
public boolean onLongClick(View v) {
                 return true;
             }
         });
         webview_term_condition.setHapticFeedbackEnabled(false);
       webview_term_condition.setLongClickable(false);

        // Precondition: the intent must have extras containing TAG_INSTRUCTION, because
        // getExtras() is read without a check.
        strInstruction=(String) this.getIntent().getExtras().get(Config.TAG_INSTRUCTION);
       // The MIME type includes charset=utf-8 so non-ASCII instruction text is decoded correctly.
       webview_term_condition.loadData(strInstruction, "text/html; charset=utf-8", "UTF-8");

       /*TO SET THE HTML TERM IN  CHECKBOX*/
       String strCondition=PreferenceConnector.readString(mContext,"tag_term_condition","");
        // FROM_HTML_MODE_LEGACY requires API 24 (N); older devices use the one-argument fromHtml.
        // In both cases the result goes through CommonUtils.trim before it is set as the label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            checkBoxTermCondition.setText(CommonUtils.trim(Html.fromHtml(strCondition,Html.FROM_HTML_MODE_LEGACY)));
        } else {
            checkBoxTermCondition.setText(CommonUtils.trim(Html.fromHtml(strCondition)));
        }

        adView = (AdView) this.findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("OnRestart", "-On_Restart");
        // The box is cleared each time the activity comes back from being stopped, so Start works
        // only after a fresh tick.
        checkBoxTermCondition.setChecked(false);
    }




    /**
     * Sends a GET with no parameters to PRE_URL + GET_TERM_CONDITION; the reply arrives in
     * callBackAIOKHttpResonse.
     */
    private void getMockTermCondition() {
        REQUEST_FOR = Config.GET_TERM_CONDITION;
        HashMap<String, String> param = new HashMap<>();
        new AIOkHttpRequest().sendRequest(mContext, "GET", Config.PRE_URL + Config.GET_TERM_CONDITION, param, this);
    }


    /**
     * Expects {Message, Data:[{instruction, terms_and_condition, created_at, modified_at,
     * terms_and_condition_id}], RESULT}. Each entry overwrites the locals, so with 3 entries they
     * end up holding the third. A missing key stops parsing through the caught JSONException.
     */
    @Override
    public void callBackAIOKHttpResonse(String responseString) {
        Log.i("mockTerm", "=" + responseString);
        String RESULT = "";
        String instruction="";
        String terms_and_condition="";
        String created_at="";
        String modified_at="";
        String terms_and_condition_id="";


        try {

            JSONObject RESPONSE_DATA = new JSONObject(responseString);
            String Message = RESPONSE_DATA.getString(TAG_MESSAGE);
            JSONArray Data = RESPONSE_DATA.getJSONArray(TAG_DATA);
            for (int i = 0; i < Data.length(); i++) {
                JSONObject JSON_OBJ = Data.getJSONObject(i);
                instruction=JSON_OBJ.getString(TAG_INSTRUCTION);
                terms_and_condition=JSON_OBJ.getString(TAG_TERMS_AND_CONDITION);
                created_at=JSON_OBJ.getString(TAG_CREATED_AT);
                modified_at=JSON_OBJ.getString(TAG_MODIFIED_AT);
                terms_and_condition_id=JSON_OBJ.getString(TAG_TERMS_AND_CONDITION_ID);

            }
            // RESULT is read after the loop, so a missing RESULT key throws only once Data has
            // been processed.
            RESULT = RESPONSE_DATA.getString(TAG_RESULT);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View view) {
        // Only the Start button is registered with this listener; the back button has its own
        // listener.
        switch (view.getId()) {
            case R.id.btnStartQuiz:
                if (!checkBoxTermCondition.isChecked()) {
                    // The snackbar is anchored to the checkbox to show why Start did nothing.
                    CommonUtils.showSnackbar(getString(R.string.str_accept_condition), mContext, checkBoxTermCondition);
                } else {
                    final Intent intent = new Intent(mContext, ActMockQuizTabs.class);
                    intent.putExtra(Config.TAG_INSTRUCTION,strInstruction);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back from the quiz
                    // does not return to the unticked terms.
                    finish();
                }
                break;
        }
    }
}
