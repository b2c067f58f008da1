/*
 * Stand-in for Google Mobile Ads' banner view (the ads SDK is not served here). It is an empty
 * frame in the layouts, taking no room; loadAd never brings an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
