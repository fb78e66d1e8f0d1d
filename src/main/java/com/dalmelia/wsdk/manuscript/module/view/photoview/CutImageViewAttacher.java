/*
 * Gesture handler for the crop view that lets the image shrink to half size, applies each matrix
 * change directly and ignores flings.
 */
package com.dalmelia.wsdk.manuscript.module.view.photoview;

import android.widget.ImageView;

import com.dalmelia.wsdk.manuscript.module.view.photoview.gestures.OnGestureListener;

/**
 * 裁剪图片功能
 */
public class CutImageViewAttacher extends PhotoViewAttacher implements OnGestureListener {

    public CutImageViewAttacher(ImageView imageView) {
        super(imageView);
        mMinScale = 0.5f;
    }

    @Override
    protected void checkAndDisplayMatrix() {
        // Sets the draw matrix without calling the parent's version of this method.
        setImageViewMatrix(getDrawMatrix());
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Zoom-ins stop once getScale reaches mMaxScale; zoom-outs are always applied here.
        if (getScale() < mMaxScale || scaleFactor < 1f) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }


    }

    @Override
    public void onFling(float startX, float startY, float velocityX,
                        float velocityY) {
    }

}
