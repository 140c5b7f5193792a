/*
 * Runs itself as a JUnit class from main, so that RobolectricTestRunner, a JUnit runner, can host
 * the app's launcher activity; the single test method does the real work. start brings up
 * StubServer on port 443 before the activity is built, so the activity's first requests have a
 * server to reach. It then drives the main looper until the more-apps grid fills, and prints the
 * grid, the visible banners and the offer dialog before stopping the server. The process exits
 * with 0 only when the run had no failures.
 */
package com.sysazo.girls.toktik.musciallly.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.sysazo.girls.toktik.musciallly.video.model.MoreApps;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start command's launcher, not a test: starts the stub content server, launches the
 * manifest's launcher activity under Robolectric (the app's host here), lets it load from the
 * server and prints what the home screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    public static void main(String[] args) {
        // JUnitCore applies @RunWith, so Launch.class runs under RobolectricTestRunner; calling
        // start directly would have no Android environment around it.
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StubServer server = new StubServer(Paths.get("stubs/content.txt"), Paths.get("stubs/files")).start(443);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is looked up from the manifest's launch intent rather than named, so whichever
        // activity the manifest marks as launcher is the one shown.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        GridView grid = activity.findViewById(R.id.gvMoreapps);
        // At most 100 rounds of 100 ms, about ten seconds. Each round sleeps so background work
        // can progress, then idles the paused main looper so queued callbacks run and the adapter
        // can fill. A grid still empty after that is printed as 0 items, not treated as a failure.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(launcher.getSimpleName() + " (home screen)");
        System.out.println("More apps (" + grid.getAdapter().getCount() + "):");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            MoreApps app = (MoreApps) grid.getAdapter().getItem(i);
            System.out.println("  " + app.getAppName() + "  image " + app.getImage() + "  opens " + app.getUrl());
        }
        // banners and ids are parallel arrays: banners[i] is the label printed for the view found
        // by ids[i].
        String[] banners = {"AdMob banner", "Facebook banner", "StartApp banner"};
        int[] ids = {R.id.ad_view, R.id.adViewContainer, R.id.startAppBanner};
        for (int i = 0; i < ids.length; i++) {
            if (activity.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                System.out.println("Visible: " + banners[i]);
            }
        }
        // Only the most recent dialog is checked, and it counts as the offer only if it is showing
        // and holds a btn_install view.
        Dialog offer = ShadowDialog.getLatestDialog();
        System.out.println(offer != null && offer.isShowing() && offer.findViewById(R.id.btn_install) != null
                ? "Offer dialog: image and Install button, shown" : "No offer dialog");
        server.stop();
    }
}
