// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which can't be had here: the config is built but nothing reads it.
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMAdConfig {
    public static class Builder {
        public Builder setAppId(String v) { return this; }
        public Builder setAppName(String v) { return this; }
        public Builder setDebug(boolean v) { return this; }
        public Builder setPublisherDid(String v) { return this; }
        public Builder setOpenAdnTest(boolean v) { return this; }
        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment v) { return this; }
        public Builder setPangleOption(GMPangleOption v) { return this; }
        public Builder setGdtOption(GMGdtOption v) { return this; }
        public Builder setPrivacyConfig(GMPrivacyConfig v) { return this; }
        public Builder setLocalExtra(Map<String, Object> v) { return this; }
        public Builder setCustomLocalConfig(Map<String, Object> v) { return this; }
        public GMAdConfig build() { return new GMAdConfig(); }
    }
}
