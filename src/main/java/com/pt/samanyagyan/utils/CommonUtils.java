/*
 * Static helpers the screens call directly: a network check, a long snackbar, a share chooser,
 * banner loading, email validation, HTML-to-text with the surrounding white space removed, and
 * Glide image loading. None of them keeps state; each works only on its arguments.
 */
package com.pt.samanyagyan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Helpers the screens share: connectivity, snackbars, sharing, banners, text and images.
 */
public class CommonUtils {

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service is missing or there is no active network, and true only
        // when the active network reports itself connected.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showSnackbar(String message, Context context, View view) {
        // The context parameter is not used; the snackbar finds its parent through the view.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void shareIntent(Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // createChooser shows the picker every time instead of a remembered default app.
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * The context is not needed for the request, so it may still be null.
     */
    public static void loadAds(Context context, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static boolean isEmailValid(String email) {
        // Matches against the platform's email pattern; a null email throws inside matcher.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Drops the white space around the text, such as the blank lines Html.fromHtml leaves after a
     * paragraph, and keeps the styling in between.
     */
    public static CharSequence trim(CharSequence source) {
        if (source == null) {
            return "";
        }
        int start = 0;
        int end = source.length();
        // Example: for "\n Hi \n\n", start stops at 2 and end at 4, which gives "Hi". An all-blank
        // source ends with start equal to end and gives an empty sequence.
        while (start < end && Character.isWhitespace(source.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(source.charAt(end - 1))) {
            end--;
        }
        // subSequence of a Spanned keeps its spans, which is why the styling between the ends
        // survives.
        return source.subSequence(start, end);
    }

    public static CharSequence fromHtml(String html) {
        // API 24 added the overload with flags. FROM_HTML_MODE_LEGACY keeps the older spacing
        // between blocks, and older devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            return trim(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }
        return trim(Html.fromHtml(html));
    }

    public static void loadImageGlide(Context context, String url, ImageView imageView) {
        // Glide ties the load to the lifecycle of the given context.
        Glide.with(context).load(url).into(imageView);
    }
}
