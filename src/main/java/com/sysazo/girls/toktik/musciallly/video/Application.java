/*
 * Keeps a process-wide reference to itself for static access and offers three interstitial loaders
 * that fall back on failure: the Facebook loader calls the AdMob one on error, and the AdMob
 * loader calls the StartApp one, which ends the chain quietly. The AdMob and Facebook loaders show
 * a cancelable spinner that any of their callbacks dismisses, and each shows its ad as soon as it
 * loads. The connectivity listener is kept in a static field of ConnectivityReceiver, not in this
 * object.
 */
package com.sysazo.girls.toktik.musciallly.video;

import android.app.Activity;
import android.app.ProgressDialog;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.sysazo.girls.toktik.musciallly.video.utility.ConnectivityReceiver;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class Application extends android.app.Application {

    /**
     * Takes the simple name of the framework base class, which also reads "Application".
     */
    public static final String TAG = android.app.Application.class.getSimpleName();

    /**
     * Null until onCreate runs, so getInstance returns null if it is called earlier.
     */
    private static Application mInstance;

    public static synchronized Application getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Writes a static field, so only one listener is held at a time and each call replaces the
     * previous one, whichever activity made it.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {

        ConnectivityReceiver.listener = listener;
    }

    /**
     * Shows the spinner before the request starts. onAdLoaded dismisses it and shows the ad,
     * onAdFailedToLoad dismisses it and hands over to StartApp, and the other callbacks only
     * dismiss it.
     */
    public void showAdmobInterstitial(final Activity activity) {

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(true);

        final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(activity);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.setAdUnitId(activity.getString(R.string.interstitial_1));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                progressDialog.dismiss();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                progressDialog.dismiss();
                showStartAppInterstitial(activity);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                progressDialog.dismiss();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                progressDialog.dismiss();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                progressDialog.dismiss();
                interstitial.show();
            }
        });

    }

    /**
     * Initialises the SDK on every call and turns off its splash and automatic interstitials, so
     * only the ad requested here appears. No spinner is shown and a failed load does nothing, so
     * this is the last step of the fallback chain.
     */
    public void showStartAppInterstitial(final Activity activity) {

        StartAppSDK.init(activity, activity.getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        StartAppAd startAppAd = new StartAppAd(activity);

        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                StartAppAd.showAd(activity);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }

    /**
     * First link of the chain: an error here moves to AdMob, which can move on to StartApp. One
     * call may therefore try up to three networks, each showing its own spinner except the last.
     */
    public void showFacebookInterstitial(final Activity activity) {

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(true);

        final InterstitialAd interstitial = new InterstitialAd(activity, activity.getString(R.string.fb_interstitial));
        // The listener is attached before the loadAd() call at the end, so it is in place for any
        // callback that call triggers.
        interstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                progressDialog.dismiss();
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                progressDialog.dismiss();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                progressDialog.dismiss();
                showAdmobInterstitial(activity);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                progressDialog.dismiss();
                interstitial.show();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                progressDialog.dismiss();
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                progressDialog.dismiss();
            }
        });
        interstitial.loadAd();
    }


}
