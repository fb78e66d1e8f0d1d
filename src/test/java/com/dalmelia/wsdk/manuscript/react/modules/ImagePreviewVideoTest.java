package com.dalmelia.wsdk.manuscript.react.modules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dalmelia.wsdk.manuscript.RunningApp;
import com.tencent.smtt.sdk.TbsVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewVideoTest {

    // The real TBS SDK has no X5 core here, so it says it can't play: showBigVideo must do nothing.
    @Test
    public void showBigVideoDoesNothingWhenTbsPlayerUnusable() {
        RunningApp app = RunningApp.start();
        assertFalse(TbsVideo.canUseTbsPlayer(app.activity));
        ImagePreviewModule m = app.module("ImagePreview");
        m.showBigVideo("http://127.0.0.1/v.mp4");
        RunningApp.idle();
        assertNull(shadowOf(app.activity).getNextStartedActivity());
    }
}
