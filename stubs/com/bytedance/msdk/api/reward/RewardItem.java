// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which can't be had here: the reward handed to onRewardVerify.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
