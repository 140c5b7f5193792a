/*
 * Tests for the two video tabs, run under Robolectric. Stub.tabs is given a home-screen card id
 * and returns the opened MainPagerActivity, and Stub.tab gives the VideoListFragment of a page;
 * the tests expect two videos per tab. They cover the starting page, each tab's list, a view
 * rebuilt by detach and attach, failed requests and no network, and the buttons that open the
 * player and the downloads screen.
 */
package com.sysazo.girls.toktik.musciallly.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysazo.girls.toktik.musciallly.video.fragment.VideoListFragment;
import com.sysazo.girls.toktik.musciallly.video.model.PhotoDetail;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainPagerActivityTest {

    /**
     * Collects each row's txtappname text into a set, because rows need not appear in request
     * order.
     */
    private static Set<String> titles(RecyclerView list) {
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txtappname)).getText().toString());
        }
        return titles;
    }

    @Test
    public void posiPicksTabOfHotAndFunny() throws Exception {
        // The funny card is expected to open the pager on page 1 and the video card on page 0. The
        // tab texts come from getPageTitle.
        MainPagerActivity activity = Stub.tabs(R.id.cv_funny_video);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Hot", tabs.getTabAt(0).getText());
        assertEquals("Funny", tabs.getTabAt(1).getText());
        // activity.toolbar is expected to be the R.id.toolbar view.
        assertEquals(activity.findViewById(R.id.toolbar), activity.toolbar);
        assertEquals(0, ((ViewPager) Stub.tabs(R.id.cv_video).findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void eachTabListsVideosOfItsCategory() throws Exception {
        MainPagerActivity activity = Stub.tabs(R.id.cv_video);
        RecyclerView hot = Stub.tab(activity, 0).recyclerView;
        RecyclerView funny = Stub.tab(activity, 1).recyclerView;
        // Both pages are read without switching: a ViewPager keeps the page next to the current
        // one built, so the Funny tab loads without being shown.
        Stub.await(() -> hot.getChildCount() == 2 && funny.getChildCount() == 2);
        assertEquals(Set.of("Beach Dance", "Street Moves"), titles(hot));
        assertEquals(Set.of("Cat Surprise", "Prank Fail"), titles(funny));
        // Once the list has loaded, the load spinner must be gone.
        assertEquals(View.GONE, Stub.tab(activity, 0).getView().findViewById(R.id.load).getVisibility());

        // the tab's view made again, as a pager does, fetches again: the same two videos, once each
        VideoListFragment tab = Stub.tab(activity, 0);
        // commitNow runs each transaction at once, so the view is torn down and rebuilt before the
        // next line runs.
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        View loading = tab.getView().findViewById(R.id.load);
        Stub.await(() -> loading.getVisibility() == View.GONE);
        // The count is read from the adapter rather than the rows on screen, so a repeated fetch
        // that added entries twice would still show here.
        assertEquals(2, tab.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void failedRequestAndNoNetworkHideSpinnerAndLeaveListEmpty() throws Exception {
        // dbPath and dbName are static on SplashActivity, so setting them here changes where every
        // fragment built later sends its request.
        Stub.serve();
        SplashActivity.dbPath = "https://sampleapps.example/demo/";
        // the server has no such endpoint: its error page ends the request
        SplashActivity.dbName = "missing";
        MainPagerActivity activity = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        View loading = Stub.tab(activity, 0).getView().findViewById(R.id.load);
        Stub.await(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        // A failed request must leave the adapter empty as well as hide the spinner.
        assertEquals(0, Stub.tab(activity, 0).recyclerView.getAdapter().getItemCount());

        // nothing listens there: the request fails with no body
        SplashActivity.dbPath = "https://sampleapps.example:1/demo/";
        // Only the load view is kept. findViewById on the activity reaches into the first page's
        // layout.
        View stillLoading = Robolectric.buildActivity(MainPagerActivity.class).setup().get().findViewById(R.id.load);
        Stub.await(() -> stillLoading.getVisibility() == View.GONE);
        assertEquals(View.GONE, stillLoading.getVisibility());

        SplashActivity.dbName = "php";
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the spinner is expected to be hidden right after setup, with no
        // wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        assertEquals(View.GONE, Stub.tab(activity, 0).getView().findViewById(R.id.load).getVisibility());
        // The condition never holds, so any request that did start gets the whole wait before the
        // adapter is checked for zero items.
        Stub.await(() -> false);
        assertEquals(0, Stub.tab(activity, 0).recyclerView.getAdapter().getItemCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void videoTapOpensPlayerAndButtonOpensDownloads() throws Exception {
        MainPagerActivity activity = Stub.tabs(R.id.cv_video);
        RecyclerView hot = Stub.tab(activity, 0).recyclerView;
        // Tapping lnrdp on the second Hot row must open the player with that row's video as song.
        // Its media points at the stub server's files, and the list extra carries only the one
        // other Hot video.
        Stub.await(() -> hot.getChildCount() == 2);
        View item = hot.getChildAt(1);
        item.findViewById(R.id.lnrdp).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongViewActivity.class.getName(), player.getComponent().getClassName());
        PhotoDetail song = (PhotoDetail) player.getSerializableExtra("song");
        assertEquals(((TextView) item.findViewById(R.id.txtappname)).getText().toString(), song.getTitle());
        assertTrue(song.getMedia().startsWith("https://sampleapps.example/files/clip"));
        assertEquals(1, ((List<PhotoDetail>) player.getSerializableExtra("list")).size());

        // fabvideo sits in the tab's own layout and is expected to open the downloads screen.
        Stub.tab(activity, 0).getView().findViewById(R.id.fabvideo).performClick();
        assertEquals(DownloadedSongsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
