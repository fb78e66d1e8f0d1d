package com.dalmelia.wsdk.manuscript.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The folder for saved pictures (the app's external Pictures folder, writable on every
     * version), ending in a separator; made when missing.
     */
    public static String getDir() {
        File dir = ContextUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
