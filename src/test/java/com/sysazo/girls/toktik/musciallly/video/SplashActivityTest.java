/*
 * Tests for the home screen, SplashActivity, under Robolectric. home passes remote-setting fields
 * to Stub.home and keeps the more-apps grid. Caller wraps the activity to record what ApiClient
 * hands back, and onlyBrowserFor leaves store links unresolvable so the web fallbacks run. The
 * tests cover the settings kept in SplashActivity's static fields, the grid and its links, the
 * offer dialog, the no-network alert, the cards, the exit dialog and the banner chosen by adtype.
 */
package com.sysazo.girls.toktik.musciallly.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sysazo.girls.toktik.musciallly.video.model.MoreApps;
import com.sysazo.girls.toktik.musciallly.video.network.ApiClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Set by each home call to the grid of the activity just built.
     */
    private GridView grid;

    private SplashActivity home(String... fields) throws Exception {
        SplashActivity activity = Stub.home(fields);
        grid = activity.findViewById(R.id.gvMoreapps);
        return activity;
    }

    private static String nextUrl(SplashActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // in order.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void startKeepsSettingsAndFillsMoreAppsGrid() throws Exception {
        // With no adtype field, adType is 1. The counter of 5 and the app name come from the
        // fields given.
        SplashActivity activity = home("tiktokvideos_app=someapp", "hottiktokvideos_video_counter=5");
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // getView with no recycled view builds each row afresh, so the order checked is the
            // adapter's own.
            View row = grid.getAdapter().getView(i, null, grid);
            assertEquals(i == 0 ? "Puzzle Time" : "Photo Frames", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals(1, SplashActivity.adType);
        assertEquals(5, SplashActivity.videoCounter);
        assertEquals("12", SplashActivity.funnyVideosCatId);
        assertEquals("11", SplashActivity.popularStarCatId);
        assertEquals("someapp", SplashActivity.tiktokAppName);
        // dbName holds only the extension, so the request address is dbPath, then db_fun., then
        // dbName.
        assertEquals("https://sampleapps.example/demo/db_fun.php",
                SplashActivity.dbPath + "db_fun." + SplashActivity.dbName);

        // a failed request (the server's text error page) reaches the screen as null and changes nothing
        Caller caller = new Caller(activity);
        new ApiClient(caller).post("https://sampleapps.example/missing", new RequestParams(), "moreapp");
        Stub.await(() -> caller.code != null);
        assertEquals("moreapp", caller.code);
        // The failed request delivers null with its request code, and the grid keeps its two
        // items.
        assertNull(caller.result);
        assertEquals(2, grid.getAdapter().getCount());
    }

    /** Stands between ApiClient and the home screen, keeping what reached it. */
    private static class Caller extends ContextWrapper implements ApiClient.ApiResultCallback {
        private final SplashActivity home;
        private String code;
        private JSONObject result;

        Caller(SplashActivity home) {
            super(home);
            this.home = home;
        }

        @Override
        public void onResult(JSONObject result, String code) {
            this.result = result;
            this.code = code;
            // Passes everything on, so the home screen handles the result just as it would a
            // direct callback.
            home.onResult(result, code);
        }
    }

    @Test
    public void offerDialogInstallOpensLinkOnlyWhenOfferIsOn() throws Exception {
        SplashActivity activity = home();
        // Opening home shows the offer dialog with its full image, and Install must open the offer
        // link.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertNotNull(offer.findViewById(R.id.iv_fullimg));
        offer.findViewById(R.id.btn_install).performClick();
        assertEquals("https://sampleapps.example/apps/offer", nextUrl(activity));

        // Reset so a dialog from the first activity cannot satisfy the check. With offerstatus
        // off, no dialog is shown.
        ShadowDialog.reset();
        home("hottiktokvideos_offerstatus=off");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noNetworkShowsConnectionErrorAndOkCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity is expected to show a Connection Error alert.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection Error!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The finish follows the click through the main looper, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsItemOpensItsUrl() throws Exception {
        SplashActivity activity = home();
        // populateItems lays out the grid's rows so getChildAt returns a view to click.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("https://sampleapps.example/apps/frames", nextUrl(activity));

        // a store link with no store app opens the store's web page
        ((MoreApps) grid.getAdapter().getItem(1)).setUrl("market://details?id=frames");
        onlyBrowserFor(activity, "https://play.google.com/store/apps/details?id=frames");
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("https://play.google.com/store/apps/details?id=frames", nextUrl(activity));
    }

    @Test
    public void cardsOpenTabsStoreShareAndPublisher() throws Exception {
        SplashActivity activity = home();
        activity.findViewById(R.id.cv_video).performClick();
        Intent tabs = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainPagerActivity.class.getName(), tabs.getComponent().getClassName());
        // The video card opens the tabs with posi 0, and the funny card with posi 1.
        assertEquals(0, tabs.getIntExtra("posi", -1));
        activity.findViewById(R.id.cv_funny_video).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("posi", -1));

        activity.findViewById(R.id.cv_rate).performClick();
        // rate opens this package's store page, share wraps text ending in the package name in a
        // chooser, and moreapp searches for the publisher.
        assertEquals("market://details?id=" + activity.getPackageName(), nextUrl(activity));
        activity.findViewById(R.id.cv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
        activity.findViewById(R.id.cv_moreapp).performClick();
        assertEquals("market://search?q=pub:Sample Publisher", nextUrl(activity));

        // no store app: the rate card falls back to the web page
        String web = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        onlyBrowserFor(activity, web);
        activity.findViewById(R.id.cv_rate).performClick();
        assertEquals(web, nextUrl(activity));
    }

    /** Leaves the browser, for the given web page, as the only app that opens links. */
    private static void onlyBrowserFor(SplashActivity activity, String web) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registered only for the given web address. With checkActivities(true), a store link has
        // no handler, so the click's fallback is what opens.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void backShowsExitDialogAndExitNeedsSecondBack() throws Exception {
        SplashActivity activity = home();
        // The first back shows the exit dialog, and txtnoexit only closes it.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.txtnoexit).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // txtexit does not finish the activity: it shows a press-back-again toast, and only the
        // next back finishes.
        exit.findViewById(R.id.txtexit).performClick();
        assertEquals("press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerFollowsAdType() throws Exception {
        SplashActivity activity = home();
        // The default adtype shows ad_view and hides startAppBanner; adtype 3 does the reverse.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.startAppBanner).getVisibility());

        activity = home("hottiktokvideos_adtype=3");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startAppBanner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());

        // Facebook's banner is placed, finds no ad and hands over to AdMob
        activity = home("hottiktokvideos_adtype=2");
        ViewGroup container = activity.findViewById(R.id.adViewContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        // With adtype 2, an AdView from com.facebook.ads is put into adViewContainer, and since it
        // gets no ad, ad_view shows as well.
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
    }
}
