// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which can't be had here: the privacy answers the app gives.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public abstract String getMacAddress();
    public abstract boolean isCanUsePhoneState();
    public abstract GMAdConstant.ADULT_STATE getAgeGroup();
}
