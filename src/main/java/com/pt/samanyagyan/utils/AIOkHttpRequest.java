/*
 * Sends one asynchronous request per call through a shared OkHttpClient. It builds a GET or a form
 * POST, can show a blocking progress dialog, and enqueues the call. OkHttp runs the callbacks on a
 * background thread, so both outcomes are posted through a main-looper Handler before touching the
 * dialog or the listener. Each instance keeps one progressDialog field, so a second call with
 * showProgress replaces the reference to the first dialog.
 */
package com.pt.samanyagyan.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one request with OkHttp: GET, or POST of the map as form fields. The reply body goes to
 * the listener on the main thread; a failed request is only logged.
 */
public class AIOkHttpRequest {
    /**
     * Static, so every instance reuses one client with its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so the runnables posted from the callbacks run on the UI thread,
     * where dialogs and listeners may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;

    public void sendRequest(Context context, String method, String url, HashMap<String, String> params,
                            AIOkHttpResponseListener listener) {
        // Calls the full form with showProgress set to false.
        sendRequest(context, method, url, params, listener, false);
    }

    /**
     * With showProgress, a progress dialog stays up until the reply or the failure arrives.
     */
    public void sendRequest(Context context, String method, String url, HashMap<String, String> params,
                            final AIOkHttpResponseListener listener, boolean showProgress) {
        Request.Builder builder = new Request.Builder().url(url);
        // Any method other than POST, in any letter case, sends a GET. A GET ignores params, so
        // its query values must already be in url. For a POST, params must not be null, or
        // entrySet throws.
        if (method.equalsIgnoreCase("POST")) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            builder.post(form.build());
        }
        // The dialog needs a live Activity window, so any other Context, or a finishing activity,
        // skips the dialog.
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            // Indeterminate and not cancelable, so the user cannot close it; only dismissProgress
            // does.
            progressDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // On failure the listener is not called at all, so a caller waiting on it
                        // gets no signal.
                        Log.e("AIOkHttpRequest", "Request failed", e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body on the background thread, because string() does network
                // I/O, then closes the response. The status code is not checked, so an error
                // reply's body reaches the listener like any other.
                final String body = response.body().string();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        listener.callBackAIOKHttpResonse(body);
                    }
                });
            }
        });
    }

    /**
     * Does nothing when no dialog was shown or it is already gone.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
