/*
 * Checks the ImagePreview module's showBigVideo on both sides of TbsVideo.canUseTbsPlayer. With
 * the library's own answer, which is false here, no activity starts. With ShadowUsableTbsVideo
 * applied through @Config, the module starts the player activity, carrying the URL, a title and a
 * lite-window flag in an "extraData" bundle.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.dalmelia.wsdk.manuscript.RunningApp;
import com.tencent.smtt.sdk.TbsVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewVideoTest {

    /** Stands in for the X5 core a device downloads: the TBS player counts as usable. */
    @Implements(TbsVideo.class)
    public static class ShadowUsableTbsVideo {
        @Implementation
        protected static boolean canUseTbsPlayer(Context context) {
            return true;
        }
    }

    // The real TBS SDK has no X5 core here, so it says it can't play: showBigVideo must do nothing.
    @Test
    public void showBigVideoDoesNothingWhenTbsPlayerUnusable() {
        RunningApp app = RunningApp.start();
        // The premise is checked first, so a change in the library's answer fails here rather than
        // letting the test pass for another reason.
        assertFalse(TbsVideo.canUseTbsPlayer(app.activity));
        ImagePreviewModule m = app.module("ImagePreview");
        m.showBigVideo("http://127.0.0.1/v.mp4");
        RunningApp.idle();
        // A null result means no intent was started at all.
        assertNull(shadowOf(app.activity).getNextStartedActivity());
    }

    @Test
    @Config(shadows = ShadowUsableTbsVideo.class)
    public void showBigVideoOpensTbsVideoActivityWhenPlayerUsable() {
        RunningApp app = RunningApp.start();
        String url = "http://127.0.0.1:18731/images/clip.mp4";
        ImagePreviewModule m = app.module("ImagePreview");
        m.showBigVideo(url);
        RunningApp.idle();
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        assertNotNull(started);
        // The action alone must resolve to the library's VideoActivity, as resolveActivity below
        // confirms.
        assertEquals("com.tencent.smtt.tbs.video.PLAY", started.getAction());
        Bundle extra = started.getBundleExtra("extraData");
        assertEquals(url, extra.getString("videoUrl"));
        assertEquals("视频", extra.getString("title"));
        // The default passed in is true, so false shows the key was set to false rather than left
        // out.
        assertFalse(extra.getBoolean("supportLiteWnd", true));
        ResolveInfo target = app.activity.getPackageManager().resolveActivity(started, 0);
        assertEquals("com.tencent.smtt.sdk.VideoActivity", target.activityInfo.name);
    }
}
