/*
 * Contact form screen that checks an email address and a message, POSTs them to the contact
 * endpoint and closes after a successful reply. It also loads a banner and an interstitial ad. The
 * interstitial is reloaded each time it is closed and is shown when the user navigates back.
 * REQUEST_FOR is set before sending so the callback handles only the contact reply.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.utils.AIOkHttpRequest;
import com.pt.samanyagyan.utils.AIOkHttpResponseListener;
import com.pt.samanyagyan.utils.CommonUtils;
import com.pt.samanyagyan.utils.Config;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActContactUs extends AppCompatActivity implements AIOkHttpResponseListener {
    private Context mContext;
    private Toolbar mToolbar;
    private RelativeLayout relativeLayoutBack;
    private RelativeLayout toolbarShare;
    private TextView txtHeadder;
    private Button btnSend;
    private EditText edtEmailId;
    private EditText edtMessage;

    /**
     * Holds the field text as captured on each Send tap, without trimming.
     */
    private String strEmailId = "";
    private String strMessage = "";

    private String REQUEST_FOR = "";
    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contact_us);
        mContext = this;

        MobileAds.initialize(this, Config.BANNER_AD_MOB_APP_ID);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        relativeLayoutBack = (RelativeLayout) findViewById(R.id.relativeNavback);
        txtHeadder = (TextView)findViewById(R.id.txtHeadder);
        toolbarShare = (RelativeLayout)findViewById(R.id.toolbarShare);

        //Ads code
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        adView.loadAd(adRequestBanner);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_ads));

        // Reloading on close keeps an ad ready for a later back press.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();

        edtEmailId = (EditText)findViewById(R.id.edtEmailId);
        edtMessage = (EditText)findViewById(R.id.editMessageText);
        btnSend = (Button)findViewById(R.id.btnContactUsSend);

        txtHeadder.setText("Contact Us");

        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Sharing is hidden on this screen.
        toolbarShare.setVisibility(View.GONE);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strEmailId = edtEmailId.getText().toString();
                strMessage = edtMessage.getText().toString();

                if(CommonUtils.isConnectingToInternet(mContext)) {
                    if(strEmailId.equals("")){
                        CommonUtils.showSnackbar("Please Enter Email Id ",mContext,edtEmailId);
                    }else if(!CommonUtils.isEmailValid(strEmailId)){
                        CommonUtils.showSnackbar("Please Enter valid Email Id ",mContext,edtEmailId);
                    }else if(strMessage.isEmpty()){
                        CommonUtils.showSnackbar("Please Enter Message ",mContext,edtEmailId);
                    }else {
                        requestContactUs(strEmailId,strMessage);
                    }
                } else {
                    CommonUtils.showSnackbar("Internet Connection Unavailable..", mContext, edtEmailId);
                }
            }
        });
    }
    /**
     * Builds a fresh AdRequest on each call; it runs once at startup and again after every close.
     */
    private void requestNewInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed(){
        // Back navigation runs first, and the interstitial is shown afterwards only if one has
        // finished loading.
        super.onBackPressed();
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    /**
     *  Send the contact form to the server
     * @param strEmailId
     * @param strMessage
     */
    private void requestContactUs(String strEmailId,String strMessage) {

        // Set before sending so that callBackAIOKHttpResonse recognises the reply as the contact
        // response.
        REQUEST_FOR = Config.POST_CONTACT_DATA;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email",strEmailId);
        params.put("message",strMessage);
        String url = Config.PRE_URL + Config.POST_CONTACT_DATA;

        new AIOkHttpRequest().sendRequest(mContext, "POST", url, params, this,true);
    }

    @Override
    public void callBackAIOKHttpResonse(String strJsonResponse) {
        // Any other request type is ignored; the endpoint match is case-insensitive.
        if (REQUEST_FOR.equalsIgnoreCase(Config.POST_CONTACT_DATA)) {
            try {
                JSONObject jsonObject = new JSONObject(strJsonResponse);
                String strResult = jsonObject.getString("RESULT");
                String strMessage = jsonObject.getString("Message");
                // "yes" in any case counts as success and shows a toast, then finish() closes the
                // screen. Any other result leaves the form open without feedback, and malformed
                // JSON is only printed.
                if (strResult.equalsIgnoreCase("yes")) {
                    Toast.makeText(mContext,"Request Sent Successfully..",Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
