// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which can't be had here: user info that nothing reads.
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMConfigUserInfoForSegment {
    public void setUserId(String v) {}
    public void setGender(String v) {}
    public void setChannel(String v) {}
    public void setSubChannel(String v) {}
    public void setAge(int v) {}
    public void setUserValueGroup(String v) {}
    public void setCustomInfos(Map<String, String> v) {}
}
