/*
 * An image view that makes its own PhotoViewAttacher in the constructor. It refits the image
 * whenever a new drawable or resource is set, because the attacher's base matrix depends on the
 * drawable's size. The attacher is kept in a field so that setmAttacher can swap it. The visible
 * bitmap is made by drawing the whole view, zoom included, into a new bitmap of the view's size.
 */
package com.dalmelia.wsdk.manuscript.module.view.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView zoomed and dragged by its attacher. */
public class PhotoView extends ImageView implements IPhotoView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setmAttacher(PhotoViewAttacher attacher) {
        // The new attacher has taken the touch listener; the old one stops following layout
        if (mAttacher != null) removeOnLayoutChangeListener(mAttacher);
        mAttacher = attacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // mAttacher stays null until the line after super has run, so a call made during super's
        // construction skips the update.
        if (mAttacher != null) mAttacher.update();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) mAttacher.update();
    }

    @Override
    public Bitmap getVisibleRectangleBitmap() {
        // getWidth and getHeight are 0 before layout, and createBitmap throws on a zero size, so
        // this needs a laid-out view.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
