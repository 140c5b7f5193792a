/*
 * Shows the videos saved in the "Hot Tik-Tok Videos" folder of external storage as a two-column
 * grid, once storage access is granted. onCreate starts the permission check, onPermissionResult
 * calls loadDownloadedSongs, and that method refills the list the adapter shares and refreshes it.
 * Each file becomes a PhotoDetail whose thumbnail path points into the "Video Thumb" subfolder.
 * onItemClick opens the player with the chosen item and the rest, and onItemAction shares or
 * deletes a file. Ads follow SplashActivity's shared settings: a banner on every visit and an
 * interstitial when the shared counter reaches videoCounter.
 */
package com.sysazo.girls.toktik.musciallly.video;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.sysazo.girls.toktik.musciallly.video.model.PhotoDetail;
import com.sysazo.girls.toktik.musciallly.video.utility.ConnectivityReceiver;
import com.sysazo.girls.toktik.musciallly.video.utility.FileUtils;
import com.sysazo.girls.toktik.musciallly.video.utility.PermissionHelper;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadedSongsActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityListener, PermissionHelper.PermissionCallback {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private RelativeLayout errorView;

    private SongListAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never
     * reassigned; notifyDataSetChanged then updates the grid.
     */
    private List<PhotoDetail> songs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up before the layout is inflated, with StartApp's splash and automatic interstitials
        // turned off so only the ads requested below appear.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_songs_downloaded);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.list);
        progressBar = findViewById(R.id.pb_loader);
        errorView = findViewById(R.id.rlerrorview);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new SongListAdapter(this, songs, 2);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // Both start hidden. The error view is shown only by loadDownloadedSongs when no video is
        // found.
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        // Loading happens only through onPermissionResult.
        checkStoragePermission(this, "READFILES");

        // The counter lives in SplashActivity and persists across screens. With videoCounter 3,
        // the third increment shows an interstitial and resets it to 0. The test is equality, so a
        // count already above videoCounter shows none.
        SplashActivity.offerCount = SplashActivity.offerCount + 1;
        if (SplashActivity.offerCount == SplashActivity.videoCounter) {
            showInterstitialForType(SplashActivity.adType);
            SplashActivity.offerCount = 0;
        }

        showBannerForType(SplashActivity.adType);

    }

    /**
     * Type 1 picks AdMob, 2 Facebook and 3 StartApp; any other value picks AdMob.
     */
    private void showBannerForType(int adType) {
        if (adType == 1) {
            showAdmobBanner();
        } else if (adType == 2) {
            showFacebookBanner();
        } else if (adType == 3) {
            showStartAppBanner();
        } else {
            showAdmobBanner();
        }
    }

    /**
     * Hides the StartApp banner so only one banner is visible. This is also the fallback when the
     * Facebook banner fails.
     */
    protected void showAdmobBanner() {
        AdView adView = findViewById(R.id.ad_view);
        adView.setVisibility(View.VISIBLE);
        Banner banner = findViewById(R.id.startAppBanner);
        banner.hideBanner();
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Adds a new banner view to the container on each call. On error the container stays visible
     * and the AdMob banner is shown as well.
     */
    public void showFacebookBanner() {
        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        adContainer.setVisibility(View.VISIBLE);
        Banner banner = findViewById(R.id.startAppBanner);
        banner.hideBanner();
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                showAdmobBanner();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        adView.loadAd();

    }

    protected void showStartAppBanner() {
        StartAppAd startAppAd = new StartAppAd(this);
        Banner banner = findViewById(R.id.startAppBanner);
        banner.setVisibility(View.VISIBLE);
        banner.showBanner();
    }

    /**
     * Uses the same type mapping as the banner. Each choice enters the fallback chain at its own
     * place, so type 2 may go on to AdMob and then StartApp.
     */
    private void showInterstitialForType(int adType) {
        Application application = new Application();
        if (adType == 1) {
            application.showAdmobInterstitial(this);
        } else if (adType == 2) {
            application.showFacebookInterstitial(this);
        } else if (adType == 3) {
            application.showStartAppInterstitial(this);
        } else {
            application.showAdmobInterstitial(this);
        }
    }

    private void loadDownloadedSongs() {
        // Cleared first so a second load does not duplicate entries.
        songs.clear();

        try {
            File targetDirectory = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Hot Tik-Tok Videos");
            Log.e("DownloadedSongsActivity", "loadDownloadedSongs: " + targetDirectory.getAbsolutePath());
            if (targetDirectory.isDirectory()) {
                // listFiles returns null if the folder cannot be read. The resulting exception
                // lands in the outer catch, which shows the empty view.
                for (File file : targetDirectory.listFiles()) {
                    // Only regular files are listed, so subfolders such as Video Thumb are
                    // skipped.
                    if (file.isFile()) {
                        PhotoDetail song = new PhotoDetail();
                        song.setMedia(file.getAbsolutePath());
                        // For example, "clip.mp4" gives the title "clip" and the thumbnail path
                        // .../Video Thumb/clip_IMG.jpg. That path is set whether or not the image
                        // exists.
                        song.setTitle(file.getName().replaceAll(".mp4", ""));
                        String name = file.getName().replaceAll(".mp4", "");
                        try {
                            File thumbFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Hot Tik-Tok Videos" + File.separator + "Video Thumb" + File.separator + name + "_IMG.jpg");
                            Log.e("DownloadedSongsActivity", "loadDownloadedSongs: " + thumbFile);
                            song.setPhoto(thumbFile.getAbsolutePath());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            song.setPhoto("");
                        } finally {
                            song.setLocal(true);
                            songs.add(song);
                        }
                    }
                }
            }

            // An empty result shows the error view with the no-downloads text instead of
            // refreshing the adapter.
            if (songs.size() == 0) {
                errorView.setVisibility(View.VISIBLE);
                findViewById(R.id.txtnodownloads).setVisibility(View.VISIBLE);
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Entries added before the failure are still shown.
            e.printStackTrace();
            if (songs.size() == 0) {
                errorView.setVisibility(View.VISIBLE);
                findViewById(R.id.txtnodownloads).setVisibility(View.VISIBLE);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * type is matched case-insensitively and unknown types are ignored. WHATSAPP sends the video
     * to the com.whatsapp package and shows a toast when no such app handles it. SHARE opens a
     * chooser with read access granted on the URI. DELETE removes the video and then its
     * thumbnail, and closes the screen when either delete succeeds, so the list is not refreshed
     * in place.
     */
    public void onItemAction(String type, int position) {
        if (type.equalsIgnoreCase("WHATSAPP")) {
            try {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.shareUri(this, new File(songs.get(position).getMedia())));
                whatsappIntent.setType("video/mp4");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "To View More Hot Girls Tik-Tok Videos Download our app :- " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
                Toast.makeText(this, getString(R.string.err_nowhatsapp), Toast.LENGTH_SHORT).show();
            }
        } else if (type.equalsIgnoreCase("SHARE")) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.shareUri(this, new File(songs.get(position).getMedia())));
            shareIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
            shareIntent.putExtra(Intent.EXTRA_TEXT, "To View More Hot Girls Tik-Tok Videos Download our app :- " + "https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.setType("video/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share status via"));
        } else if (type.equalsIgnoreCase("DELETE")) {
            // A negative position is skipped; one past the end throws inside the try and is only
            // logged.
            if (position > -1) {
                try {
                    String path = songs.get(position).getMedia();
                    File file = new File(path);
                    if (file.exists()) {
                        if (file.delete()) {
                            Toast.makeText(this, "Status Song removed", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                    String thumb = songs.get(position).getPhoto();
                    File thumbFile = new File(thumb);
                    if (thumbFile.exists()) {
                        if (thumbFile.delete()) {
                            finish();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works on a copy, so removing the tapped entry leaves songs unchanged. The loop removes the
     * first entry whose media path matches case-insensitively, then stops, so the list is not
     * changed while the iteration goes on. With three entries and position 1, the player gets
     * entry 1 as song and entries 0 and 2 as list. A position outside the list throws uncaught.
     */
    public void onItemClick(int position) {
        Log.e("DownloadedSongsActivity", "onItemClick() called with: position = [" + position + "]");
        List<PhotoDetail> videoList = new ArrayList<PhotoDetail>();
        videoList.clear();
        videoList.addAll(songs);

        if (videoList.size() > 0) {
            if (videoList.get(position) instanceof PhotoDetail) {
                PhotoDetail song = videoList.get(position);
                int pos = 0;
                for (PhotoDetail other : videoList) {
                    if (other.getMedia().equalsIgnoreCase(song.getMedia())) {
                        videoList.remove(pos);
                        break;
                    }
                    pos++;
                }
                Intent intent = new Intent(this, SongViewActivity.class);
                intent.putExtra("song", song);
                intent.putExtra("list", (Serializable) videoList);
                startActivity(intent);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("DownloadedSongsActivity", "onResume: ");
        // Registers this screen as the single process-wide listener on every resume.
        // onConnectivityChanged is empty, so changes are ignored.
        Application.getInstance().setConnectivityListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {

    }

    @Override
    public void onPermissionResult(boolean hasPermission, boolean isPermissionNeverAskAgain, int requestCode, String message) {
        // Only codes 2 and 7 load the list. A plain denial does nothing, leaving the grid empty
        // and the error view hidden. A permanent denial shows the settings dialog with storage
        // wording in its three placeholders.
        if (requestCode == 2 || requestCode == 7) {
            if (hasPermission) {
                loadDownloadedSongs();
            } else if (isPermissionNeverAskAgain) {
                showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "device stored", "storage", "storage"));
            }
        }
    }
}
