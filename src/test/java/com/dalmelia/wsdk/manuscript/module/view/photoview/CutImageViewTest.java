/*
 * Tests CutImageView holding a red 200×100 bitmap in an activity. For types 0 and 1 the crop is a
 * screen-width square; type 3's window is as wide as the view and setCutHeight dp tall. Dimming
 * outside the window is the same on every draw, and dragging moves the image inside the crop. A
 * last test checks PhotoViewAttacher's zoom, drag and fling on a plain ImageView.
 */
package com.dalmelia.wsdk.manuscript.module.view.photoview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.*;
import android.view.*;
import android.widget.ImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutImageViewTest {
    CutImageView cut;
    int width;
    Bitmap drawn;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Screen width in pixels. The view fills the activity, so this is also the crop width.
        width = activity.getResources().getDisplayMetrics().widthPixels;
        cut = new CutImageView(activity);
        activity.setContentView(cut);
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        cut.setImageBitmap(red);
        // Runs the pending layout so the view has its size before any draw.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the window type, draws the whole view into drawn, then reads the crop. drawn keeps the
     * frame so the dim overlay can be checked.
     */
    Bitmap crop(int type) {
        cut.setType(type);
        drawn = Bitmap.createBitmap(cut.getWidth(), cut.getHeight(), Bitmap.Config.ARGB_8888);
        cut.draw(new Canvas(drawn));
        return cut.getCutedBitmap();
    }

    @Test
    public void cropsTheSquareUnderTheWindow() {
        Bitmap b = crop(0);
        assertEquals(width, b.getWidth());
        assertEquals(width, b.getHeight());
        // the 2:1 image fitted to the width: red across the middle, white fill above it
        assertEquals(Color.RED, b.getPixel(width / 2, width / 2));
        assertEquals(Color.WHITE, b.getPixel(width / 2, 2));
        // each draw dims outside the window alike; after a switch to type 3 the square's top is dimmed
        int dimmed = drawn.getPixel(2, 2);
        crop(0);
        assertEquals(dimmed, drawn.getPixel(2, 2));
        cut.setCutHeight(40);
        crop(3);
        // The point is 2 pixels inside the top of a centred width-sized square. Type 3's shorter
        // window leaves it outside, so it is dimmed like the corner.
        assertEquals(dimmed, drawn.getPixel(width / 2, cut.getHeight() / 2 - width / 2 + 2));
    }

    @Test
    public void windowTypesAndDragging() {
        assertEquals(width, crop(1).getHeight());
        cut.setCutHeight(40);
        Bitmap rect = crop(3);
        assertEquals(width, rect.getWidth());
        // The height is in dp: 40 times the density truncated to an int, e.g. 80 px at density
        // 2.0.
        assertEquals(40 * (int) cut.getResources().getDisplayMetrics().density, rect.getHeight());

        // the crop attacher lets the image leave the window: dragged right, its left part is empty
        View photo = cut.getChildAt(0);
        // A 100-pixel drag to the right at y=100. In the crop, x=50 now falls on empty white
        // space, while x=150 is still on the image.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 110, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 110, 100, 0));
        Bitmap moved = crop(3);
        assertEquals(Color.WHITE, moved.getPixel(50, 20));
        assertEquals(Color.RED, moved.getPixel(150, 20));
    }

    // The browser's attacher: pinched to 2x, a fast drag flings the image on until its edge meets the view's
    @Test
    public void zoomedImageDragsAndFlingsToItsEdge() {
        ImageView image = new ImageView(cut.getContext());
        ((Activity) cut.getContext()).setContentView(image, new ViewGroup.LayoutParams(100, 100));
        image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        ShadowLooper.idleMainLooper();
        // Attached after layout, so the image has its 100×100 size.
        PhotoViewAttacher attacher = new PhotoViewAttacher(image);
        // Scaling 2x about (50, 50) makes the image span -50 to 150, a translation of -50.
        attacher.onScale(2f, 50, 50);
        assertEquals(2f, attacher.getScale(), 0.01f);
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 50, 0));
        float[] m = new float[9];
        attacher.getDrawMatrix().getValues(m);
        // Only the move's 20 pixels count: -50 + 20 = -30.
        assertEquals(-30f, m[Matrix.MTRANS_X], 0.5f);
        // A second of looper time lets the fling run. It stops at translation 0, where the image's
        // left edge meets the view's.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        attacher.getDrawMatrix().getValues(m);
        assertEquals(0f, m[Matrix.MTRANS_X], 0.5f);
    }
}
