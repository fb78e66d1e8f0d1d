// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which can't be had here: options that nothing reads.
package com.bytedance.msdk.api.v2;

public class GMGdtOption {
    public static class Builder {
        public Builder setWxInstalled(boolean v) { return this; }
        public Builder setOpensdkVer(String v) { return this; }
        public Builder setSupportH265(boolean v) { return this; }
        public Builder setSupportSplashZoomout(boolean v) { return this; }
        public GMGdtOption build() { return new GMGdtOption(); }
    }
}
