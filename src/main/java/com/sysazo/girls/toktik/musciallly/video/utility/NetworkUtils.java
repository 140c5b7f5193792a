package com.sysazo.girls.toktik.musciallly.video.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks on the ConnectivityManager's active network, and the part of the media
 * endpoint's address that SplashActivity puts after the host.
 */
public class NetworkUtils {

    public static final String dbExtension = "/demo/";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isInternetOnline(Context context) {
        return isNetworkAvailable(context);
    }
}
