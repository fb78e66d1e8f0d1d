/*
 * Share screen that receives a serializable ShareParams through the intent and hands it to
 * ShareUtils.shareToWeixin or shareToCircle, depending on which item is tapped. A successful share
 * closes the screen through the callback built in initData, while a failed one leaves it open.
 * Activity results are forwarded to ShareUtils, and its share state for this activity is released
 * in onDestroy.
 */
package com.dalmelia.wsdk.manuscript.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmelia.wsdk.manuscript.R;
import com.dalmelia.wsdk.manuscript.umshare.ShareListener;
import com.dalmelia.wsdk.manuscript.umshare.ShareUtils;

import java.io.Serializable;

public class ShareActivity extends BaseActivity implements View.OnClickListener{

    private ShareParams params;
    private ShareListener.ShareCallBack callBack;
    private LinearLayout closeShare;

    /**
     * The params travel as a Serializable extra under "share_params", so every field of
     * ShareParams must stay serializable.
     */
    public static void startActivity(Context context, ShareParams shareParams){
        Intent intent =new Intent(context,ShareActivity.class);
        intent.putExtra("share_params",shareParams);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initData();
        // The boolean "wx" extra, false when absent, picks initView2 over initView; startActivity
        // never sets it.
        if(getIntent().getBooleanExtra("wx",false)){
            initView2();
        }else {
            initView();
        }

    }

    private void initData() {
        // Null when the extra is missing; it is passed on to ShareUtils as it is.
        params = (ShareParams) getIntent().getSerializableExtra("share_params");
        callBack = new ShareListener.ShareCallBack() {
            @Override
            public void onSuccess() {
                finish();
            }

            // Failure does nothing, so the screen stays open for another target or close.
            @Override
            public void onFailed() {
            }
        };
    }

    private void initView() {
        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_pyq).setOnClickListener(this);
        findViewById(R.id.closeShare).setOnClickListener(this);
    }
    private void initView2() {
        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_pyq).setOnClickListener(this);
        findViewById(R.id.closeShare).setOnClickListener(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareUtils.releaseUMShare(this);
    }

    @Override
    public void onClick(View v) {

        // Taps on any other view fall through with no action.
        int i = v.getId();
        if (R.id.ll_wx == i) {
            ShareUtils.shareToWeixin(params, this,callBack);
        }//分享到微信
        else if (R.id.ll_pyq == i) {
            ShareUtils.shareToCircle(params, this,callBack);

        }
        else if(R.id.closeShare==i){
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Has the public void (View) shape that a layout's android:onClick attribute can bind to, and
     * just closes the screen.
     */
    public void quit(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to ShareUtils along with this activity, whatever the request
        // code.
        ShareUtils.onUMActivityResult(requestCode,resultCode,data,this);

    }
    /**
     * Serializable bundle of title, content, image URL, target URL and a default image resource
     * id, which starts as the launcher icon.
     */
    public static class ShareParams implements Serializable {
        private int imageDefault = R.mipmap.ic_launcher;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String title;
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        private String targetUrl;
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }


        public void setImageDefault(int imageDefault) {
            this.imageDefault = imageDefault;
        }

        public int getImageDefault() {
            return imageDefault;
        }



    }
}
