// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which can't be had here: only the constants the app uses.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {
    public enum ADULT_STATE { AGE_ADULT }
}
