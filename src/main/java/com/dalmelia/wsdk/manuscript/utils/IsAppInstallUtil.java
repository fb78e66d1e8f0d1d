/*
 * Checks for WeChat by asking the package manager for its package; NameNotFoundException means it
 * is absent.
 */
package com.dalmelia.wsdk.manuscript.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class IsAppInstallUtil {

    public static boolean isWeChatInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
