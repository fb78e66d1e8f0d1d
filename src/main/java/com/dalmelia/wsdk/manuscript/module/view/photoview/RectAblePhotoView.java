/*
 * Photo view that draws its image on a white background and cuts out a region centered on the
 * view. It installs a CutImageViewAttacher for gestures. getRectedBitmap copies from
 * getVisibleRectangleBitmap around the view's center. When rectWidth and rectHeight are both
 * positive it copies a band of that size; otherwise it copies a square as wide as the screen.
 */
package com.dalmelia.wsdk.manuscript.module.view.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class RectAblePhotoView extends PhotoView implements IPhotoView{


    private Canvas canvas;
    private Point mCenterPoint;
    private int mRadius;
    private int mAvatorWidth;

    private Paint paint;

    private int rectWidth;

    private int rectHeight;

    public RectAblePhotoView(Context context) {
        super(context);
        init();
    }

    public RectAblePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RectAblePhotoView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {

        mRadius = getScreenWidth() / 2;
        // Side of the square crop; an odd screen width such as 1081 gives 1080, because mRadius
        // was rounded down to 540.
        mAvatorWidth = mRadius * 2;

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setARGB(0xff, 0xff, 0xe1, 0xff);
        paint.setStrokeWidth(4);

        // Replaces the attacher so that pinch and pan follow the crop rules.
        setmAttacher(new CutImageViewAttacher(this));
    }

    public void initV() {
        // The center is computed from the current size on the first call and kept after that.
        if (mCenterPoint == null) {
            mCenterPoint = new Point();
            mCenterPoint.set(getWidth() / 2, getHeight() / 2);
        }
    }

    public Bitmap getRectedBitmap() {
        initV();
        Bitmap bitmap ;
        if (rectHeight > 0 && rectWidth > 0) {
            bitmap = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            // Source area centered on the view: a center of (540, 900) with a 1080 by 600 band
            // gives 0,600 to 1080,1200. destRect has the same size, so the pixels are copied
            // without scaling.
            Rect srcRect = new Rect(mCenterPoint.x - rectWidth / 2, mCenterPoint.y - rectHeight / 2,
                    mCenterPoint.x + rectWidth / 2, mCenterPoint.y + rectHeight / 2);
            Rect destRect = new Rect(0, 0, rectWidth, rectHeight);
            canvas.drawBitmap(getVisibleRectangleBitmap(), srcRect, destRect, paint);
        } else {
            bitmap = Bitmap.createBitmap(mAvatorWidth, mAvatorWidth, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            Rect srcRect = new Rect(mCenterPoint.x - mRadius, mCenterPoint.y - mRadius,
                    mCenterPoint.x + mRadius, mCenterPoint.y + mRadius);
            Rect destRect = new Rect(0, 0, mRadius * 2, mRadius * 2);
            canvas.drawBitmap(getVisibleRectangleBitmap(), srcRect, destRect, paint);
        }

        return bitmap;
    }

    public void setRectHeight(int rectHeight) {
        this.rectHeight = rectHeight;
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // White fill first, so areas the scaled-down image does not cover show white on screen.
        canvas.drawRGB(255, 255, 255);
        super.onDraw(canvas);

    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

}
