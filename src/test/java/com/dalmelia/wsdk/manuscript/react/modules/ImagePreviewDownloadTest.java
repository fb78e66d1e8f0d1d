/*
 * Checks the ImagePreview module's downLoadImage both ways. Without storage permission, it shows a
 * dialog and asks for permission with request code 1, and the dialog closes once an answer
 * arrives. With permission granted, it fetches an image served by a local ApiServer, saves it
 * under FileUtils.getDir and shows a success toast. The second test writes a 40×30 JPEG into a
 * temporary folder, and the server serves that folder.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import android.app.Dialog;

import com.dalmelia.wsdk.manuscript.RunningApp;
import com.dalmelia.wsdk.manuscript.server.ApiServer;
import com.dalmelia.wsdk.manuscript.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewDownloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void withoutPermissionShowsDialogUntilAnswered() {
        RunningApp app = RunningApp.start();
        ((ImagePreviewModule) app.module("ImagePreview")).downLoadImage("u");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(1, shadowOf(app.activity).getLastRequestedPermission().requestCode);
        // A denied answer (-1) with request code 1 is enough to close the dialog.
        app.activity.onRequestPermissionsResult(1, new String[]{READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertFalse(d.isShowing());
    }

    @Test
    public void withPermissionSavesTheServedImage() throws Exception {
        // The image is blank, but it is real JPEG data, so decoding the download succeeds.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", tmp.newFile("a.jpg"));
        ApiServer server = ApiServer.start(tmp.getRoot());
        try {
            RunningApp app = RunningApp.start();
            shadowOf(app.activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
            ((ImagePreviewModule) app.module("ImagePreview")).downLoadImage(server.imageUrl("a.jpg"));
            // The loop polls at most 200 times at 50 ms each, about ten seconds, and stops at the
            // first toast, since the download finishes asynchronously.
            for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(50);
                RunningApp.idle();
            }
            assertEquals("保存成功，请您到 相册/图库 中查看", ShadowToast.getTextOfLatestToast());
            // The save directory must hold exactly one file, so one download writes one file.
            assertEquals(1, new File(FileUtils.getDir()).list().length);
        } finally {
            // The finally block stops the server even when an assertion fails.
            server.stop();
        }
    }
}
