/*
 * Sends a form POST to a URL built from a base path, a fixed suffix and SplashActivity.dbName,
 * then passes the reply to the fragment given at construction through ResponseListener. On failure
 * the fragment still gets a call, with an empty JSONObject. Every delivery passes back the type
 * given to send, so the listener can route the result.
 */
package com.sysazo.girls.toktik.musciallly.video.network;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.sysazo.girls.toktik.musciallly.video.SplashActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class PostRequest {

    private ResponseListener listener;
    /**
     * Placed between the base path and the database name to form the endpoint.
     */
    String endpointSuffix = "db_fun.";
    private Fragment fragment;

    public PostRequest(Fragment fragment) {
        this.fragment = fragment;
    }

    public void send(final String httpurl, RequestParams requestParams, final String type) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The value is in milliseconds, so a call can wait up to two minutes before it fails.
        asyncHttpClient.setTimeout(120000);
        asyncHttpClient.post(httpurl + endpointSuffix + SplashActivity.dbName, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("postRequest", "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], response = [" + response + "]");
                Log.e("postRequest", "onSuccess: jsonobject");
                deliverResult(response, type);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("postRequest", "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], responseString = [" + responseString + "], throwable = [" + throwable + "]");
                // An empty JSONObject rather than null, so listeners need no null check but must
                // expect missing keys.
                deliverResult(new JSONObject(), type);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failure with no body (no connection, a time-out) or a JSON body arrives here.
                deliverResult(new JSONObject(), type);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void deliverResult(JSONObject jsonObject, String type) {
        Log.e("postRequest", "deliverResult() called with: jsonObject = [" + jsonObject + "], type = [" + type + "]");
        // The fragment must implement ResponseListener, or this cast throws ClassCastException.
        listener = (ResponseListener) fragment;
        listener.onResponse(jsonObject, type);
    }

    /**
     * type is the value that was passed to send, unchanged.
     */
    public interface ResponseListener {
        public void onResponse(JSONObject jsonObject, String type);
    }

}
