/*
 * Full-screen host for one X5WebView page whose URL comes from the "url" intent extra. X5 video
 * playback is configured before the page loads, the window is made translucent, and the web view
 * is destroyed before the activity itself.
 */
package com.dalmelia.wsdk.manuscript.module;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;

import com.dalmelia.wsdk.manuscript.R;
import com.dalmelia.wsdk.manuscript.module.view.X5WebView;

public class FullScreenActivity extends Activity{
    X5WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        webView = findViewById(R.id.web_filechooser);
        enableX5FullscreenFunc();
        webView.loadUrl(getIntent().getStringExtra("url"));
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }
    private void enableX5FullscreenFunc() {
        // When no extension is returned the video settings are skipped and the page still loads
        // with default playback.
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
            data.putBoolean("supportLiteWnd", true);// false：关闭小窗；true：开启小窗
            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
