/*
 * Plays one video chosen from a list passed in the launching intent, and shows that list below the
 * player for switching videos. The video is read from a saved copy in a fixed folder under
 * external storage when one exists, otherwise it is streamed from its remote address. The floating
 * option buttons set shareType and then go either straight to sharing or through the
 * storage-permission callback into shareVideo. shareVideo starts DownloadTask when the copy is
 * missing, and the download result is passed to shareFile. shareType is the shared state that
 * still decides the outcome after these asynchronous steps, while a static counter on
 * SplashActivity spaces out full-screen ads and SplashActivity.adType picks the banner provider.
 */
package com.sysazo.girls.toktik.musciallly.video;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sysazo.girls.toktik.musciallly.video.model.PhotoDetail;
import com.sysazo.girls.toktik.musciallly.video.utility.FileUtils;
import com.sysazo.girls.toktik.musciallly.video.utility.PermissionHelper;
import com.joaquimley.faboptions.FabOptions;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener for the option buttons and PermissionHelper.PermissionCallback, so
 * results from checkStoragePermission come back to onPermissionResult.
 */
public class SongViewActivity extends BaseActivity implements View.OnClickListener, PermissionHelper.PermissionCallback  {

    /**
     * Replaced in onCreate by the list from the intent extras, then passed unchanged to the
     * adapter and to the next instance in onSongClick.
     */
    private List<PhotoDetail> songList = new ArrayList<>();
    /**
     * The video being shown. Its title names the saved .mp4 and thumbnail files, and its media and
     * photo fields give the two download addresses.
     */
    private PhotoDetail song;
    /**
     * Set in onClick before any permission or download step, and read afterwards by shareFile and
     * onPermissionResult. It stays empty until a button is tapped.
     */
    private String shareType = "";
    /**
     * Compared case-insensitively with shareType. When shareType is downloadKey, shareFile does
     * nothing after the file is saved.
     */
    private final String shareKey = "SHARE";
    private final String whatsappKey = "WHATSAPP";
    private final String downloadKey = "DOWNLOAD";
    private DownloadTask downloadTask;
    private AppCompatImageView backButton;
    private ProgressBar progressBar;
    private MediaController mediaController;
    private VideoView videoView;
    private View headerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window flags and the no-title feature are set before super.onCreate and setContentView,
        // because Android rejects requestWindowFeature once content has been added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // The StartApp SDK is initialised before any banner or interstitial below uses it. Its
        // splash and automatic interstitials are turned off, so only the counter logic shows
        // full-screen ads.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        Bundle bundle = getIntent().getExtras();

        // Without extras there is no video to play, so the activity closes at once.
        if(bundle == null){
            finish();
            return;
        }

        try {
            songList = (List<PhotoDetail>) getIntent().getExtras().getSerializable("list");
        }catch(Exception e){
            Log.e("SongViewActivity", "onCreate: exception" );
            finish();
        }
        Log.e("SongViewActivity", "onCreate: "+songList.size() );
        song = (PhotoDetail) bundle.get("song");

        Log.e("SongViewActivity", "onCreatevideoDetail: "+song );
        setContentView(R.layout.activity_song_view);
        videoView = findViewById(R.id.video_view);
        progressBar = findViewById(R.id.pb_videoloader);
        headerContainer = findViewById(R.id.layoutHeaderContainer);
        backButton = findViewById(R.id.ivback);
        backButton.setVisibility(View.GONE);
        // Anchoring the controller to the video view places its play and seek bar over the video.
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new SongListAdapter(this, songList, 1));

        // The loader spinner stays visible until the media is prepared, and playback starts only
        // then.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });

        // Any playback error shows a short message and leaves the screen.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(getApplicationContext(), "Failed to play video", Toast.LENGTH_SHORT).show();
                onBackPressed();
                return false;
            }
        });

        // A saved copy is preferred. Its path is rebuilt from the title and used only if the file
        // exists and its canonical path lies inside the video folder; otherwise the remote media
        // address is streamed.
        File newFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Hot Tik-Tok Videos" + File.separator +
                song.getTitle() + ".mp4");
        if (newFile.exists() && isInFolder(videoFolder(), newFile)) {
            Log.e("SongViewActivity", "onCreate: file exists playing" );
            videoView.setVideoURI(Uri.parse(newFile.getAbsolutePath()));
        } else {
            videoView.setVideoURI(Uri.parse(song.getMedia()));
        }

        // Leaving when the video ends means each screen plays a single video once.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onBackPressed();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Taps on the menu buttons go to this activity's onClick, which switches on the button
        // ids.
        FabOptions fabOptions = findViewById(R.id.fab_options);
        fabOptions.setActivated(true);

        fabOptions.setButtonsMenu(R.menu.menu_floatmenu);

        fabOptions.setOnClickListener(this);

        // Each opening adds one to the shared ad counter. When the counter reaches videoCounter,
        // an interstitial is shown and the count restarts: with videoCounter 3, the third opening
        // or button tap shows the ad, since onClick adds to the same count.
        SplashActivity.offerCount++;

        if(SplashActivity.offerCount == SplashActivity.videoCounter){
            showInterstitial(SplashActivity.adType);
            SplashActivity.offerCount = 0;
        }

        showAd(SplashActivity.adType);
    }
    /**
     * Chooses the banner by provider code: 1, 2 and 3 pick the AdMob, Facebook and StartApp
     * banners, and any other value falls back to AdMob.
     */
    private void showAd(int adType) {

        if (adType == 1) {
            showAdmobBanner();
        } else if (adType == 2) {
            showFacebookBanner();
        } else if (adType == 3) {
            showStartAppBanner();
        }else {
            showAdmobBanner();
        }
    }
    /**
     * Shows the AdMob view and hides the StartApp banner, so only one banner is visible.
     */
    protected  void showAdmobBanner(){
        AdView adView = findViewById(R.id.ad_view);
        adView.setVisibility(View.VISIBLE);
        Banner  startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }
    /**
     * Creates the Facebook banner in code and adds it to its container. If loading fails, onError
     * switches to the AdMob banner instead.
     */
    public void showFacebookBanner(){

        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
        adViewContainer.setVisibility(View.VISIBLE);
        Banner  startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adViewContainer.addView(adView);
        // Set an ad listener to listen to ad events
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                showAdmobBanner();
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
    /**
     * The StartApp banner is declared in the layout and is only made visible and shown here.
     */
    protected  void showStartAppBanner(){
        new StartAppAd(this);
        Banner  startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.setVisibility(View.VISIBLE);
        startAppBanner.showBanner();
    }
    /**
     * Uses the same provider mapping as showAd, with AdMob for unknown codes. A new Application
     * object is created on each call to reach the interstitial helpers.
     */
    private void showInterstitial(final int adType){
        Application application = new Application();
        if (adType == 1) {
            application.showAdmobInterstitial(this);
        } else if (adType == 2) {
            application.showFacebookInterstitial(this);
        } else if (adType == 3) {
            application.showStartAppInterstitial(this);
        }
        else {
            application.showAdmobInterstitial(this);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both buttons share one flow: an existing file is shared at once, otherwise the
            // storage permission is requested and onPermissionResult calls shareVideo, which
            // downloads when the file is still missing.
            case R.id.fab_save:
                // shareType is set first because the permission callback and the finished download
                // both read it later.
                shareType = downloadKey;
                SplashActivity.offerCount++;

                if(SplashActivity.offerCount == SplashActivity.videoCounter){
                    showInterstitial(SplashActivity.adType);
                    SplashActivity.offerCount = 0;
                }

                File newFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Hot Tik-Tok Videos" + File.separator +
                        song.getTitle() + ".mp4");
                if (newFile.exists() && isInFolder(videoFolder(), newFile)){
                    shareVideo();
                }
                else {
                    startDownload();
                }
                break;

            case R.id.fab_whats:
                SplashActivity.offerCount++;

                if(SplashActivity.offerCount == SplashActivity.videoCounter){
                    showInterstitial(SplashActivity.adType);
                    SplashActivity.offerCount = 0;
                }

                shareType = whatsappKey;
                File newFile1 = new File(Environment.getExternalStorageDirectory() + File.separator + "Hot Tik-Tok Videos" + File.separator +
                        song.getTitle() + ".mp4");
                if (newFile1.exists() && isInFolder(videoFolder(), newFile1)){
                    shareVideo();
                }
                else {
                    startDownload();
                }
                break;

           }
    }

    /**
     * Opens the chosen item by starting a new instance of this activity with the same list and
     * finishing the current one, so going back skips the previous video. Objects that are not
     * PhotoDetail are ignored.
     */
    public void onSongClick(Object object) {

        Log.e("SongViewActivity", "onSongClick() called with: object = [" + object + "]");

        if(object instanceof PhotoDetail) {

            PhotoDetail songObj = (PhotoDetail) object;
            Intent intent = new Intent(SongViewActivity.this, SongViewActivity.class);
            intent.putExtra("song", songObj);
            intent.putExtra("list", (Serializable) songList);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The result arrives in onPermissionResult, not here.
     */
    private void startDownload() {
        checkStoragePermission(this, null);
    }

    /**
     * Returns the folder that every saved video path is checked against, rebuilt on each call from
     * the current external storage root.
     */
    private static File videoFolder() {
        return new File(Environment.getExternalStorageDirectory() + File.separator + "Hot Tik-Tok Videos");
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first, and the
     * trailing separator makes sibling folders fail. Example: folder /sdcard/V gives the base
     * /sdcard/V/; a title of ../x resolves to /sdcard/x.mp4 and fails, and /sdcard/VOld/x.mp4
     * fails as well. An IOException while resolving counts as outside.
     */
    private static boolean isInFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs after permission is granted. An existing saved copy goes straight to shareFile;
     * otherwise DownloadTask fetches the video and its thumbnail and calls shareFile when it
     * finishes.
     */
    private void shareVideo() {
        File newFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Hot Tik-Tok Videos" + File.separator +
                song.getTitle() + ".mp4");
        if (newFile.exists() && isInFolder(videoFolder(), newFile)) {
            Log.e("SongViewActivity", "shareVideo: file exists sharing" );
            shareFile(newFile);
        } else {
            downloadTask = new DownloadTask();
            // Argument order matters: doInBackground reads the video address from params[0] and
            // the thumbnail address from params[1].
            downloadTask.execute(song.getMedia(), song.getPhoto());
        }
    }

    @Override
    public void onPermissionResult(boolean isAllow, boolean isNeverAskAgain, int permissionCode, String message) {

        Log.e("SongViewActivity", "onPermissionResult() called with: isAllow = [" + isAllow + "], isNeverAskAgain = [" + isNeverAskAgain + "], permissionCode = [" + permissionCode + "], message = [" + message + "]");

        // Codes 2 and 7 show a settings dialog after a permanent denial, worded according to
        // shareType. Codes 11 and 12 act only on a grant, and any other code is ignored.
        switch (permissionCode) {
            case 2:
            case 7:
                if (isAllow) {
                    shareVideo();
                } else if (isNeverAskAgain) {
                    // Tell the user to enable the storage permission in the settings
                    if (shareType.equalsIgnoreCase("")) {
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "device stored", "storage", "storage"));
                    } else if (shareType.equalsIgnoreCase(downloadKey)) {
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "Download", "storage", "storage"));
                    } else if (shareType.equalsIgnoreCase(whatsappKey)) {
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "Whatsapp", "storage", "storage"));
                    } else if (shareType.equalsIgnoreCase(shareKey)) {
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "Share", "storage", "storage"));
                    }
                }
                break;
            case 11:
            case 12:
                if (isAllow) {
                    shareVideo();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the current song is saved here; onCreate still reads the song and the list from the
        // launching intent.
        outState.putSerializable("song", song);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the screen leaves the foreground and is not restarted in
        // onResume.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Downloads the thumbnail and the video on a background thread into fixed cache files, then
     * moves them into the video folder and its thumbnail subfolder. It returns the video and the
     * thumbnail on success and null on any failure, which onPostExecute reports.
     */
    class DownloadTask extends AsyncTask<String, String, List<File>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(SongViewActivity.this, getString(R.string.lbl_waittillthe), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected List<File> doInBackground(String... params) {
            try {

                File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Hot Tik-Tok Videos");
                File thumbFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Hot Tik-Tok Videos" + File.separator + "Video Thumb");
                try {
                    // The folder is created before the thumbnail subfolder because mkdir makes
                    // only one level.
                    folder.mkdir();
                    thumbFolder.mkdir();


                    URL url = new URL(params[0]);
                    URL thumbUrl = new URL(params[1]);

                    URLConnection connection = url.openConnection();
                    URLConnection thumbConnection = thumbUrl.openConnection();

                    connection.connect();
                    thumbConnection.connect();
                    int fileLength = connection.getContentLength();
                    // Both downloads go to fixed names in the external cache first, so a partial
                    // download never appears in the video folder. Each later download writes over
                    // the same two names.
                    File tempFile = new File(getExternalCacheDir(), File.separator + "abc.mp4");
                    File thumbTempFile = new File(getExternalCacheDir(), File.separator + "abc.jpg");
                    InputStream urlIs = new BufferedInputStream(url.openStream());
                    InputStream thumbUrlIs = new BufferedInputStream(thumbUrl.openStream());
                    OutputStream os = new FileOutputStream(tempFile);
                    OutputStream thumbOs = new FileOutputStream(thumbTempFile);

                    // The thumbnail is read completely before any of the video stream is read.
                    byte thumbData[] = new byte[1024];
                    int thumbCount;
                    while ((thumbCount = thumbUrlIs.read(thumbData)) != -1) {
                        thumbOs.write(thumbData, 0, thumbCount);
                    }

                    thumbOs.flush();
                    thumbOs.close();
                    thumbUrlIs.close();

                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = urlIs.read(data)) != -1) {
                        total += count;
                        // Computes the percent done from the server's content length: 512 bytes of
                        // 2048 gives 512*100/2048 = 25. total is a long, so total*100 stays in
                        // range for large files.
                        publishProgress("" + (int) ((total * 100) / fileLength));
                        os.write(data, 0, count);
                    }

                    os.flush();

                    os.close();
                    urlIs.close();
                    // The final names come from the title, with _IMG added for the thumbnail.
                    File newFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Hot Tik-Tok Videos" + File.separator, song.getTitle() + ".mp4");
                    File thumbFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Hot Tik-Tok Videos" + File.separator + "Video Thumb" + File.separator, song.getTitle() + "_IMG.jpg");
                    // If the title would place either file outside its folder, both cache files
                    // are removed and null is returned, which onPostExecute reports as an error.
                    if (!isInFolder(folder, newFile) || !isInFolder(thumbFolder, thumbFile)) {
                        tempFile.delete();
                        thumbTempFile.delete();
                        return null;
                    }
                    FileUtils.move(tempFile, newFile);
                    FileUtils.move(thumbTempFile, thumbFile);

                    if (tempFile.exists() && thumbTempFile.exists()) {
                        Log.e("SongViewActivity", "doInBackground: " );
                        tempFile.delete();
                    }
                    // onPostExecute and onCancelled rely on this order: the video first, the
                    // thumbnail second.
                    List<File> files = new ArrayList<>();

                    files.add(newFile);
                    files.add(thumbFile);

                    return files;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(List<File> fileList) {
            super.onPostExecute(fileList);

            try {
                if (fileList == null) {
                    Toast.makeText(SongViewActivity.this, getString(R.string.err_somethingwentwrong), Toast.LENGTH_SHORT).show();
                } else {

                    // The media scanner broadcasts make both saved files visible to gallery apps.
                    sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileList.get(0))));
                    sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileList.get(1))));
                    // Only the video is passed on, and shareFile stops there when shareType is the
                    // download key.
                    shareFile(fileList.get(0));
                    Toast.makeText(SongViewActivity.this, getString(R.string.success_filedownloaded), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        protected void onCancelled(List<File> files) {
            super.onCancelled(files);

            // Deletes the two saved files only when both exist and are regular files.
            if (files != null) {
                try {
                    if (files.size() > 0 && files.get(0).exists() && files.get(1).exists() && files.get(0).isFile() && files.get(1).isFile()) {

                        files.get(0).delete();
                        files.get(1).delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Chooses how to send the saved video from shareType. The download key stops here, the
     * messaging key targets one app package and reports a missing app, and the share key opens a
     * chooser with read access granted. Any other value, including an empty shareType, sends a
     * plain video intent.
     */
    private void shareFile(File path) {
        if (!shareType.equalsIgnoreCase(downloadKey)) {
            if (shareType.equalsIgnoreCase(whatsappKey)) {

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // FileUtils.shareUri builds the stream address that is handed to the receiving
                    // app.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.shareUri(this, path));
                    sendIntent.setType("video/mp4");
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "To View More Hot Girls Tik-Tok Videos Download our app :- https://play.google.com/store/apps/details?id="+getPackageName());
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.err_nowhatsapp), Toast.LENGTH_SHORT).show();
                }
            } else if (shareType.equalsIgnoreCase(shareKey)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM,FileUtils.shareUri(this, path));

                intent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());

                intent.putExtra(Intent.EXTRA_TEXT, "To View More Hot Girls Tik-Tok Videos Download our app :- https://play.google.com/store/apps/details?id="+getPackageName());

                intent.setType("video/*");
                // The read grant lets the app chosen from the list open the shared file address.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share status via"));

            } else {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.shareUri(this, path));
                sendIntent.setType("video/mp4");
                sendIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
                sendIntent.putExtra(Intent.EXTRA_TEXT, "To View More Hot Girls Tik-Tok Videos Download our app :- https://play.google.com/store/apps/details?id="+getPackageName());
                startActivity(sendIntent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("SongViewActivity", "onResume: "  );
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
