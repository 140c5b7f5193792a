/*
 * Wraps an Activity to check and request the storage read and write permissions through
 * ActivityCompat. Checks answer at once. Requests are asynchronous, and their outcome reaches the
 * activity's onRequestPermissionsResult with request code 7 for read and 2 for write, so the
 * activity must match those codes.
 */
package com.sysazo.girls.toktik.musciallly.video.utility;

import android.Manifest.permission;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {
    Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only while the permission is currently granted; a denied or not yet requested
     * permission gives false.
     */
    public boolean hasReadStoragePermission() {
        if (ActivityCompat.checkSelfPermission(activity, permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public void requestReadStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.READ_EXTERNAL_STORAGE)) {
            // Request code 7 marks this read request in the activity's result callback.
            ActivityCompat.requestPermissions(activity, new String[]{permission.READ_EXTERNAL_STORAGE}, 7);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission.READ_EXTERNAL_STORAGE}, 7);
        }
    }

    public void requestWriteStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.WRITE_EXTERNAL_STORAGE)) {
            // Request code 2 marks this write request in the activity's result callback.
            ActivityCompat.requestPermissions(activity, new String[]{permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }

    public boolean hasWriteStoragePermission() {
        if (ActivityCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Callback shape for reporting a permission outcome: whether it was granted, whether the user
     * chose never to ask again, the request code and a message.
     */
    public interface PermissionCallback {
        void onPermissionResult(boolean permissionGranted,
                                 boolean neverAskAgain, int requestCode, String message);

    }
}
