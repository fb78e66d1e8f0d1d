// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which can't be had here: callbacks of a reward ad load.
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {
    void onRewardVideoLoadFail(AdError adError);
    void onRewardVideoAdLoad();
    void onRewardVideoCached();
}
