/*
 * Two small Robolectric tests that advance the paused main looper by hand through idleFor. One
 * checks that connectivity broadcasts reach ConnectivityReceiver.listener, which opening
 * DownloadedSongsActivity and the Application's setConnectivityListener each set. The other checks
 * TyperTextView's timing.
 */
package com.sysazo.girls.toktik.musciallly.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sysazo.girls.toktik.musciallly.video.utility.ConnectivityReceiver;
import com.sysazo.girls.toktik.musciallly.video.views.typetextview.TyperTextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    private static void idleFor(long millis) {
        // Advances the main looper's clock by the given time and runs every task that falls due.
        // idleFor(0) runs only what is already due, which is how a sent broadcast gets delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void connectivityBroadcastReachesListenerThatApplicationSet() {
        Context app = RuntimeEnvironment.getApplication();
        // With the listener cleared, a broadcast reaches no one and must not throw.
        ConnectivityReceiver.listener = null;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(0);

        DownloadedSongsActivity downloads = Robolectric.buildActivity(DownloadedSongsActivity.class).setup().get();
        // Building the downloads screen is expected to make it the listener.
        assertEquals(downloads, ConnectivityReceiver.listener);
        List<Boolean> states = new ArrayList<>();
        // The listener is replaced. states records each broadcast's connected flag: true with the
        // default network, then false once the active network is null.
        Application.getInstance().setConnectivityListener(states::add);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(0);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(0);
        assertEquals(List.of(true, false), states);
    }

    @Test
    public void typerTextViewTypesBehindCursorAtItsPace() {
        TyperTextView typer = new TyperTextView(RuntimeEnvironment.getApplication(), null);
        typer.setCharacterDelay(100);
        typer.animateText("abc");
        // With a 100 ms delay, only the cursor shows at 100 and 199 ms. The first letter appears
        // at 200 ms, then one more every 100 ms, and the cursor is dropped once abc is complete at
        // 400 ms.
        idleFor(100);
        assertEquals("|", typer.getText().toString());
        idleFor(99);
        assertEquals("|", typer.getText().toString());
        idleFor(1);
        assertEquals("a|", typer.getText().toString());
        idleFor(100);
        assertEquals("ab|", typer.getText().toString());
        idleFor(100);
        assertEquals("abc", typer.getText().toString());
    }
}
