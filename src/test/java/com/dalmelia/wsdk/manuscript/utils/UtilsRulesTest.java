/*
 * Checks small rules in the utils package and the main activity. These are: permissions asked once
 * per install, AppManager tracking the newest live activity, one album dialog at a time, MD5 hex
 * formatting, image URL scaling, and the empty answer from saveBitmap2file when it can't write.
 */
package com.dalmelia.wsdk.manuscript.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;

import com.dalmelia.wsdk.manuscript.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void mainActivityAsksPermissionsOncePerInstall() {
        RunningApp app = RunningApp.start();
        app.activity.checkPermission();
        ShadowActivity.PermissionsRequest first = shadowOf(app.activity).getLastRequestedPermission();
        // The main activity asks for its permissions with request code 999.
        assertEquals(999, first.requestCode);
        app.activity.checkPermission();
        // The same request object is still the latest one, so the second call sent no new request.
        assertSame(first, shadowOf(app.activity).getLastRequestedPermission());
    }

    @Test
    public void appManagerCurrentIsNewestLive() {
        RunningApp a = RunningApp.start();
        RunningApp b = RunningApp.start();
        // b was started last, so it is current.
        assertSame(b.activity, AppManager.currentActivity());
        b.controller.pause().stop().destroy();
        // Once b is destroyed, a is current again, so AppManager drops destroyed activities.
        assertSame(a.activity, AppManager.currentActivity());
    }

    @Test
    public void onlyOneAlbumDialogAtATime() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtil.showSingleAlertDialogAlbum(a);
        Dialog first = ShadowDialog.getLatestDialog();
        DialogUtil.showSingleAlertDialogAlbum(a);
        // The second call dismisses the first dialog before showing its own.
        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void md5IsZeroPaddedLowercaseHex() {
        // The expected digest begins with eight zeros, so each byte must be written as two
        // lowercase hex digits, leading zeros kept.
        assertEquals("0000000018e6137ac2caab16074784a6", StringUtils.md5("jk8ssl"));
    }

    @Test
    public void scaleJoinsAnExistingQuery() {
        // A URL with no query gets "?" before the scale spec, which uses the length for both w and
        // h.
        assertEquals("u?imageView2/2/w/600/h/600", ImageUrlUtils.scaleByMaxLength("u", 600));
        // A URL with a query gets "&" instead; with 9, both w and h are 9.
        assertEquals("u?a=1&imageView2/2/w/9/h/9", ImageUrlUtils.scaleByMaxLength("u?a=1", 9));
    }

    @Test
    public void saveBitmapAnswersEmptyWhenItCantWrite() {
        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The path runs through a "no/" subfolder that the test never creates; the answer is ""
        // instead of a path.
        assertEquals("", BitmapUtils.saveBitmap2file(b, FileUtils.getDir() + "no/x.jpg"));
    }
}
