/*
 * Stand-in for Google Mobile Ads' banner view (the ads SDK is not served here). It is an empty
 * view in the layouts; loadAd never brings an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
