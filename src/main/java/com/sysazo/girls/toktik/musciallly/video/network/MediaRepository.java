/*
 * Builds the form parameters for fetching the video media of one category. It sends them through a
 * PostRequest bound to the given fragment, which gets the reply under the type "video". That
 * fragment must implement PostRequest.ResponseListener, because PostRequest casts it on delivery.
 */
package com.sysazo.girls.toktik.musciallly.video.network;

import android.support.v4.app.Fragment;

import com.sysazo.girls.toktik.musciallly.video.MainPagerActivity;
import com.sysazo.girls.toktik.musciallly.video.SplashActivity;
import com.loopj.android.http.RequestParams;

public class MediaRepository {
    public void loadVideos(Fragment fragment, String category, int page) {
        PostRequest request = new PostRequest(fragment);
        RequestParams requestParams = new RequestParams();
        requestParams.put(MainPagerActivity.methodKey, "getMedias");
        requestParams.put(MainPagerActivity.appNameKey, SplashActivity.tiktokAppName);
        requestParams.put(MainPagerActivity.categoryKey, category);
        requestParams.put("type", "video");

        // PostRequest completes the endpoint from this base path.
        request.send(SplashActivity.dbPath, requestParams, "video");
    }

    /**
     * Sends the same request as loadVideos.
     */
    public void refreshVideos(Fragment fragment, String category, int page) {
        PostRequest request = new PostRequest(fragment);
        RequestParams requestParams = new RequestParams();
        requestParams.put(MainPagerActivity.methodKey, "getMedias");
        requestParams.put(MainPagerActivity.appNameKey, SplashActivity.tiktokAppName);
        requestParams.put(MainPagerActivity.categoryKey, category);
        requestParams.put("type", "video");
        request.send(SplashActivity.dbPath, requestParams, "video");
    }
}
