/*
 * Lets JavaScript, as "ImagePreview", open a video in the Tencent TBS player, open
 * FullScreenActivity with a URL, or save a network image. Each method acts on the activity that is
 * current when it is called. Saving first checks both storage permissions. If either is missing,
 * it shows an album dialog and requests both, and that call ends without saving. The image is
 * saved only when both permissions are already held.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.smtt.sdk.TbsVideo;
import com.dalmelia.wsdk.manuscript.module.FullScreenActivity;
import com.dalmelia.wsdk.manuscript.utils.DialogUtil;
import com.dalmelia.wsdk.manuscript.utils.NetImageUtils;

public class ImagePreviewModule extends ReactContextBaseJavaModule {

    public ImagePreviewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ImagePreview";
    }

    @ReactMethod
    public void showBigVideo(String url) {
        // When the TBS player can't be used with this activity, the call does nothing and
        // JavaScript is not told.
        if (TbsVideo.canUseTbsPlayer(getCurrentActivity())) {
            Bundle bundle = new Bundle();
            // Options bundle for TbsVideo.openVideo: one boolean flag and a window title.
            bundle.putBoolean("supportLiteWnd", false);
            bundle.putString("title", "视频");
            TbsVideo.openVideo(getCurrentActivity(), url, bundle);
        }
    }

    @ReactMethod
    public void showDeBug(String url) {
        Intent intent = new Intent(getCurrentActivity(), FullScreenActivity.class);
        // The URL travels under the extra key "url".
        intent.putExtra("url",url);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void downLoadImage(String url) {
        // Both read and write must be granted; if either one is missing, the request branch runs.
        if (ContextCompat.checkSelfPermission(getCurrentActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getCurrentActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            DialogUtil.showSingleAlertDialogAlbum(getCurrentActivity());
            // Request code 1. The result goes to the activity's onRequestPermissionsResult, not
            // back here.
            ActivityCompat.requestPermissions(getCurrentActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // 已经获得了权限。在这里需要做业务代码
            NetImageUtils.saveImgUrl(getCurrentActivity(), url);
        }

    }

}
