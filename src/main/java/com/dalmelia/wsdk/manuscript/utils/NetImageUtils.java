package com.dalmelia.wsdk.manuscript.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetImageUtils {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Downloads the image off the main thread, saves it as the picture browser does (a file in
     * FileUtils.getDir(), then a copy in the gallery) and tells the user by toast.
     */
    public static void saveImgUrl(final Activity activity, String url) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showCommonSafe(activity, "保存失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                response.close();
                String fileName = "pic_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                String path = bitmap == null ? "" : BitmapUtils.saveBitmap2file(bitmap, FileUtils.getDir() + fileName);
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showCommonSafe(activity, "保存失败");
                    return;
                }
                // The decoded bitmap goes to the gallery as is, so the file isn't decoded again.
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, fileName, null);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                ToastUtils.showLongCommonSafe(activity, "保存成功，请您到 相册/图库 中查看");
            }
        });
    }
}
