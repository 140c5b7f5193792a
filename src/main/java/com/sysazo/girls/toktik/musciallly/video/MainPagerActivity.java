/*
 * Shows a two-page ViewPager linked to a TabLayout, each page a VideoListFragment whose tab name
 * is passed in a KeyValue argument. The starting page comes from the integer extra posi and
 * defaults to the first page.
 */
package com.sysazo.girls.toktik.musciallly.video;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sysazo.girls.toktik.musciallly.video.fragment.VideoListFragment;
import com.sysazo.girls.toktik.musciallly.video.model.KeyValue;

/**
 * The video tabs: "Hot" and "Funny", each a VideoListFragment; the "posi" extra picks the tab.
 */
public class MainPagerActivity extends BaseActivity {

    // Form field names of the getMedias request that MediaRepository builds.
    public static final String methodKey = "method";
    public static final String appNameKey = "app_name";
    public static final String categoryKey = "cat_id";

    /**
     * tabs sets both the page count and each page's title, indexed by position, so adding a name
     * here adds a page.
     */
    private final String[] tabs = {"Hot", "Funny"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pager);
        setupToolbar(getString(R.string.app_name), false);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // The adapter is set first so that, when linked, the TabLayout finds the pages and builds
        // one tab per page with its title from getPageTitle.
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        // An out-of-range posi is clamped by ViewPager to the first or last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("posi", 0));
    }

    private class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Key and value both hold the tab name, so position 1 gives Funny for each, passed
            // under the tab key. FragmentPagerAdapter calls getItem only when it has no fragment
            // yet for a position, so this does not run on every swipe.
            KeyValue tab = new KeyValue();
            tab.setKey(tabs[position]);
            tab.setValue(tabs[position]);
            Bundle args = new Bundle();
            args.putSerializable("tab", tab);
            VideoListFragment fragment = new VideoListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }
    }
}
