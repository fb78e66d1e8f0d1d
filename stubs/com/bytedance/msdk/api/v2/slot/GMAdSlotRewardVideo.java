// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which can't be had here: a reward slot request (the stand-in's empty ad plays in any orientation).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo {
    public static class Builder {
        public Builder setOrientation(int orientation) { return this; }
        public GMAdSlotRewardVideo build() { return new GMAdSlotRewardVideo(); }
    }
}
