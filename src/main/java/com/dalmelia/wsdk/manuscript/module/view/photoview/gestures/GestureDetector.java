/*
 * Defines the interface a photo-preview gesture detector offers: it takes touch events, reports
 * whether a scale is in progress, and sends the gestures it recognizes to a listener.
 */
package com.dalmelia.wsdk.manuscript.module.view.photoview.gestures;

import android.view.MotionEvent;

/**
 *  描述：手势识别器 for 照片预览
 */
public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
