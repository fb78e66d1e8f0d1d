/*
 * Full-screen image browser: a JSON array of URLs from the intent becomes a list of ImageInfo
 * entries, shown one per page in a ViewPager whose item views are recycled through a stack. Paging
 * updates currentIndex, the counter and two buttons: one offers the original image with its size
 * fetched by ImageInfoRequest, the other shows download progress and later saves again.
 * Downloading checks storage permissions, loads the bitmap through Glide while ProgressInterceptor
 * reports progress, stores it in the entry and writes it to a file added to the media store.
 * Tapping an image closes the screen.
 */
package com.dalmelia.wsdk.manuscript.module;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dalmelia.wsdk.manuscript.R;
import com.dalmelia.wsdk.manuscript.http.AbsRequest;
import com.dalmelia.wsdk.manuscript.http.ImageInfoRequest;
import com.dalmelia.wsdk.manuscript.module.view.photoview.PhotoViewAttacher;
import com.dalmelia.wsdk.manuscript.utils.BitmapUtils;
import com.dalmelia.wsdk.manuscript.utils.ContextUtils;
import com.dalmelia.wsdk.manuscript.utils.DialogUtil;
import com.dalmelia.wsdk.manuscript.utils.FileUtils;
import com.dalmelia.wsdk.manuscript.utils.ImageUrlUtils;
import com.dalmelia.wsdk.manuscript.utils.ToastUtils;
import com.dalmelia.wsdk.manuscript.utils.glide.ProgressInterceptor;
import com.dalmelia.wsdk.manuscript.utils.glide.ProgressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

/**
 * Pages through a JSON array of image URLs. ImageInfo.state is 0 before download or after a failed
 * one, 1 while downloading and 2 once the original bitmap is held.
 */
public class MSPicturesBrowserActivity extends BaseActivity implements View.OnClickListener {


    private PicturesPagerAdapter pagerAdapter;
    /**
     * Timestamp pattern for saved file names, to the second; two saves within one second get the
     * same name.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    private ViewPager viewPager;
    /**
     * Shared with the adapter by reference, so each entry's state, progress, size and bitmap are
     * seen by both.
     */
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private SparseArray<ViewHolder> usedHolders = new SparseArray<>(); //用于记录当前有哪些holder 的view正在被显示
    private Stack<View> viewCache = new Stack<>();  // 用于缓存view ,在 ViewPager中的 item被删除时将 holder的view push进来，在 ViewPager中的  item被创建的时候从这里获取holder.view
    private String _id;
    /**
     * Both storage permissions are requested together whenever either is missing.
     */
    private String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    private List<String> mPermissionList=new ArrayList<>();
    /**
     * Index into imageInfoList of the page on screen; every button handler reads the entry at this
     * index.
     */
    private int currentIndex;
    private Picasso picasso;
    private TextView tvCount;
    private TextView tvDownOriginalPicture;
    private TextView tvLoadOriginalPicture;

    /**
     * When imageUrls is null or empty no extra is added, so initData builds an empty list and
     * onCreate finishes the activity.
     */
    public static void startActivity(Context context, String imageUrls, int index) {
        Intent intent = new Intent(context, MSPicturesBrowserActivity.class);
        if (!TextUtils.isEmpty(imageUrls)) {
            intent.putExtra("imageUrls", imageUrls);
        }
        intent.putExtra("index", index);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ms_pictures_browser);
        picasso = Picasso.with(this);
        initData();
        // With no URLs there is nothing to show.
        if (imageInfoList.isEmpty()) {
            finish();
            return;
        }
        initView();
        // Only the first page's size is fetched here; other pages fetch theirs when selected,
        // through onBtnContentUpdate.
        getImageSize(imageInfoList.get(currentIndex));
    }

    /**
     * Stores the size reported by ImageInfoRequest in the given entry, then refreshes the label on
     * the main thread, reading whichever entry is current at that moment.
     */
    private void getImageSize(ImageInfo imageInfo) {
        new ImageInfoRequest(this).setImageUrl(imageInfo.imageUrl).execute(new AbsRequest.Callback<Double>(){

            @Override
            public void onSuccess(int code, Double data) {
                imageInfo.size = data;
                ContextUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        setDataToDownOriginalPicture();
                    }
                });

            }
        });
    }

    /**
     * The label is the download text followed by the formatted size in brackets, e.g. "(1.5M)" for
     * a size of 1572864.
     */
    private void setDataToDownOriginalPicture(){
        ImageInfo imageInfo = imageInfoList.get(currentIndex);
        tvDownOriginalPicture.setText("下载高清原图(" + imageInfo.getFormatSize() + ")");
    }
    /**
     * Shows one of the two buttons: the download button in state 0, the progress/save button in
     * states 1 and 2. Other states leave both unchanged.
     */
    private void onBtnStateUpdate(){
        ImageInfo imageInfo = imageInfoList.get(currentIndex);
        switch (imageInfo.state){
            case 0:{
                tvDownOriginalPicture.setVisibility(View.VISIBLE);
                tvLoadOriginalPicture.setVisibility(View.INVISIBLE);
            }break;
            case 1:
            case 2:{
                tvDownOriginalPicture.setVisibility(View.INVISIBLE);
                tvLoadOriginalPicture.setVisibility(View.VISIBLE);
            }break;
        }
    }

    /**
     * For states 1 and 2 writes the progress text, fixed at 100% once the bitmap is held; for
     * state 0 shows the known size, or requests it while size is still 0.
     */
    private void onBtnContentUpdate(){
        ImageInfo imageInfo = imageInfoList.get(currentIndex);
        if (0 != imageInfo.state){
            tvLoadOriginalPicture.setText(imageInfo.state == 2 ? ("100%") : (imageInfo.progress + "%"));
        }else{
            if (0 != imageInfo.size){
                setDataToDownOriginalPicture();
            }else{
                getImageSize(imageInfo);
            }
        }
    }

    /**
     * The array is parsed, re-serialized (null becomes "[]") and parsed again as strings, so each
     * element becomes one ImageInfo with state 0, size 0 and no bitmap.
     */
    private void initData(){
        currentIndex = getIntent().getIntExtra("index" , 0);
        String imageUrls = getIntent().getStringExtra("imageUrls");
        _id = getIntent().getStringExtra("_id");

        if (!TextUtils.isEmpty(imageUrls)) {
            JSONArray array = JSONObject.parseArray(imageUrls);
            imageUrls = array == null ? "[]" : array.toString();
            List<String> list = JSON.parseArray(imageUrls, String.class);
            for (String url : list) {
                ImageInfo imageInfo = new ImageInfo(url,0,null);
                imageInfoList.add(imageInfo);
            }
        }
    }
    /**
     * The pager is set up before setDataToCount because initViewPager can change currentIndex.
     */
    private void initView(){
        initViewPager();
        tvCount = findViewById(R.id.tvCount);
        setDataToCount();
        tvDownOriginalPicture = findViewById(R.id.tvDownOriginalPicture);
        tvDownOriginalPicture.setOnClickListener(this);
        tvLoadOriginalPicture = findViewById(R.id.tvLoadOriginalPicture);
        tvLoadOriginalPicture.setOnClickListener(this);
    }
    private void setDataToCount(){
        // Integer addition runs before concatenation, so index 0 of 5 images shows "1/5", not
        // "01/5".
        tvCount.setText(currentIndex + 1 + "/" + imageInfoList.size());
    }

    private void initViewPager(){
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new PicturesPagerAdapter();
        pagerAdapter.setImageInfoList(imageInfoList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        // The pager keeps an index past either end within the list.
        currentIndex = viewPager.getCurrentItem();
        // Registered after setCurrentItem, so the opening page triggers no call; each later page
        // change updates the counter, then button visibility, then button text.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                setDataToCount();
                onBtnStateUpdate();
                onBtnContentUpdate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Empty or null URLs come back unchanged; otherwise cut 3 passes 900 (3 × 300) to
     * ImageUrlUtils as the maximum length.
     */
    private String getDisposeUrl(String url, int cut, int dp) {
        return !TextUtils.isEmpty(url) ? ImageUrlUtils.scaleByMaxLength(url, cut * 300) : url;
    }


    /**
     * Views removed from the pager go onto viewCache and are reused, with their ViewHolder found
     * through the view tag.
     */
    class PicturesPagerAdapter extends PagerAdapter {

        private List<ImageInfo> imageInfoList;

        public void setImageInfoList(List<ImageInfo> imageInfoList){
            this.imageInfoList = imageInfoList;
        }

        @Override
        public int getCount() {
            return imageInfoList == null ? 0 : imageInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Errors while removing are printed and do not propagate out of the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                container.removeView((View) object);
                usedHolders.remove(position);
                viewCache.push((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            ViewHolder holder;
            // A reused view still carries the previous page's image and visibility, so the
            // progress bar and tips are reset below before loading.
            if (!viewCache.isEmpty()) {
                view = viewCache.pop();
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(MSPicturesBrowserActivity.this, R.layout.view_picture_browser, null);
                holder = new ViewHolder(view);
            }

            usedHolders.put(position, holder);
            holder.pb.setVisibility(View.VISIBLE);
            holder.tvTips.setVisibility(View.GONE);
            ImageInfo imageInfo = imageInfoList.get(position);
            String imageUrl = getDisposeUrl(imageInfo.imageUrl, 3, 1);
            // On success the attacher is updated for the new drawable; on failure the tips text is
            // shown.
            picasso.load(imageUrl).into(holder.ivImage, new Callback() {
                @Override
                public void onSuccess() {
                    holder.pb.setVisibility(View.GONE);
                    holder.attacher.update();
                }

                @Override
                public void onError() {
                    holder.pb.setVisibility(View.GONE);
                    holder.tvTips.setVisibility(View.VISIBLE);
                }
            });
            //给图片设置点击关闭事件
            holder.attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(view);
            return view;
        }
    }

    /**
     * Looks up a page view's children once and stores itself as the view tag, which
     * instantiateItem reads back when the view is recycled.
     */
    class ViewHolder {
        public ImageView ivImage;
        public ImageView ivImageMask;
        public PhotoViewAttacher attacher;
        public ProgressBar pb;
        private TextView tvTips;

        public ViewHolder(View view) {
            ivImage = view.findViewById(R.id.ivImage);
            ivImageMask = view.findViewById(R.id.ivImageMask);
            attacher = new PhotoViewAttacher(ivImage);
            pb = view.findViewById(R.id.pb);
            tvTips = view.findViewById(R.id.tvTips);
            view.setTag(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvDownOriginalPicture:{
                onClickDownOriginalPicture();
            }break;
            case R.id.tvLoadOriginalPicture:{
                onClickLoadOriginalPicture();
            }break;
        }
    }

    /**
     * Only when the original bitmap is already held (state 2) does a tap save it again; while
     * downloading the tap does nothing.
     */
    private void onClickLoadOriginalPicture(){
        ImageInfo imageInfo = imageInfoList.get(currentIndex);
        if (imageInfo.state == 2){
            if (null != imageInfo && null != imageInfo.bitmap){
                saveImage(imageInfo.bitmap);
            }
        }
    }

    /**
     * When permissions are missing the download starts later from onRequestPermissionsResult
     * instead.
     */
    private void onClickDownOriginalPicture(){
        if (checkPermissions()){
            downloadBitmap();
        }
    }

    /**
     * The page index is captured so callbacks touch the buttons only while the user is still on
     * that page; the entry itself is updated regardless, so onPageSelected later shows its state.
     * State goes from 0 to 1 here, then to 2 on success or back to 0 on failure.
     */
    private void downloadBitmap() {
        final int index = currentIndex;
        final ImageInfo imageInfo = imageInfoList.get(index);
        imageInfo.state = 1;
        glideDownloadBitmap(imageInfo.imageUrl, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageInfo.bitmap = resource;
                imageInfo.state = 2;
                if (index == currentIndex){
                    ContextUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            onBtnStateUpdate();
                            onBtnContentUpdate();
                        }
                    });
                }
                // The image is saved at once on success, without a further tap.
                saveImage(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Back to state 0, so the download button shows again for another try.
                imageInfo.state = 0;
                if (index == currentIndex){
                    onBtnStateUpdate();
                    onBtnContentUpdate();
                }
            }
        }, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Stored on the entry so a later return to this page shows the current percentage.
                imageInfo.progress = progress;
                Log.i("hsf","progress:" + progress);
                if (index == currentIndex){
                    ContextUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            onBtnStateUpdate();
                            onBtnContentUpdate();
                        }
                    });
                }
            }
        });
    }

    //检查权限
    private boolean checkPermissions() {
        mPermissionList.clear();
        for (int i=0;i<permissions.length;i++){
            if (ContextCompat.checkSelfPermission(this,permissions[i])!= PackageManager.PERMISSION_GRANTED){
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size()>0){
            // The dialog is shown alongside the system request and closed again in
            // onRequestPermissionsResult whatever the result.
            DialogUtil.showSingleAlertDialogAlbum(this);
            ActivityCompat.requestPermissions(this,permissions,1);
            return false;
        }
        return true;
    }

    //获取权限回调，判断权限是否弹窗开启
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DialogUtil.closeSingleAlertDialog();
        // Only the first result is read, which by the array order is the write permission.
        if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            downloadBitmap();
        }
    }



    /**
     * The listener is registered under the URL before the load starts, so ProgressInterceptor can
     * match progress to this download.
     */
    public void glideDownloadBitmap(String url, SimpleTarget<Bitmap> simpleTarget, ProgressListener progressListener) {
        ProgressInterceptor.addListener(url, progressListener);
        Glide.with(this).load(url).asBitmap().into(simpleTarget);
    }


    class ImageInfo{
        public ImageInfo(String imageUrl , int size , Bitmap bitmap){
            this.imageUrl = imageUrl;
            this.size = size;
            this.bitmap = bitmap;
        }
        public String imageUrl;
        public int progress;
        public double size;
        public int state;
        public Bitmap bitmap;

        /**
         * Treats size as bytes and rounds megabytes half up to one decimal: 1572864 gives 1.5, so
         * "1.5M"; 1100000 gives 1.049..., so "1.0M".
         */
        public String getFormatSize(){
            double mb = size / 1024.0 / 1024.0;
            return new BigDecimal(Double.toString(mb)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
    }


    /**
     * Writes the bitmap under FileUtils.getDir() with a timestamped name; an empty returned path
     * means the write failed. On success the file is inserted into the media store and a media
     * scan broadcast is sent for it.
     */
    private void saveImage(Bitmap bitmap) {
        String fileName = "pic_" + format.format(new Date()) + ".jpg";
        String filePath = FileUtils.getDir() + fileName;
        String path = BitmapUtils.saveBitmap2file(bitmap, filePath);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                ToastUtils.showLongCommonSafe(this, "保存成功，请您到 相册/图库 中查看");
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (FileNotFoundException e) {
                ToastUtils.showLongCommonSafe(this, "保存失败");
                e.printStackTrace();
            }
        } else {
            ToastUtils.showCommonSafe(this, "保存失败");

        }
    }
}
