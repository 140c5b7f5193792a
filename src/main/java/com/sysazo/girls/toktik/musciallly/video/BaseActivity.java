/*
 * Gives screens a shared base: no transition animation on start, optional toolbar setup, a
 * storage-permission flow and a dialog leading to the app's system settings page.
 * checkStoragePermission asks for read access first and asks for write access only once read is
 * held. The answer comes back in onRequestPermissionsResult, which sorts it into granted, denied,
 * or denied for good, and handlePermissionResult routes that to a
 * PermissionHelper.PermissionCallback. Subclasses that use the flow must implement that interface,
 * because the activity itself is cast to it.
 */
package com.sysazo.girls.toktik.musciallly.video;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sysazo.girls.toktik.musciallly.video.utility.NetworkUtils;
import com.sysazo.girls.toktik.musciallly.video.utility.PermissionHelper;

public class BaseActivity extends AppCompatActivity {

    /**
     * Stays null until setupToolbar runs.
     */
    protected Toolbar toolbar;
    private PermissionHelper.PermissionCallback permissionCallback;
    /**
     * Kept so the message given to checkStoragePermission can be passed back when the system
     * answers later.
     */
    private String permissionMessage;
    /**
     * Assigned by showSettingDialog; the dialog's button handlers read it when clicked, after
     * create has set it.
     */
    private AlertDialog settingsDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero resources for both animations, so each screen appears without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Needs a view with id toolbar in the current layout. isHome only adds the up arrow, whose
     * taps subclasses handle as android.R.id.home.
     */
    protected void setupToolbar(String title, boolean isHome) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (isHome)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(title);
    }

    /**
     * Throws ClassCastException if activity does not implement PermissionCallback. Only one
     * permission is requested per call: with read missing only read is asked, and with read held
     * and write missing only write is asked, so two rounds can be needed before both are held.
     */
    public void checkStoragePermission(AppCompatActivity activity, String message) {
        Log.e("BaseActivity", "checkStoragePermission: ");

        this.permissionMessage = message;
        permissionCallback = (PermissionHelper.PermissionCallback) activity;
        PermissionHelper permissionHelper = new PermissionHelper(this);
        if (!permissionHelper.hasReadStoragePermission()) {
            permissionHelper.requestReadStoragePermission();
        } else {
            if (!permissionHelper.hasWriteStoragePermission()) {
                permissionHelper.requestWriteStoragePermission();
            } else {
                // With both held no prompt appears, and the result is reported at once as granted
                // with code 7, the same path a granted prompt with that code takes.
                handlePermissionResult(true, false, 7, permissionMessage);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("BaseActivity", "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        // Codes 2 and 7 and codes 11 and 12 are sorted the same way here; handlePermissionResult
        // applies the differences. Any other code produces no callback.
        switch (requestCode) {

            case 2:
            case 7: {
                // Only the first entry is checked, since each request covers a single permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handlePermissionResult(true, false, requestCode, permissionMessage);

                } else {
                    Log.e("BaseActivity", "onRequestPermissionsResult: Denied");
                    // An interrupted request (no permissions) or shouldShowRequestPermissionRationale true is reported as a plain denial. Otherwise
                    // checkSelfPermission decides: granted still reports not granted, and anything else reports
                    // never-ask-again.
                    if (permissions.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        handlePermissionResult(false, false, requestCode, permissionMessage);
                    } else {
                        int currentPermissionStatus = ActivityCompat.checkSelfPermission(this , permissions[0]);
                        if (currentPermissionStatus == PackageManager.PERMISSION_GRANTED) {
                            handlePermissionResult(false, false, requestCode, permissionMessage);
                        } else {
                            handlePermissionResult(false, true, requestCode, permissionMessage);
                            Log.e("BaseActivity", "onRequestPermissionsResult: Never ask again");
                        }
                    }
                }
                break;
            }

            case 11:
            case 12: {
                //if permission result not denined
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("BaseActivity", "onRequestPermissionsResult: Access");
                    handlePermissionResult(true, false, requestCode, permissionMessage);

                } else {
                    if (permissions.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        handlePermissionResult(false, false, requestCode, permissionMessage);

                    } else {
                        int currentPermissionStatus = ActivityCompat.checkSelfPermission(this , permissions[0]);
                        if (currentPermissionStatus == PackageManager.PERMISSION_GRANTED) {
                            handlePermissionResult(false, false, requestCode, permissionMessage);

                        } else {
                            handlePermissionResult(false, true, requestCode, permissionMessage);
                            Log.e("BaseActivity", "onRequestPermissionsResult: Never ask again");
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * For codes 11 and 12, never-ask-again shows the settings dialog instead of calling back.
     * Every other code always reaches the callback, which then handles never-ask-again itself.
     * permissionCallback is set by checkStoragePermission; a screen made again while the prompt was
     * up (turned, say) takes the result itself.
     */
    private void handlePermissionResult(boolean hasPermission, boolean isPermissionNeverAskAgain, int requestCode, String message) {
        Log.e("BaseActivity", "handlePermissionResult: ");
        // Falls back to this activity as the callback, cast the same way.
        if (permissionCallback == null) {
            permissionCallback = (PermissionHelper.PermissionCallback) this;
        }
        switch (requestCode) {
            // these request codes also need a network connection
            case 11:
            case 12:
                // Trace for code 11: granted with a network goes to the callback, and denied for
                // good shows the settings dialog. Any other case, including granted with no
                // network, falls to the last branch and reaches the callback with hasPermission
                // unchanged.
                if (hasPermission && NetworkUtils.isNetworkAvailable(this)) {
                    permissionCallback.onPermissionResult(hasPermission, isPermissionNeverAskAgain, requestCode, message);
                } else if (isPermissionNeverAskAgain)
                    showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "internet", "internet", "internet"));
                else
                    permissionCallback.onPermissionResult(hasPermission, isPermissionNeverAskAgain, requestCode, message);
                break;

            default:
                permissionCallback.onPermissionResult(hasPermission, isPermissionNeverAskAgain, requestCode, message);
        }

    }

    /**
     * Builds a custom-layout dialog whose Yes button opens this app's details page in system
     * settings and whose No button only closes it. Each call builds a new dialog and replaces
     * settingsDialog.
     */
    public void showSettingDialog(String message) {
        Log.e("BaseActivity", "showSettingDialog: ");
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.YourDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_settings, null);
        // Minimum width is 90% of the visible window frame; for example, a 1080-pixel frame gives
        // 972.
        dialogView.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
        builder.setView(dialogView);

        AppCompatTextView txtmessagealert = dialogView.findViewById(R.id.txtmessagealert);
        AppCompatTextView txtyes = dialogView.findViewById(R.id.txtyes);
        AppCompatTextView txtno = dialogView.findViewById(R.id.txtno);

        txtmessagealert.setText(message);

        txtno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsDialog.dismiss();
            }
        });

        txtyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Gives a package: URI with this app's name, which the settings action uses to
                // pick the app.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        settingsDialog = builder.create();
        settingsDialog.show();
    }

}
