package com.sysazo.girls.toktik.musciallly.video.utility;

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
}
