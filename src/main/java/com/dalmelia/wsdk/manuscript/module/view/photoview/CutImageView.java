/*
 * Shows a photo under a darkened mask with a clear window and hands back the cropped area. A
 * full-size RectAblePhotoView child draws the photo. On each dispatchDraw the child is drawn
 * first. A mask bitmap with a circle, square or band-shaped window then goes over it, followed by
 * a white outline. The window is centered in the view and is as wide as the screen. For the band
 * shape, the draw pass also gives its size to the child, so getCutedBitmap crops that same area.
 */
package com.dalmelia.wsdk.manuscript.module.view.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dalmelia.wsdk.manuscript.utils.ContextUtils;

public class CutImageView extends RelativeLayout{

    /**
     * Center of the view, set once in initV and used for every window shape.
     */
    private Point mCenterPoint;
    private Paint mRoundPaint;
    private Paint mFgroundPaint;
    /** 背景 */
    private Bitmap mFgBitmap;
    /**
     * Mask bitmap and its canvas, sized to the view on the first draw; the window shape is painted
     * into it before it is drawn over the photo.
     */
    private Canvas mFgCanvas;

    private RectAblePhotoView rectAblePhotoView;

    /**
     * Half the screen width in pixels, so the circle's diameter and the square's side equal the
     * screen width; a 1080 px screen gives 540.
     */
    private int mRadius;

    private Paint paint;

    private boolean isInitV = false;

    private RectF mRect;

    /**
     * Defaults to 0, which gives the square window; changed through setType.
     */
    private int type;

    /**
     *  裁剪的高度
     */
    private int cutHeight;

    public int getCutHeight() {
        return cutHeight;
    }

    public void setCutHeight(int cutHeight) {
        this.cutHeight = cutHeight;
    }

    public CutImageView(Context context) {
        super(context);
        init();
    }

    public CutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public CutImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //外层高宽确定进行图像初始化
    public void initV() {
        // Runs once, from the first dispatchDraw, so the view must already have a nonzero width
        // and height, since Bitmap.createBitmap rejects zero sizes.
        mCenterPoint = new Point();
        mCenterPoint.set(getWidth() / 2, getHeight() / 2);
        mRect = new RectF(0, 0, getWidth(), getHeight());
        mFgBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mFgCanvas = new Canvas(mFgBitmap);
        isInitV  = true;
    }

    private void init() {
        rectAblePhotoView = new RectAblePhotoView(getContext());
        rectAblePhotoView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(rectAblePhotoView);

        mRadius = getScreenWidth() / 2;

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setARGB(0xff, 0xff, 0xff, 0xff);
        paint.setStrokeWidth(2);

        mRoundPaint = new Paint();
        mRoundPaint.setStrokeWidth(mRadius);
        mRoundPaint.setAntiAlias(true);
        mRoundPaint.setARGB(0xff, 0xff, 0xff, 0xff);
        // Opaque white fill marks the window area in the mask.
        mRoundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        mFgroundPaint = new Paint();
        mFgroundPaint.setAntiAlias(true);
        // Black at alpha 185 drawn with XOR over the whole mask dims the photo where the mask is
        // transparent and mostly cancels where the window was painted, leaving the photo visible
        // there.
        mFgroundPaint.setARGB(185, 0, 0, 0);
        mFgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        if (!isInitV) {
            initV();
        }
        // 绘制照片
        super.dispatchDraw(canvas);
        // The mask starts clear on each draw, so XOR gives the same dimming and only this type's window.
        mFgBitmap.eraseColor(Color.TRANSPARENT);
        // 1: 圆形裁剪, 3: 按裁剪高度的矩形裁剪, 其他: 正方形裁剪
        if (type == 1) {
            mFgCanvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mRadius, mRoundPaint);
            mFgCanvas.drawRect(mRect, mFgroundPaint);
            // The mask goes first, then the 2 px white outline on top of it.
            canvas.drawBitmap(mFgBitmap, null, mRect, paint);
            canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mRadius, paint);
        } else if (type == 3) {
            // The half-height uses integer division, so 301 px gives 150 above and 150 below the
            // center, a 300 px band.
            int cutHeightPx = ContextUtils.dip2px(getContext(), cutHeight);
            mFgCanvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - cutHeightPx/2, mCenterPoint.x + mRadius, mCenterPoint.y + cutHeightPx/2, mRoundPaint);
            mFgCanvas.drawRect(mRect, mFgroundPaint);
            canvas.drawBitmap(mFgBitmap, null, mRect, paint);
            canvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - cutHeightPx/2, mCenterPoint.x + mRadius, mCenterPoint.y + cutHeightPx/2, paint);
            // Only this branch sets the child's crop size, so getCutedBitmap returns this band
            // only after a type 3 draw; before that the child crops a square as wide as the
            // screen.
            rectAblePhotoView.setRectWidth(getScreenWidth());
            rectAblePhotoView.setRectHeight(cutHeightPx);
        } else {
            mFgCanvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - mRadius, mCenterPoint.x + mRadius, mCenterPoint.y + mRadius, mRoundPaint);
            mFgCanvas.drawRect(mRect, mFgroundPaint);
            canvas.drawBitmap(mFgBitmap, null, mRect, paint);
            canvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - mRadius, mCenterPoint.x + mRadius, mCenterPoint.y + mRadius, paint);
        }

    }

    public String getCutedImagePath(){
        rectAblePhotoView.getRectedBitmap();
        return null;
    }

    public Bitmap getCutedBitmap() {
        // The child fills this view, so its center, which the crop is built around, matches this
        // view's center.
        return rectAblePhotoView.getRectedBitmap();
    }

    public void setImageResource(int resId){
        rectAblePhotoView.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap){
        rectAblePhotoView.setImageBitmap(bitmap);
    }

    private int getScreenWidth() {
        // Uses the default display's width, not this view's width.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public void setType(int type) {
        this.type = type;
        // Redraws so the next dispatchDraw paints the new window shape.
        invalidate();
    }
}
