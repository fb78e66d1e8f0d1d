/*
 * Holds at most one reward video ad for the activity and loads it with the slot orientation given
 * on each call. Every load reports to the one callback passed to the constructor. getGMRewardAd
 * hands out the ad held now, for showing. The two print methods log that ad's load info or network
 * unit id, so they expect a load to have run first; before any load the field is null.
 */
package com.dalmelia.wsdk.manuscript.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Loads reward video ads: each load makes a new ad for the unit and destroys the previous one.
 */
public class AdRewardManager {
    private static final String TAG = "AdRewardManager";
    private final Activity mActivity;
    private final GMRewardedAdLoadCallback mCallback;
    private GMRewardAd mGMRewardAd;

    public AdRewardManager(Activity activity, GMRewardedAdLoadCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    public void loadAdWithCallback(String adUnitId, int orientation) {
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);
        mGMRewardAd.loadAd(new GMAdSlotRewardVideo.Builder().setOrientation(orientation).build(), mCallback);
    }

    public void printLoadFailAdnInfo() {
        Log.i(TAG, "load fail info: " + mGMRewardAd.getAdLoadInfoList());
    }

    public void printSHowAdInfo() {
        Log.i(TAG, "show ad unit: " + mGMRewardAd.getAdNetworkRitId());
    }
}
