package com.dalmelia.wsdk.manuscript.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Writes the bitmap as a JPEG; returns the path written, or "" when it can't write.
     */
    public static String saveBitmap2file(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? path : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
