package com.sysazo.girls.toktik.musciallly.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.sysazo.girls.toktik.musciallly.video.fragment.VideoListFragment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Runs the stub content server on port 443 over a copy of stubs/content.txt, and waits for replies. */
final class Stub {

    static final Path DATA = Paths.get("target/stub-content.txt");
    private static StubServer server;

    /** Serves the shipped data with each "key=value" given replacing that key's line. */
    static void serve(String... fields) throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/content.txt")));
        for (String field : fields) {
            data = data.replaceAll("(?m)^" + field.substring(0, field.indexOf('=') + 1) + ".*$", field);
        }
        Files.write(DATA, data.getBytes());
        if (server == null) {
            try {
                server = new StubServer(DATA, Paths.get("stubs/files")).start(443);
            } catch (BindException alreadyServing) {
                // another sandbox of this JVM serves the same file
            }
        }
    }

    /** Opens the home screen and lets it load from the stub server. */
    static SplashActivity home(String... fields) throws Exception {
        serve(fields);
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gvMoreapps);
        await(() -> grid.getAdapter().getCount() > 0);
        return home;
    }

    /** Opens the home screen, lets it load, and taps the given card. */
    static MainPagerActivity tabs(int card, String... fields) throws Exception {
        SplashActivity home = home(fields);
        home.findViewById(card).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MainPagerActivity.class, intent).setup().get();
    }

    static VideoListFragment tab(MainPagerActivity activity, int position) {
        return (VideoListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** Taps the first video of the Hot tab and returns the player's intent. */
    static Intent firstVideo(String... fields) throws Exception {
        MainPagerActivity activity = tabs(R.id.cv_video, fields);
        RecyclerView hot = tab(activity, 0).recyclerView;
        await(() -> hot.getChildCount() > 0);
        hot.getChildAt(0).findViewById(R.id.lnrdp).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** FileProvider keeps the storage root of the first test that shares; each test has its own. */
    static void forgetSharedRoot() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The size of the file that a share intent's stream opens to, as the receiving app reads it. */
    static long streamSize(Intent share) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            return in.readAllBytes().length;
        }
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
