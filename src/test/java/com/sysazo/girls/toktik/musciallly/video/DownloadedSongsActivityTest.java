/*
 * Tests for the downloads screen and the player it opens, run under Robolectric against files
 * copied into a Hot Tik-Tok Videos folder on external storage. The downloads helper copies a stub
 * clip and thumbnail for each title, grants storage permissions, builds the activity and waits
 * until the list has one row per title. The list field it sets is what the tests then read. The
 * tests check the empty state, the row buttons for sharing, sending to the com.whatsapp package
 * and deleting, and opening SongViewActivity with the tapped video and the others.
 */
package com.sysazo.girls.toktik.musciallly.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.girls.toktik.musciallly.video.model.PhotoDetail;
import com.sysazo.girls.toktik.musciallly.video.views.CustomTextView;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadedSongsActivityTest {

    /**
     * The layout the tests expect: title.mp4 in this folder beside Video Thumb/title_IMG.jpg.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Hot Tik-Tok Videos");
    /**
     * Set by each downloads call, so it refers to the list of the most recently built activity.
     */
    private RecyclerView list;

    /** Saves the videos with their thumbnails, as the player does, and opens the downloads screen. */
    private DownloadedSongsActivity downloads(String... titles) throws Exception {
        // mkdirs also creates the parent folder, so the video copies have a target. Files.copy
        // throws if the target already exists, so a title must not be repeated across downloads
        // calls in one test.
        new File(folder, "Video Thumb").mkdirs();
        for (String title : titles) {
            Files.copy(new File("stubs/files/clip1.mp4").toPath(), new File(folder, title + ".mp4").toPath());
            Files.copy(new File("stubs/files/thumb1.png").toPath(), new File(folder, "Video Thumb/" + title + "_IMG.jpg").toPath());
        }
        // Granted before the activity is built, so its setup already runs with storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadedSongsActivity activity = Robolectric.buildActivity(DownloadedSongsActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        // With no titles the wait is for zero rows, which holds at once.
        Stub.await(() -> list.getChildCount() == titles.length);
        return activity;
    }

    @Test
    public void listsSavedVideosWithThumbnailsOrSaysNone() throws Exception {
        // No files copied: both the error view and the no-downloads text are expected to show.
        DownloadedSongsActivity activity = downloads();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlerrorview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtnodownloads).getVisibility());

        // A second activity over the same folder. Rows may come in any order, hence the set of
        // titles.
        downloads("one", "two");
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            View item = list.getChildAt(i);
            titles.add(((CustomTextView) item.findViewById(R.id.txtappname)).getText().toString());
            ImageView thumbnail = item.findViewById(R.id.iv_videothumbnail);
            // Each thumbnail is awaited separately, since its drawable may be set after the row
            // appears.
            Stub.await(() -> thumbnail.getDrawable() != null);
            assertNotNull(thumbnail.getDrawable());
        }
        assertEquals(Set.of("one", "two"), titles);
    }

    @Test
    public void itemButtonsShareSendAndDelete() throws Exception {
        Stub.forgetSharedRoot();
        DownloadedSongsActivity activity = downloads("one");
        View item = list.getChildAt(0);
        item.findViewById(R.id.ivshare).performClick();
        // The share button is expected to start a chooser that wraps the send intent, and that
        // intent's stream must be exactly as long as one.mp4.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new File(folder, "one.mp4").length(), Stub.streamSize(share));

        item.findViewById(R.id.ivwhatsapp).performClick();
        // While Robolectric treats every start as resolvable, the send goes out to the
        // com.whatsapp package. checkActivities(true) then makes unresolvable starts throw, so the
        // second tap has to end in the err_nowhatsapp toast instead.
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        item.findViewById(R.id.ivwhatsapp).performClick();
        assertEquals(activity.getString(R.string.err_nowhatsapp), ShadowToast.getTextOfLatestToast());

        // Delete must remove both the video and its thumbnail, show the removal toast and finish
        // the activity.
        item.findViewById(R.id.ivdelete).performClick();
        assertFalse(new File(folder, "one.mp4").exists());
        assertFalse(new File(folder, "Video Thumb/one_IMG.jpg").exists());
        assertEquals("Status Song removed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void itemOpensPlayerWithTheOthersAndUpCloses() throws Exception {
        DownloadedSongsActivity activity = downloads("one", "two", "three");
        // The middle one of three rows. Its title is read from the row itself, since row order is
        // not fixed.
        View item = list.getChildAt(1);
        String title = ((TextView) item.findViewById(R.id.txtappname)).getText().toString();
        item.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongViewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(new File(folder, title + ".mp4").getAbsolutePath(), ((PhotoDetail) player.getSerializableExtra("song")).getMedia());
        List<PhotoDetail> others = (List<PhotoDetail>) player.getSerializableExtra("list");
        // The list extra holds every other saved video: three files give two, none with the tapped
        // title.
        assertEquals(2, others.size());
        for (PhotoDetail other : others) {
            assertFalse(other.getTitle().equals(title));
        }

        // The home item must be reported as handled and must close the screen.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void playerListsTheOthersAndOpensOneInItsPlace() throws Exception {
        DownloadedSongsActivity activity = downloads("one", "two", "three");
        list.getChildAt(0).performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        // Built from the exact intent the downloads screen started, so the player sees the real
        // extras.
        SongViewActivity player = Robolectric.buildActivity(SongViewActivity.class, first).setup().get();
        assertNull(player.getSupportActionBar());
        RecyclerView others = player.findViewById(R.id.list);
        Stub.await(() -> others.getChildCount() == 2);
        List<PhotoDetail> given = (List<PhotoDetail>) first.getSerializableExtra("list");
        for (int i = 0; i < 2; i++) {
            View row = others.getChildAt(i);
            assertEquals(View.VISIBLE, row.getVisibility());
            // Rows must appear in the order of the list extra, each shown with its title and a
            // thumbnail.
            assertEquals(given.get(i).getTitle(), ((TextView) row.findViewById(R.id.txtappname)).getText().toString());
            ImageView thumbnail = row.findViewById(R.id.iv_videothumbnail);
            Stub.await(() -> thumbnail.getDrawable() != null);
            assertNotNull(thumbnail.getDrawable());
        }

        // Tapping the second row must start the player again with that video as song, pass on the
        // same list in the same order, and finish the current player so the new one takes its
        // place.
        others.getChildAt(1).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(SongViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(given.get(1).getMedia(), ((PhotoDetail) next.getSerializableExtra("song")).getMedia());
        List<PhotoDetail> same = (List<PhotoDetail>) next.getSerializableExtra("list");
        assertEquals(given.get(0).getMedia(), same.get(0).getMedia());
        assertEquals(given.get(1).getMedia(), same.get(1).getMedia());
        assertTrue(player.isFinishing());
    }
}
