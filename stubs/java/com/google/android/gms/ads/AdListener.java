/*
 * Stand-in for Google Mobile Ads' ad listener (the ads SDK is not served here). The stand-in ads
 * never load, so none of these is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
