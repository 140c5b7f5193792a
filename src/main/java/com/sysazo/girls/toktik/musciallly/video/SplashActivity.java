/*
 * Home screen: it sets up the StartApp SDK, connects five menu cards and a grid of promoted apps,
 * and then posts a request for remote configuration. The reply arrives in onResult with the tag
 * "moreapp". It fills public static fields (ad type, video counter, category ids, app name),
 * chooses which banner network to show, may open an offer dialog, and adds promoted apps to the
 * list behind the grid. onCreate also builds the static database path fields from string
 * resources, so those fields are set only after this activity has been created. Back navigation
 * goes through an exit dialog, and back closes the activity only after the exit choice in that
 * dialog is confirmed.
 */
package com.sysazo.girls.toktik.musciallly.video;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sysazo.girls.toktik.musciallly.video.adapter.MoreAppsAdapter;
import com.sysazo.girls.toktik.musciallly.video.model.MoreApps;
import com.sysazo.girls.toktik.musciallly.video.network.ApiClient;
import com.sysazo.girls.toktik.musciallly.video.utility.NetworkUtils;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, ApiClient.ApiResultCallback {
    /**
     * These public static fields are filled in onCreate and onResult; they stay null or 0 until
     * those methods run, and later writes replace the earlier values.
     */
    public static String appTag;
    public static String dbName;
    public static String dbPrefix;
    public static String databaseName;
    public static int adType;
    public static int videoCounter;
    public static String funnyVideosCatId;
    public static String popularStarCatId;
    public static String tiktokAppName;
    public static int offerCount;
    public static String dbPath;
    public static String dbFullName;
    public static String dbDirectory;
    public static String dbBaseName;
    CardView videoCard, funnyVideoCard, rateCard, shareCard, moreAppCard;

    GridView moreAppsGrid;
    MoreAppsAdapter moreAppsAdapter;
    /**
     * Only the dialog's exit option sets this, and onResume clears it, so back closes the activity
     * only just after the user confirms.
     */
    private boolean backPressedOnce = false;
    /**
     * Passed to MoreAppsAdapter; onResult adds entries here and then calls notifyDataSetChanged,
     * and the grid click handler reads entries from it by position.
     */
    private List<MoreApps> moreApps = new ArrayList<>();
    private android.support.v7.app.AlertDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is set up before the layout, which contains the StartApp Banner, is inflated;
        // its splash screen and automatic interstitials are switched off, so ads appear only
        // through the banner methods below.
        StartAppSDK.init(SplashActivity.this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_splash);
        dbBaseName = getString(R.string.sql_db);
        moreAppsGrid = findViewById(R.id.gvMoreapps);
        moreAppsAdapter = new MoreAppsAdapter(this, moreApps);
        moreAppsGrid.setAdapter(moreAppsAdapter);
        dbName = getString(R.string.db);
        // The clicked position indexes moreApps directly, so this assumes the grid shows that list
        // in the same order.
        moreAppsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openUrl(moreApps.get(position).getUrl());
            }
        });
        dbPrefix = getString(R.string.sql_dbs);
        appTag = getString(R.string.a);
        databaseName = getString(R.string.sql_database);
        videoCard = findViewById(R.id.cv_video);
        funnyVideoCard = findViewById(R.id.cv_funny_video);
        rateCard = findViewById(R.id.cv_rate);
        shareCard = findViewById(R.id.cv_share);
        moreAppCard = findViewById(R.id.cv_moreapp);

        videoCard.setOnClickListener(this);
        funnyVideoCard.setOnClickListener(this);
        rateCard.setOnClickListener(this);
        shareCard.setOnClickListener(this);
        moreAppCard.setOnClickListener(this);

        // Database path is assembled from string resources
        dbDirectory = dbPrefix + dbBaseName + "sampleapps";
        // Each field extends the one before it: with prefix p and base b, the directory is
        // "pbsampleapps", then "pbsampleapps." plus the database name, then that plus the
        // NetworkUtils extension. Reordering these lines would concatenate a null or stale field.
        dbFullName = dbDirectory + "." + databaseName;
        dbPath = dbFullName + NetworkUtils.dbExtension;

        // Called last, once the adapter exists, because the response handler calls
        // notifyDataSetChanged on moreAppsAdapter.
        loadMoreApps();


    }

    @Override
    public void onClick(View view) {
        Log.e("SplashActivity", "onClick: ");
        // Both video cards open MainPagerActivity, with a "posi" extra of 0 or 1; the other three
        // cards go to the rate, share and store helpers.
        switch (view.getId()) {
            case R.id.cv_video:
                Intent intent = new Intent(SplashActivity.this, MainPagerActivity.class);
                intent.putExtra("posi", 0);
                startActivity(intent);
                break;
            case R.id.cv_funny_video:
                Intent intent2 = new Intent(SplashActivity.this, MainPagerActivity.class);
                intent2.putExtra("posi", 1);
                startActivity(intent2);
                break;
            case R.id.cv_rate:
                rateApp();
                break;
            case R.id.cv_share:
                shareApp();
                break;
            case R.id.cv_moreapp:
                openMoreApps();
                break;
        }
    }

    /**
     * Posts only when NetworkUtils reports a connection. onResult acts on the reply only if its
     * tag is "moreapp", so the tag passed here must match that check.
     */
    public void loadMoreApps() {
        if (NetworkUtils.isOnline(this)) {
            ApiClient apiClient = new ApiClient(this);
            String url = "https://sampleapps.example/demo/More_Apps_Sample_Publisher/samplepublisher_moreapp";
            apiClient.post(url, new RequestParams(), "moreapp");
        } else {
            showConnectionError();
        }
    }

    /**
     * The OK button finishes this activity; the method always returns null.
     */
    public SplashActivity showConnectionError() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Connection Error!");
        alertDialog.setMessage("Please check your internet connection");
        alertDialog.setIcon(R.drawable.ic_warning);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
        return null;
    }

    @Override
    public void onResult(JSONObject result, String tag) {
        try {
            // Any other tag, a null result, or a success value other than 1 is ignored; a success
            // value that is not numeric throws into the catch.
            if (tag.equals("moreapp") && result != null && result.getInt("success") == 1) {
                adType = result.getInt("hottiktokvideos_adtype");
                videoCounter = result.getInt("hottiktokvideos_video_counter");
                funnyVideosCatId = result.getString("funny_videos_cat_id");
                popularStarCatId = result.getString("popular_star_videos_cat_id");
                tiktokAppName = result.getString("tiktokvideos_app");

                final String status = result.getString("hottiktokvideos_offerstatus");
                final String image = result.getString("hottiktokvideos_offerimage");
                final String link = result.getString("hottiktokvideos_link");
                // The banner is chosen before the offer dialog and before the grid is filled, so a
                // failure in the MoreApps parsing below still leaves a banner showing.
                showAdForType(adType);
                // The comparison ignores case, so both "on" and "ON" show the offer dialog.
                if (status.equalsIgnoreCase("on")) {

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(SplashActivity.this);
                    LayoutInflater inflater = (LayoutInflater) SplashActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View addView = inflater.inflate(R.layout.layout_display_full_image, (ViewGroup) findViewById(R.id.llFullImage));
                    ImageView ivFullImage = addView.findViewById(R.id.iv_fullimg);
                    Button btnInstall = addView.findViewById(R.id.btn_install);
                    btnInstall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openUrl(link);

                        }
                    });
                    Glide.with(this).load(image).into(ivFullImage);
                    builder.setView(addView);
                    builder.create();
                    builder.show();
                }
                // Entries are added after any that are already there, so a second successful reply
                // would add the same apps to the grid again.
                JSONArray jsonArray = result.getJSONArray("MoreApps");
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject appObject = (JSONObject) jsonArray.get(i);
                    MoreApps moreApp = new MoreApps();
                    moreApp.setAppName(appObject.getString("name"));
                    moreApp.setImage(appObject.getString("image"));
                    moreApp.setUrl(appObject.getString("url"));
                    moreApps.add(moreApp);
                }
                moreAppsAdapter.notifyDataSetChanged();


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A value of 1 selects AdMob, 2 Facebook and 3 StartApp; any other value falls back to AdMob,
     * including the default 0.
     */
    private void showAdForType(int adtype) {
        if (adtype == 1) {
            showAdMobBanner();
        } else if (adtype == 2) {
            showFacebookBanner();
        } else if (adtype == 3) {
            showStartAppBanner();
        } else {
            showAdMobBanner();
        }
    }

    /**
     * Hides the StartApp banner so that only one banner shows. The Facebook error callback also
     * calls this as its fallback.
     */
    protected void showAdMobBanner() {
        AdView adView = findViewById(R.id.ad_view);
        adView.setVisibility(View.VISIBLE);
        ((Banner) findViewById(R.id.startAppBanner)).hideBanner();
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Each call builds a new Facebook AdView and adds it to the container; if loading fails,
     * showAdMobBanner takes over.
     */
    public void showFacebookBanner() {

        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
        adViewContainer.setVisibility(View.VISIBLE);
        ((Banner) findViewById(R.id.startAppBanner)).hideBanner();
        com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(SplashActivity.this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(fbAdView);
        fbAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                showAdMobBanner();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbAdView.loadAd();
    }


    /**
     * Shows the StartApp banner from the layout without touching the AdMob or Facebook views.
     */
    protected void showStartAppBanner() {
        StartAppAd startAppAd = new StartAppAd(SplashActivity.this);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.setVisibility(View.VISIBLE);
        startAppBanner.showBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen clears the confirmation, so the next back press opens the exit
        // dialog again.
        backPressedOnce = false;
    }

    @Override
    public void onBackPressed() {
        // The first back press opens the exit dialog instead of leaving. Only once its exit option
        // has set the flag does back call super and finish.
        if (!backPressedOnce) {
            showExitDialog();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    private void showExitDialog() {
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        android.support.v7.app.AlertDialog.Builder dialogBuild = new android.support.v7.app.AlertDialog.Builder(this, R.style.YourDialogStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.dialog_exit, null);
        // The dialog is at least 90% as wide as the visible window frame; for example, a frame
        // 1080 px wide gives a minimum width of 972 px.
        float width = rectangle.width() * 0.90f;
        dialogView.setMinimumWidth((int) width);
        dialogBuild.setView(dialogView);
        LinearLayout exit = dialogView.findViewById(R.id.dialog_exit);
        exit.setVisibility(View.VISIBLE);
        AppCompatTextView txtviewRate = dialogView.findViewById(R.id.txtrate);
        AppCompatTextView txtviewMore = dialogView.findViewById(R.id.txtmoreapp);
        AppCompatTextView txtviewExit = dialogView.findViewById(R.id.txtexit);
        AppCompatTextView txtviewNoExit = dialogView.findViewById(R.id.txtnoexit);

        txtviewRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                rateApp();
            }
        });
        txtviewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                exitDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:Sample Publisher"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/search?id=Sample Publisher")));
                }
            }
        });
        txtviewExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                backPressedOnce = true;
                Toast.makeText(SplashActivity.this, "press back again to exit", Toast.LENGTH_LONG).show();
            }
        });
        txtviewNoExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        // Set before the dialog is shown, so the click handlers above, which dismiss through this
        // field, find it set whenever they run.
        exitDialog = dialogBuild.create();
        exitDialog.show();
    }

    private void rateApp() {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getPackageName()));

        // NO_HISTORY keeps the store screen off this back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task; openMoreApps and openUrl use the same flags.
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void shareApp() {
        // Any exception, including having nowhere to share to, is swallowed, so a failure shows
        // nothing to the user.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
            String shareText = "To View More Hot Girls Tik-Tok Videos Download our app :- https://play.google.com/store/apps/details?id=" + getPackageName();
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {

        }
    }

    /**
     * Same store search as the exit dialog's more-apps option; without a store app it falls back
     * to the web search.
     */
    public void openMoreApps() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:Sample Publisher"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?id=Sample Publisher")));
        }
    }

    public void openUrl(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store app: a store link opens as the store's web page
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(packageName.replace("market://", "https://play.google.com/store/apps/"))));
        }
    }


}
