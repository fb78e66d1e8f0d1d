// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which can't be had here:
// it fetches nothing. A load answers loaded then cached (an empty ad unit id fails); showing plays
// an empty ad: show, video complete, reward verify, closed. Callbacks come on the main looper.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.ArrayList;
import java.util.List;

public class GMRewardAd {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> loadInfo = new ArrayList<>();
    private GMRewardedAdListener listener;
    private boolean ready, destroyed;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                AdError error = new AdError(1, "ad unit id is empty");
                loadInfo.add("fail " + error.code + ": " + error.message);
                callback.onRewardVideoLoadFail(error);
                return;
            }
            ready = true;
            loadInfo.add("loaded " + adUnitId);
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
        // the empty ad offers no replay
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        GMRewardedAdListener l = listener;
        post(() -> {
            l.onRewardedAdShow();
            l.onVideoComplete();
            l.onRewardVerify(new RewardItem() {});
            l.onRewardedAdClosed();
        });
    }

    public List<String> getAdLoadInfoList() {
        return loadInfo;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }

    // a destroyed ad calls back no more
    private void post(Runnable r) {
        main.post(() -> {
            if (!destroyed) r.run();
        });
    }
}
