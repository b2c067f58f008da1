/*
 * Stand-in for Google Mobile Ads' reward (the ads SDK is not served here): no reward is ever given.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
