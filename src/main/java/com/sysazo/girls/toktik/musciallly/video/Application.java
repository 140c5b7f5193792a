package com.sysazo.girls.toktik.musciallly.video;

import android.app.Activity;
import android.app.ProgressDialog;

import com.facebook.ads.c;
import com.facebook.ads.l;
import com.facebook.ads.o;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.h;
import com.sysazo.girls.toktik.musciallly.video.utility.ConnectivityReceiver;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Holds the process-wide instance and the interstitial helpers. The show methods use only the
 * activity passed in, so they behave the same on any instance of this class.
 */
public class Application extends android.app.Application {

    public static final String TAG = android.app.Application.class.getSimpleName();

    private static Application mInstance;

    /**
     * Returns null until onCreate has run for the instance the platform created.
     */
    public static synchronized Application getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * The listener is a static field on ConnectivityReceiver, so only one is held at a time and
     * the last caller replaces any earlier one.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {

        ConnectivityReceiver.listener = listener;
    }

    /**
     * The fallback chain is Facebook, then AdMob, then StartApp. StartApp falls back to nothing,
     * so the chain cannot loop.
     */
    public void showAdmobInterstitial(final Activity activity) {

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Cancelable so the user can close the spinner if no callback ever comes. Every callback
        // below dismisses it.
        progressDialog.setCancelable(true);

        final h interstitial = new h(activity);

        d_2 adRequest = new d_2.a_2().a();
        interstitial.a(activity.getString(R.string.interstitial_1));
        interstitial.a(adRequest);
        interstitial.a(new b_2() {
            @Override
            public void c() {
                super.c();
                progressDialog.dismiss();
            }

            // Only this int callback hands over to StartApp.
            @Override
            public void a(int i) {
                super.a(i);
                progressDialog.dismiss();
                showStartAppInterstitial(activity);
            }

            @Override
            public void d() {
                super.d();
                progressDialog.dismiss();
            }

            @Override
            public void b() {
                super.b();
                progressDialog.dismiss();
            }

            @Override
            public void a() {
                super.a();
                progressDialog.dismiss();
                interstitial.a();
            }
        });

    }

    /**
     * Runs the StartApp init on every call, with splash and automatic interstitials turned off, so
     * only the explicit showAd below appears. No spinner is shown.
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

            // This is the last step of the fallback chain, so a failure here ends silently.
            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }

    public void showFacebookInterstitial(final Activity activity) {

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(true);

        final l interstitial = new l(activity, activity.getString(R.string.fb_interstitial));
        // The listener is attached before the a() call at the end, so it is in place for any
        // callback that call triggers.
        interstitial.a(new o() {

            @Override
            public void d(com.facebook.ads.a_2 ad) {
                progressDialog.dismiss();
            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {
                progressDialog.dismiss();
            }

            // Only this two-argument callback hands over to AdMob.
            @Override
            public void a(com.facebook.ads.a_2 ad, c adError) {
                progressDialog.dismiss();
                showAdmobInterstitial(activity);
            }

            @Override
            public void a(com.facebook.ads.a_2 ad) {
                progressDialog.dismiss();
                interstitial.b();
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {
                progressDialog.dismiss();
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
                progressDialog.dismiss();
            }
        });
        interstitial.a();
    }


}
