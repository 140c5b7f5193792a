package com.sysazo.girls.toktik.musciallly.video.utility;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Moves by renaming only, which generally needs both paths on the same filesystem. A rename that
 * fails throws, and the file stays where it was.
 */
public class FileUtils {

    public static void move(File src, File dst) throws IOException {
        if (!src.renameTo(dst)) {
            throw new IOException("Could not move " + src + " to " + dst);
        }
    }

    /**
     * The content URI that another app opens a saved video through: the manifest's FileProvider,
     * whose authority is the package name plus ".fileprovider".
     */
    public static Uri shareUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
