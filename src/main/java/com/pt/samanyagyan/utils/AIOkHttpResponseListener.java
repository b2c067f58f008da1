package com.pt.samanyagyan.utils;

/**
 * Receives the body of a reply sent through AIOkHttpRequest, on the main thread.
 */
public interface AIOkHttpResponseListener {
    void callBackAIOKHttpResonse(String strResponse);
}
