// Stand-in for Facebook Audience Network's AdError (no ad SDK is used here).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {

    static final AdError NO_FILL = new AdError();

    /** As with no ad server: reports "no fill" for the ad to its listener, on the main thread. */
    static void reportNoFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, NO_FILL);
                }
            }
        });
    }
}
