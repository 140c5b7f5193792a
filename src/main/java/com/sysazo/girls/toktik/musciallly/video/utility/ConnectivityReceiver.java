/*
 * A broadcast receiver that, on each broadcast it is registered for, asks
 * NetworkUtils.isInternetOnline whether the internet is reachable and hands the answer to one
 * static listener.
 */
package com.sysazo.girls.toktik.musciallly.video.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Static, so every receiver instance shares a single listener, and assigning a new one
     * replaces the previous one.
     */
    public static ConnectivityListener listener;

    public static interface ConnectivityListener {
        public void onConnectivityChanged(boolean connected);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean available = NetworkUtils.isInternetOnline(context);
        // With no listener set, the result is dropped.
        if (listener != null) {
            listener.onConnectivityChanged(available);
        }
    }

}
