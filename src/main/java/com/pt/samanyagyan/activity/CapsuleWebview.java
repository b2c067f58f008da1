/*
 * Shows one capsule page from a list of capsules inside a WebView, with previous and next buttons
 * that step through the list passed in by the launching intent. onCreate reads the list, the
 * category id and the starting position from the intent. loadWebView then builds the page URL from
 * the category id and the current capsule id. onClick moves capsuleClickedPosition, refreshes
 * strClickedCapsuleId and the title, and calls loadWebView again, so those two fields are the
 * state shared between navigation and loading. Page progress drives the stacked progress bar,
 * while a banner ad and an interstitial ad load alongside; the interstitial is shown on back.
 */
package com.pt.samanyagyan.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.model.CapsuleModel;
import com.pt.samanyagyan.utils.CommonUtils;
import com.pt.samanyagyan.utils.Config;

import github.nisrulz.stackedhorizontalprogressbar.StackedHorizontalProgressBar;

import java.util.ArrayList;

public class CapsuleWebview extends AppCompatActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private Context mContext;
    private RelativeLayout relativeLayoutBack, toolbarShare;
    private TextView txtCapsuleName;
    private WebView webViewCapsule;
    /**
     * Both ids start empty; if the intent carries no extras they stay empty, and the URL is built
     * with empty category_id and capsule_id values.
     */
    private String strCapsuleCategoryId = "", strClickedCapsuleId = "";
    private ArrayList<CapsuleModel> capsuleModelArrayList;
    private Button btnPreviousCapsule, btnNextCapsule;
    /**
     * Index into capsuleModelArrayList of the capsule on screen; onClick clamps it back into the
     * list bounds after each step.
     */
    private int capsuleClickedPosition;
    private StackedHorizontalProgressBar stackedHorizontalProgressBar;
    private InterstitialAd interstitialAd;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capsule_webview);
        mContext = this;
        //Getting Ids//
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        relativeLayoutBack = (RelativeLayout) findViewById(R.id.relativeNavback);
        txtCapsuleName = (TextView) findViewById(R.id.txtCapsuleName);
        toolbarShare = (RelativeLayout) findViewById(R.id.toolbarShare);

        toolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.shareIntent(mContext);
            }
        });
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial is requested here so it may be ready by the time the user presses back;
        // the listener requests a fresh one after each close.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_ads));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        webViewCapsule = (WebView) findViewById(R.id.webview_capsule);
        stackedHorizontalProgressBar = (StackedHorizontalProgressBar) findViewById(R.id.webviewHorizontalProgress);
        btnPreviousCapsule = (Button) findViewById(R.id.btn_previous_capsule);
        btnNextCapsule = (Button) findViewById(R.id.btn_next_capsule);
        btnPreviousCapsule.setOnClickListener(this);
        btnNextCapsule.setOnClickListener(this);

        capsuleModelArrayList = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            // When extras exist, the list, category id and position must all be present: the
            // position is unboxed from an Integer and used as an index straight away.
            capsuleModelArrayList = (ArrayList<CapsuleModel>) this.getIntent().getSerializableExtra(Config.GET_INNER_CAPSULE_LIST);
            strCapsuleCategoryId = (String) this.getIntent().getExtras().get(Config.GET_CAPSULE_CATEGORY_ID);
            capsuleClickedPosition = (Integer) this.getIntent().getExtras().get(Config.GET_CAPSULE_CLICKED_POS);
            strClickedCapsuleId = capsuleModelArrayList.get(capsuleClickedPosition).getCapsule_id();
            //Setting Capsule Name//
            txtCapsuleName.setText(capsuleModelArrayList.get(capsuleClickedPosition).getCapsulename());
        }
        // JavaScript and DOM storage are turned on for the capsule page, and zoom controls are
        // both enabled and displayed.
        WebSettings settings = webViewCapsule.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(true);
        settings.setBuiltInZoomControls(true);

        // Returning true consumes every long press. Together with the haptic and long-clickable
        // settings, this stops the text selection or context menu a long press would start.
        webViewCapsule.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webViewCapsule.setHapticFeedbackEnabled(false);
        webViewCapsule.setLongClickable(false);
        // Nothing loads offline: the snackbar is shown once, and the page stays blank until a
        // navigation button is pressed while connected.
        if (CommonUtils.isConnectingToInternet(mContext)) {
            loadWebView();
        } else {
            CommonUtils.showSnackbar("Internet Connection Unavailable", mContext, webViewCapsule);
        }

    }


    /**
     * Builds a default request each time; it is called at start and from onAdClosed, so a shown ad
     * is replaced by a new one.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and finishes the activity; the interstitial is
        // shown afterwards only if it has already loaded, otherwise back just leaves.
        super.onBackPressed();
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void loadWebView() {
        // A new chrome client and web client are attached on every call, so each capsule change
        // replaces the previous listeners.
        webViewCapsule.setWebChromeClient(new MyWebChromeClient());
        // Example: category id 7 and capsule id 12 give WEBVIEW_CAPSULE_URL followed directly by
        // category_id=7&capsule_id=12; no separator is added in front of category_id.
        webViewCapsule.loadUrl(Config.WEBVIEW_CAPSULE_URL + "category_id=" + strCapsuleCategoryId + "&capsule_id=" + strClickedCapsuleId);
        webViewCapsule.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Any link followed inside the page is cancelled, and the current capsule URL is
                // loaded again instead, so the view stays on the selected capsule.
                view.loadUrl(Config.WEBVIEW_CAPSULE_URL + "category_id=" + strCapsuleCategoryId + "&capsule_id=" + strClickedCapsuleId);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("OnPageStarted", "==Page==");
                // The long-click and haptic settings are reapplied at each page start and finish,
                // not only once at setup.
                webViewCapsule.setHapticFeedbackEnabled(false);
                webViewCapsule.setLongClickable(false);
                // The progress bar is visible only between page start and page finish.
                // MyWebChromeClient fills it in meanwhile.
                stackedHorizontalProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("OnPageFinished", "==Page==");
                webViewCapsule.setHapticFeedbackEnabled(false);
                webViewCapsule.setLongClickable(false);
                stackedHorizontalProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, final WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The error is shown as its default string form in a long toast; the load is not
                // retried.
                Toast.makeText(getBaseContext(), "" + error, Toast.LENGTH_LONG).show();
            }
        });

        webViewCapsule.setHapticFeedbackEnabled(false);
        webViewCapsule.setLongClickable(false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_capsule:
                //Increementing capsuleClickedPosition//
                capsuleClickedPosition++;
                // Example: with 5 capsules at position 4, incrementing gives 5, which is past the
                // last index 4. The position is clamped back to 4, a snackbar is shown, and no
                // page is reloaded.
                if (capsuleClickedPosition > capsuleModelArrayList.size() - 1) {
                    capsuleClickedPosition = capsuleModelArrayList.size() - 1;
                    CommonUtils.showSnackbar("No Next Capsule Exists", mContext, webViewCapsule);
                } else {
                    strClickedCapsuleId = capsuleModelArrayList.get(capsuleClickedPosition).getCapsule_id();
                    //Setting Customized Capsule Name//
                    txtCapsuleName.setText(capsuleModelArrayList.get(capsuleClickedPosition).getCapsulename());
                    if (CommonUtils.isConnectingToInternet(mContext)) {
                        loadWebView();
                    } else {
                        CommonUtils.showSnackbar("Internet Connection Unavailable", mContext, webViewCapsule);
                    }
                }
                break;
            case R.id.btn_previous_capsule:
                //Decreementing capsuleClickedPosition//
                capsuleClickedPosition--;
                // Example: at position 0, decrementing gives -1, which is reset to 0 with a
                // snackbar, so the current page stays.
                if (capsuleClickedPosition < 0) {
                    capsuleClickedPosition = 0;
                    CommonUtils.showSnackbar("No Previous Capsule Exists", mContext, webViewCapsule);
                } else {
                    strClickedCapsuleId = capsuleModelArrayList.get(capsuleClickedPosition).getCapsule_id();
                    //Setting Customized Capsule Name//
                    txtCapsuleName.setText(capsuleModelArrayList.get(capsuleClickedPosition).getCapsulename());
                    if (CommonUtils.isConnectingToInternet(mContext)) {
                        loadWebView();
                    } else {
                        CommonUtils.showSnackbar("Internet Connection Unavailable", mContext, webViewCapsule);
                    }
                }
                break;
        }
    }


    /**
     * Feeds WebView load progress, from 0 to 100, into the stacked progress bar that the web
     * client shows on page start and hides on finish.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("IntProgress", "==" + newProgress);
            stackedHorizontalProgressBar.setProgress(newProgress);
        }
    }
}
