/*
 * Lists the callbacks a gesture detector sends out: a drag as deltas, a fling as its start point
 * and velocities, and a scale as a factor around a focus point.
 */
package com.dalmelia.wsdk.manuscript.module.view.photoview.gestures;

/**
 * 描述：手势监听器
 */
public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
