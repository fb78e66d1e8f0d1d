/*
 * Each touch event goes to a ScaleGestureDetector, whose scale callback becomes onScale. The mean
 * point of the fingers is tracked to turn motion into onDrag steps and a fast release into
 * onFling. setOnGestureListener must come before any event, since the callbacks use mListener
 * without a null check.
 */
package com.dalmelia.wsdk.manuscript.module.view.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Pinch through ScaleGestureDetector; the drag follows the mean point of the fingers down, and a
 * fast drag ends in a fling.
 */
public class ScaleDragGestureDetector implements GestureDetector {

    private final ScaleGestureDetector mScaleDetector;
    /**
     * The slop is the distance a move must cover to count as a drag. The fling minimum is in
     * pixels per second, matching computeCurrentVelocity(1000).
     */
    private final float mTouchSlop, mMinFlingVelocity;
    private final VelocityTracker mVelocityTracker = VelocityTracker.obtain();
    private OnGestureListener mListener;
    private float mLastX, mLastY;
    private boolean mDragging;

    public ScaleDragGestureDetector(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean isScaling() {
        return mScaleDetector.isInProgress();
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) mVelocityTracker.clear();
        mVelocityTracker.addMovement(ev);
        // On a pointer-up event the lifting finger is still in the event. Its index is left out,
        // so the mean point already stands where the remaining fingers are, and the next move does
        // not jump.
        int up = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        float x = 0, y = 0;
        int n = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i != up) {
                x += ev.getX(i);
                y += ev.getY(i);
                n++;
            }
        }
        x /= n;
        y /= n;
        if (action == MotionEvent.ACTION_MOVE) {
            float dx = x - mLastX, dy = y - mLastY;
            // Once the distance reaches the slop, the gesture stays a drag until the next down.
            // Before that the last point is not updated, so small moves add up from the down
            // point.
            mDragging |= Math.hypot(dx, dy) >= mTouchSlop;
            if (!mDragging) return true;
            mListener.onDrag(dx, dy);
        } else if (action == MotionEvent.ACTION_DOWN) {
            mDragging = false;
        } else if (action == MotionEvent.ACTION_UP && mDragging) {
            mVelocityTracker.computeCurrentVelocity(1000);
            float vx = mVelocityTracker.getXVelocity(), vy = mVelocityTracker.getYVelocity();
            // Either axis can trigger the fling: vx 50 and vy -900 with a minimum of 100 pass on
            // vy.
            if (Math.max(Math.abs(vx), Math.abs(vy)) >= mMinFlingVelocity) {
                mListener.onFling(x, y, vx, vy);
            }
        }
        // Down, a finger more or less, or a drag step: go on from here
        mLastX = x;
        mLastY = y;
        return true;
    }
}
