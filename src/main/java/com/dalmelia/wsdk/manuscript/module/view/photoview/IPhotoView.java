package com.dalmelia.wsdk.manuscript.module.view.photoview;

import android.graphics.Bitmap;

public interface IPhotoView {
    /** What the view shows now, as a bitmap of the view's size. */
    Bitmap getVisibleRectangleBitmap();
}
