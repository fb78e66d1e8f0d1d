package com.dalmelia.wsdk.manuscript.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;

/**
 * Asks the image host for an image's info (url + "?imageInfo") and gives its size in bytes.
 */
public class ImageInfoRequest extends AbsHttpRequest<Double> {

    public ImageInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
    }

    public ImageInfoRequest setImageUrl(String imageUrl) {
        uri = imageUrl;
        action = "?imageInfo";
        return this;
    }

    @Override
    protected Double parse(String responseString) {
        return JSON.parseObject(responseString).getDouble("size");
    }
}
