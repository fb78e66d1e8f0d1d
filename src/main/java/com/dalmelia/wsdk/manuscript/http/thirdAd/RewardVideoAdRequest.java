/*
 * Builds a POST request to the ad callback action under the API base URL, carrying an ad id, an
 * extra string and a token derived from that id.
 */
package com.dalmelia.wsdk.manuscript.http.thirdAd;

import android.content.Context;

import com.dalmelia.wsdk.manuscript.http.AsyncHttpHelper;
import com.dalmelia.wsdk.manuscript.http.BaseRequest;
import com.dalmelia.wsdk.manuscript.http.UrlConfig;
import com.dalmelia.wsdk.manuscript.utils.StringUtils;

public class RewardVideoAdRequest extends BaseRequest<Void> {

    public RewardVideoAdRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/app/ad/gomore/native/callback";
        method = AsyncHttpHelper.Method.post;
    }

    public RewardVideoAdRequest setParam(String _id, String extra) {
        appendParam("_id", _id);
        appendParam("extra", extra);
        appendParam("token", getToken(_id));
        return this;
    }

    /**
     * Double MD5: the id plus a first fixed salt is hashed, then that hash plus the id plus a
     * second salt is hashed again.
     */
    private String getToken(String _id) {
        return StringUtils.md5(StringUtils.md5(_id + "TOKEN_SALT_1") + _id + "TOKEN_SALT_2");
    }
}
