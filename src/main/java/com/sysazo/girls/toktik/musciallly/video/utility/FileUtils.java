package com.sysazo.girls.toktik.musciallly.video.utility;

import java.io.File;

/**
 * Moves by renaming only, which generally needs both paths on the same filesystem.
 */
public class FileUtils {

    public static void move(File src, File dst)  {
        src.renameTo(dst);
    }
}
