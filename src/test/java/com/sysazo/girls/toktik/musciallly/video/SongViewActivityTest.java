/*
 * Tests for the video player, SongViewActivity, under Robolectric. Before each test,
 * Stub.firstVideo supplies the intent a tab would send for its first video, offerCount is zeroed
 * and recorded dialogs are cleared, so counts start fresh. play builds a new player from that
 * intent. The tests cover what gets played, saving a video with its thumbnail, sending it to the
 * com.whatsapp package, permission refusals and the settings dialog, and the interstitial chain.
 */
package com.sysazo.girls.toktik.musciallly.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.VideoView;

import com.sysazo.girls.toktik.musciallly.video.model.PhotoDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongViewActivityTest {

    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Hot Tik-Tok Videos");
    /**
     * Replaced before each test. Tests that edit song put it back into intent with putExtra before
     * playing.
     */
    private Intent intent;
    private PhotoDetail song;

    @Before
    public void openVideoFromTab() throws Exception {
        // offerCount is static, so a value left by an earlier test would otherwise carry over.
        SplashActivity.offerCount = 0;
        intent = Stub.firstVideo();
        song = (PhotoDetail) intent.getSerializableExtra("song");
        // ShadowDialog keeps dialogs across activities. Resetting makes getLatestDialog null until
        // this test shows one.
        ShadowDialog.reset();
    }

    private SongViewActivity play() {
        return Robolectric.buildActivity(SongViewActivity.class, intent).setup().get();
    }

    private static void grantStorage() {
        // Without this grant, the save and send buttons ask for permission instead of acting, as
        // permissionRefusedForGoodOffersSettings relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps a player button and waits for the toast that ends its download, if one runs. */
    private static void tap(SongViewActivity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        // The toast count covers the whole test, so a second tap would not wait.
        // titleLeavingFolderOrFailedMoveShowsError therefore resets toasts before tapping again.
        Stub.await(() -> ShadowToast.shownToastCount() > 1);
    }

    @Test
    public void playsSavedCopyElseMediaUrlAndClosesOnErrorOrCompletion() throws Exception {
        SongViewActivity activity = play();
        VideoView video = activity.findViewById(R.id.video_view);
        // With no saved copy, the video URI is the song's media URL, and completion must close the
        // player.
        assertEquals(song.getMedia(), shadowOf(video).getVideoURIString());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());

        // An empty file with the song's title is enough to count as the saved copy, so its path is
        // played instead of the URL.
        File saved = new File(folder, song.getTitle() + ".mp4");
        folder.mkdirs();
        saved.createNewFile();
        activity = play();
        video = activity.findViewById(R.id.video_view);
        assertEquals(saved.getAbsolutePath(), shadowOf(video).getVideoURIString());
        // An error callback, whatever its codes, must show the failure toast and close the player.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertEquals("Failed to play video", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveDownloadsVideoAndThumbnailAndAnnouncesThem() throws Exception {
        grantStorage();
        SongViewActivity activity = play();
        tap(activity, R.id.fab_save);
        assertEquals(activity.getString(R.string.success_filedownloaded), ShadowToast.getTextOfLatestToast());
        File video = new File(folder, song.getTitle() + ".mp4");
        File thumb = new File(folder, "Video Thumb/" + song.getTitle() + "_IMG.jpg");
        // The clip's file name is the last segment of the media URL, so the saved video must match
        // the stub file of that name in length.
        String clip = song.getMedia().substring(song.getMedia().lastIndexOf('/') + 1);
        assertEquals(new File("stubs/files", clip).length(), video.length());
        assertTrue(thumb.length() > 0);
        // Two media-scanner broadcasts are expected, the video first and then the thumbnail, and
        // no activity is started.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
        assertEquals(Uri.fromFile(video), broadcasts.get(0).getData());
        assertEquals(Uri.fromFile(thumb), broadcasts.get(1).getData());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void titleLeavingFolderOrFailedMoveShowsError() throws Exception {
        grantStorage();
        // A title with ../ would place the video outside the folder. The save must fail with the
        // generic error and write neither file.
        song.setTitle("../escape");
        intent.putExtra("song", song);
        tap(play(), R.id.fab_save);
        String error = RuntimeEnvironment.getApplication().getString(R.string.err_somethingwentwrong);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "escape.mp4").exists());
        assertFalse(new File(folder, "escape_IMG.jpg").exists());

        // a folder holds the thumbnail's name, so it can't be moved there: no success is announced
        song.setTitle("Held");
        intent.putExtra("song", song);
        // The child folder keeps the directory non-empty.
        new File(folder, "Video Thumb/Held_IMG.jpg/other").mkdirs();
        // Toasts are reset so tap waits for two new toasts, not those left from the first save.
        ShadowToast.reset();
        tap(play(), R.id.fab_save);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void whatsappSendsSavedVideoOrSaysItIsMissing() throws Exception {
        Stub.forgetSharedRoot();
        grantStorage();
        SongViewActivity activity = play();
        // With storage granted, the tap saves the video first, which tap waits for, and then sends
        // the saved file. The stream must be as long as that file.
        tap(activity, R.id.fab_whats);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(new File(folder, song.getTitle() + ".mp4").length(), Stub.streamSize(send));

        // From here, an unresolvable start throws, so the missing-app toast is expected instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.fab_whats).performClick();
        assertEquals(activity.getString(R.string.err_nowhatsapp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionRefusedForGoodOffersSettings() {
        SongViewActivity activity = play();
        activity.findViewById(R.id.fab_save).performClick();
        // Without a grant, the save button first asks for READ_EXTERNAL_STORAGE.
        assertEquals(READ, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // refused, may ask again: nothing shown
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        // A denial with the rationale flag true means the user can still be asked again, so no
        // dialog is expected.
        activity.onRequestPermissionsResult(7, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(null, ShadowDialog.getLatestDialog());
        // an interrupted request comes back empty: a plain denial too
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertEquals(null, ShadowDialog.getLatestDialog());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        // Rationale false after a denial means a lasting refusal, so a settings dialog shows;
        // txtno must dismiss it.
        activity.onRequestPermissionsResult(7, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.txtno).performClick();
        assertFalse(settings.isShowing());

        activity.onRequestPermissionsResult(7, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        // txtyes must open this app's details page in system settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtyes).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + activity.getPackageName(), details.getDataString());

        // the player made again (turned) while asking takes the answer itself
        ShadowDialog.reset();
        SongViewActivity turned = Robolectric.buildActivity(SongViewActivity.class, intent).setup().recreate().get();
        turned.onRequestPermissionsResult(7, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void everyCounterthOpenOrTapRunsInterstitialChain() throws Exception {
        // The settings are adtype 2 and video_counter 2. Opening the player is the first count and
        // shows nothing; the tap is the second and starts the chain.
        intent = Stub.firstVideo("hottiktokvideos_adtype=2", "hottiktokvideos_video_counter=2");
        SplashActivity.offerCount = 0;
        ShadowDialog.reset();
        SongViewActivity activity = play();
        assertEquals(null, ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.fab_whats).performClick();
        // offerCount must not change with the tap.
        assertEquals(0, SplashActivity.offerCount);
        // Waits until two dialogs have been shown and the last one is closed, which marks the end
        // of the chain.
        Stub.await(() -> ShadowDialog.getShownDialogs().size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        // Facebook's and AdMob's spinners, each dismissed on "no fill"; StartApp's step has none
        List<Dialog> spinners = new ArrayList<>(ShadowDialog.getShownDialogs());
        assertEquals(2, spinners.size());
        for (Dialog spinner : spinners) {
            assertTrue(spinner instanceof ProgressDialog);
            assertFalse(spinner.isShowing());
        }
        // the player's banner: Facebook's finds no ad and hands over to AdMob
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adViewContainer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
    }
}
