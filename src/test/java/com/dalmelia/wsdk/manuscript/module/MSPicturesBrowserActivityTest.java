/*
 * Drives the picture browser, opened through the MsDetailNavigator module, against images served
 * by ApiServer. It checks that paging updates the n/total counter and the original's size label,
 * and that download with storage granted saves a pic_ file and broadcasts a media scan. It also
 * checks that a missing grant first shows a dialog and asks, that no images opens nothing, and
 * that an unreadable original brings the download button back. Loading runs off the main thread,
 * so waits step Robolectric's looper with short real sleeps.
 */
package com.dalmelia.wsdk.manuscript.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.*;
import android.view.*;
import android.widget.*;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.dalmelia.wsdk.manuscript.R;
import com.dalmelia.wsdk.manuscript.RunningApp;
import com.dalmelia.wsdk.manuscript.react.modules.MsDetailNavigatorModule;
import com.dalmelia.wsdk.manuscript.server.ApiServer;
import com.dalmelia.wsdk.manuscript.utils.FileUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MSPicturesBrowserActivityTest {
    /**
     * The permissions the browser asks for, in this order; the recorded request must equal this
     * array.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    ApiServer server;
    RunningApp app;
    MSPicturesBrowserActivity browser;
    TextView count, down, load;
    /**
     * Every text the load label takes, recorded by the watcher added in open.
     */
    List<String> loadLabels = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // a.jpg is noise, so that its original comes in many reads
        BufferedImage img = new BufferedImage(900, 600, BufferedImage.TYPE_INT_RGB);
        // A fixed seed, so the noise image is identical on every run.
        Random r = new Random(1);
        for (int i = 0; i < 900 * 600; i++) img.setRGB(i % 900, i / 900, r.nextInt());
        ImageIO.write(img, "jpg", tmp.newFile("a.jpg"));
        // b.jpg is a 90×60 corner of the same image, so it is a much smaller file.
        ImageIO.write(img.getSubimage(0, 0, 90, 60), "jpg", tmp.newFile("b.jpg"));
        // Started after the files exist; it serves tmp's root folder.
        server = ApiServer.start(tmp.getRoot());
        app = RunningApp.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends the images' server urls as a JSON array ("" when there are none) with the start page.
     * Returns false when the module starts no activity; otherwise builds the browser from the
     * recorded intent and picks up its three labels.
     */
    boolean open(int current, String... names) {
        MsDetailNavigatorModule nav = app.module("MsDetailNavigator");
        // Example: open(1, "a.jpg", "b.jpg") sends a two-url array with page 1, which is the
        // second image.
        nav.toMSPicturesBrowser(names.length == 0 ? "" : JSON.toJSONString(Arrays.stream(names).map(server::imageUrl).toArray()), current);
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        if (intent == null) return false;
        browser = Robolectric.buildActivity(MSPicturesBrowserActivity.class, intent).setup().get();
        count = browser.findViewById(R.id.tvCount);
        down = browser.findViewById(R.id.tvDownOriginalPicture);
        load = browser.findViewById(R.id.tvLoadOriginalPicture);
        // Added after setup, so only label changes made after creation are recorded.
        load.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) { loadLabels.add(s.toString()); }
        });
        return true;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 50 ms looper time plus a 20 ms real sleep, about 6 s of wall time.
        // The final assert fails the test on timeout.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // Picasso's dispatcher batches results on a delay of Robolectric's clock
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    void awaitSizeLabel(String name) throws InterruptedException {
        // The size in MiB to one decimal. A 1,572,864-byte file reads 下载高清原图(1.5M).
        String label = String.format("下载高清原图(%.1fM)", new File(tmp.getRoot(), name).length() / 1048576.0);
        await(() -> label.equals(down.getText().toString()));
    }

    void awaitDownload() throws InterruptedException {
        // First the label must reach 100%, then the scan broadcast sent after the save must
        // appear.
        await(() -> "100%".equals(load.getText().toString()));
        // progress may read 100% before the original is decoded and saved
        await(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        // Once downloaded, the download button hides and the load label stays shown.
        assertEquals(View.INVISIBLE, down.getVisibility());
        assertEquals(View.VISIBLE, load.getVisibility());
    }

    @Test
    public void pagesDownloadsOriginalSavesItAndClosesOnTap() throws Exception {
        // Opens at page 1, so the counter reads 2/2 and b.jpg's size shows first.
        assertTrue(open(1, "a.jpg", "b.jpg"));
        assertEquals("2/2", count.getText().toString());
        awaitSizeLabel("b.jpg");
        ViewPager pager = browser.findViewById(R.id.viewPager);
        // Turning to page 0 updates the counter at once and loads a.jpg's size.
        pager.setCurrentItem(0);
        assertEquals("1/2", count.getText().toString());
        awaitSizeLabel("a.jpg");
        ImageView image = pager.getChildAt(0).findViewById(R.id.ivImage);
        // The preview is drawn before the download starts.
        await(() -> image.getDrawable() != null);

        // Granted before the click, so no permission dialog appears in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        down.performClick();
        awaitDownload();
        // progress labels (state 1) came before the final one (state 2); a fast download may
        // already read 100% in all of them
        assertTrue(loadLabels.size() > 1);
        // One download must leave exactly one pic_ file in the save folder.
        File[] saved = new File(FileUtils.getDir()).listFiles((d, n) -> n.startsWith("pic_"));
        assertEquals(1, saved.length);
        // The scan broadcast names the saved file's path.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved[0].getPath(), scan.getData().getPath());

        // Each page keeps its own state. Page 1, never downloaded, shows the download button; page
        // 0 shows its load label again.
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, down.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, load.getVisibility());

        // A down and an up at the same spot 50 ms apart count as a tap, which closes the browser.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 20, 0));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void asksForStorageFirstAndOpensNothingWithoutImages() throws Exception {
        // With no images, the module starts no activity at all.
        assertFalse(open(0));
        // JS's empty list closes the browser; an index past the end shows the last page
        MsDetailNavigatorModule nav = app.module("MsDetailNavigator");
        // "[]" does start the browser, which finishes itself at once.
        nav.toMSPicturesBrowser("[]", 0);
        assertTrue(Robolectric.buildActivity(MSPicturesBrowserActivity.class, shadowOf(app.activity).getNextStartedActivity()).setup().get().isFinishing());
        // Glide keeps a.jpg cached across tests: b.jpg here
        assertTrue(open(5, "a.jpg", "b.jpg"));
        assertEquals("2/2", count.getText().toString());
        // Storage is not granted yet, so the click shows a dialog and requests permission instead
        // of downloading.
        down.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals(STORAGE, shadowOf(browser).getLastRequestedPermission().requestedPermissions);
        assertEquals(View.VISIBLE, down.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The result is delivered by hand with request code 1 and both grants (0 is
        // PERMISSION_GRANTED). The dialog then closes and the download runs.
        browser.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        awaitDownload();
    }

    // An original that comes but can't be read shows the download button again, for another try
    @Test
    public void failedDownloadOffersItAgain() throws Exception {
        // A .jpg name with text content: the server delivers it, but decoding fails.
        java.nio.file.Files.writeString(tmp.newFile("c.jpg").toPath(), "not an image");
        assertTrue(open(0, "c.jpg"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        down.performClick();
        // Load progress shows first; then the two controls swap back.
        await(() -> !loadLabels.isEmpty());
        await(() -> down.getVisibility() == View.VISIBLE && load.getVisibility() == View.INVISIBLE);
    }
}
