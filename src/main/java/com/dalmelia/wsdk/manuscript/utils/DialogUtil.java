package com.dalmelia.wsdk.manuscript.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Holds at most one alert dialog; showing a new one closes the old one.
 */
public class DialogUtil {
    private static AlertDialog singleDialog;

    /**
     * Tells the user why album/storage access is asked, while the system request is on screen.
     */
    public static void showSingleAlertDialogAlbum(Activity activity) {
        closeSingleAlertDialog();
        singleDialog = new AlertDialog.Builder(activity)
                .setTitle("相册权限使用说明")
                .setMessage("用于将手稿图片保存到您的相册/图库，以及读取相册中的图片")
                .create();
        singleDialog.show();
    }

    public static void closeSingleAlertDialog() {
        if (singleDialog != null) {
            singleDialog.dismiss();
            singleDialog = null;
        }
    }
}
