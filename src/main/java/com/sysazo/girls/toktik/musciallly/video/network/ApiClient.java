/*
 * Posts form parameters to a full URL with AsyncHttpClient. It hands the JSON reply, or null on
 * failure, to the Context it was built with, along with the caller's request code so one callback
 * can tell requests apart. That Context must implement ApiResultCallback, because delivery casts
 * it.
 */
package com.sysazo.girls.toktik.musciallly.video.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ApiClient {

    private Context context;
    private ApiResultCallback listener;

    public ApiClient(Context context) {
        this.context = context;
    }

    public void post(String completeUrl, RequestParams requestParams, final String requestCode) {
        // A new client on each call, with the library's default time-out, unlike PostRequest,
        // which raises it.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(completeUrl, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                deliver(response, requestCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                deliver(null, requestCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A text or HTML error page arrives here, and gets null the same way.
                deliver(null, requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void deliver(JSONObject jsonObject, String code) {
        // The cast is repeated on every delivery; a Context that does not implement
        // ApiResultCallback throws ClassCastException here.
        listener = (ApiResultCallback) context;
        listener.onResult(jsonObject, code);
    }

    /**
     * A null jsonObject means the request failed; code is the requestCode that was given to post.
     */
    public interface ApiResultCallback {
        public void onResult(JSONObject jsonObject, String code);
    }
}
