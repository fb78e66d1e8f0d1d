/*
 * Checks that the ImagePreview module's showDeBug starts FullScreenActivity carrying the url. The
 * activity's web view must load it with JavaScript on and media playback allowed without a
 * gesture, and destroying the activity must destroy the web view.
 */
package com.dalmelia.wsdk.manuscript.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalmelia.wsdk.manuscript.RunningApp;
import com.dalmelia.wsdk.manuscript.react.modules.ImagePreviewModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityTest {

    @Test
    public void showDeBugLoadsUrlInX5WebViewAndCloseDestroysIt() {
        RunningApp app = RunningApp.start();
        // Fetched by the name JS uses for it.
        ImagePreviewModule m = app.module("ImagePreview");
        m.showDeBug("http://127.0.0.1/debug.html");
        // Robolectric records the started intent rather than launching it, so the activity is
        // built from it by hand below.
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<FullScreenActivity> c =
                Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
        // Without the X5 core the TBS view wraps the system web view.
        WebView sys = (WebView) c.get().webView.getView();
        assertEquals("http://127.0.0.1/debug.html", shadowOf(sys).getLastLoadedUrl());
        assertTrue(sys.getSettings().getJavaScriptEnabled());
        assertFalse(sys.getSettings().getMediaPlaybackRequiresUserGesture());

        // The full pause, stop, destroy sequence, as in a real close, is what must reach the web
        // view's destroy.
        c.pause().stop().destroy();
        assertTrue(shadowOf(sys).wasDestroyCalled());
    }
}
