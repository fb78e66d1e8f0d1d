/*
 * Drives an ImageView's image matrix from touch: it takes over the view's touch and layout
 * listeners and switches the view to matrix scaling. Touches go to a tap detector and a scale/drag
 * detector, which call back onScale, onDrag and onFling. Each change to the supp matrix ends in
 * checkAndDisplayMatrix, which clamps the image against the view and sets base times supp as the
 * view's matrix. update recomputes the base fit.
 */
package com.dalmelia.wsdk.manuscript.module.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.dalmelia.wsdk.manuscript.module.view.photoview.gestures.GestureDetector;
import com.dalmelia.wsdk.manuscript.module.view.photoview.gestures.OnGestureListener;
import com.dalmelia.wsdk.manuscript.module.view.photoview.gestures.ScaleDragGestureDetector;

/**
 * Pinch zoom, drag and tap for an ImageView: the base matrix fits the drawable into the view,
 * the supp matrix holds the user's moves.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener, OnGestureListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    protected float mMinScale = 1f;
    protected float mMaxScale = 3f;
    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mBaseMatrix = new Matrix(), mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    private final ImageView mImageView;
    private final GestureDetector mDetector;
    private final android.view.GestureDetector mTapDetector;
    private final OverScroller mScroller;
    private OnViewTapListener mTapListener;
    /** Image edges reached on the view's sides: 1 left, 2 right, 3 both */
    private int mEdge;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScroller = new OverScroller(imageView.getContext());
        mDetector = new ScaleDragGestureDetector(imageView.getContext());
        mDetector.setOnGestureListener(this);
        mTapDetector = new android.view.GestureDetector(imageView.getContext(), new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mTapListener != null) mTapListener.onViewTap(mImageView, e.getX(), e.getY());
                return true;
            }
        });
        // Before layout the view's size is 0, so this first fit is redone by onLayoutChange once a
        // real size arrives.
        update();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mTapListener = listener;
    }

    /** Fits the drawable into the view again, dropping the user's zoom and moves. */
    public void update() {
        Drawable d = mImageView.getDrawable();
        mBaseMatrix.reset();
        if (d != null) {
            // CENTER scales uniformly until the whole drawable fits, then centers it. For example,
            // a 2000x1000 image in a 1000x1000 view is scaled by 0.5 to 1000x500 and shifted down
            // 250.
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        mSuppMatrix.reset();
        checkAndDisplayMatrix();
    }

    public Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    public void setImageViewMatrix(Matrix matrix) {
        mImageView.setImageMatrix(matrix);
    }

    public float getScale() {
        // Only the supp matrix's x scale is read, so the fit's own scale is left out and the value
        // is 1 until the user zooms. Supp only ever gets postScale and postTranslate, so it never
        // holds rotation or skew.
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** Keeps the image over the view (centered along a side where it is smaller), then shows it. */
    protected void checkAndDisplayMatrix() {
        Drawable d = mImageView.getDrawable();
        if (d != null) {
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            getDrawMatrix().mapRect(mRect);
            // The vertical fix is computed first and the horizontal one inside the call. mEdge
            // therefore ends up describing the horizontal sides, which is what onDrag checks.
            float dy = fix(mRect.top, mRect.bottom, mImageView.getHeight());
            mSuppMatrix.postTranslate(fix(mRect.left, mRect.right, mImageView.getWidth()), dy);
        }
        setImageViewMatrix(getDrawMatrix());
    }

    private float fix(float start, float end, int size) {
        // When the image is no wider than the view, it is centered. For example, left 100 and
        // right 700 in a 1000 view give (1000-700-100)/2 = 100, moving it to 200..800.
        if (end - start <= size) {
            mEdge = 3;
            return (size - end - start) / 2;
        }
        // A gap at the start is closed by moving back by start, and a gap at the end by moving up
        // to size. With both edges outside the view nothing moves and mEdge is 0.
        mEdge = start >= 0 ? 1 : end <= size ? 2 : 0;
        return start >= 0 ? -start : end <= size ? size - end : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The parent (a ViewPager) gets the drag back only at an edge of the image
            ViewParent parent = v.getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
            mScroller.forceFinished(true);
        }
        mTapDetector.onTouchEvent(ev);
        mDetector.onTouchEvent(ev);
        float scale = getScale();
        // A pinch may go below the minimum while fingers are down. On release the image scales
        // back about the view center; for example, scale 0.5 with minimum 1 posts a factor of 2.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scale < mMinScale) {
            mSuppMatrix.postScale(mMinScale / scale, mMinScale / scale, v.getWidth() / 2f, v.getHeight() / 2f);
            checkAndDisplayMatrix();
        }
        return true;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        if (r - l != or - ol || b - t != ob - ot) update();
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (mDetector.isScaling()) return;
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        ViewParent parent = mImageView.getParent();
        // The parent may take the touch again when the image fits horizontally. It may also take
        // it when the drag pulls further past an edge already reached: rightward (dx >= 1) at the
        // left edge, leftward (dx <= -1) at the right edge.
        if (parent != null && (mEdge == 3 || mEdge == 1 && dx >= 1f || mEdge == 2 && dx <= -1f)) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    /** The image glides on, slowing down, until it stops or meets an edge. */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        mScroller.fling(0, 0, (int) velocityX, (int) velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE,
                Integer.MIN_VALUE, Integer.MAX_VALUE);
        mImageView.postOnAnimation(new Runnable() {
            private int mX, mY;

            @Override
            public void run() {
                if (mScroller.computeScrollOffset()) {
                    mSuppMatrix.postTranslate(mScroller.getCurrX() - mX, mScroller.getCurrY() - mY);
                    mX = mScroller.getCurrX();
                    mY = mScroller.getCurrY();
                    checkAndDisplayMatrix();
                    mImageView.postOnAnimation(this);
                }
            }
        });
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Growth is refused once the scale reaches mMaxScale, while shrinking always passes. The
        // check comes before scaling, so one step can pass the maximum: 2.9 times a factor of 1.1
        // gives 3.19.
        if (getScale() < mMaxScale || scaleFactor < 1f) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }
}
