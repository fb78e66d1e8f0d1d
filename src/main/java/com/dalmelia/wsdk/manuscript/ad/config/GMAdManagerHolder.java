/*
 * Initializes the mediation ad SDK at most once per process and assembles its configuration.
 * `init` passes `buildV2Config` to `GMMediationAdSdk.initialize`, then flips a static flag so
 * later calls do nothing. The config bundles fixed app identity, user segment data, per-network
 * options, local extras and a privacy config. Two standalone helpers are also provided: one reads
 * the Android ID for the publisher device id, and one loads an asset file as a single string.
 */
package com.dalmelia.wsdk.manuscript.ad.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMGdtOption;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class GMAdManagerHolder {

    /**
     * Set only after `initialize` returns, so an exception from the SDK leaves it false and a
     * later `init` call tries again.
     */
    private static boolean sInit;

    public static void init(Context context) {
        if (!sInit) {
            // 初始化MSDK
            GMMediationAdSdk.initialize(context, buildV2Config(context));
            sInit = true;
        }
    }

    /**
     * Builds a fresh config on each call. The publisher device id comes from `getAndroidId`, so it
     * is null whenever that lookup fails.
     */
    public static GMAdConfig buildV2Config(Context context) {
        // 从注册的平台那里获取AppID
        String appId = "YOUR_APP_ID";
        //从注册的平台那里获取AppName
        String appname = "纹身手稿大全_android";
        //用户标识
        GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();
        userInfo.setUserId("msdk-demo");
        //用户性别
        userInfo.setGender("male");
        //用户渠道包
        userInfo.setChannel("msdk-channel");
        //用户子渠道包
        userInfo.setSubChannel("msdk-sub-channel");
        //用户年龄
        userInfo.setAge(999);
        //用户价值分组
        userInfo.setUserValueGroup("msdk-demo-user-value-group");
        // 更多的用户数据
        Map<String, String> customInfos = new HashMap<>();
        // Extra user key/value pairs attached to the segment info, passed through as fixed
        // literals.
        customInfos.put("aaaa", "test111");
        customInfos.put("bbbb", "test222");
        userInfo.setCustomInfos(customInfos);

        // Map handed to `setLocalExtra` below. Its entries are fixed literal pairs, with no values
        // taken from the device or user.
        Map<String, Object> mapLocalExtra = new HashMap<>();
        mapLocalExtra.put("1111", "22222");
        mapLocalExtra.put("22222", "33333");
        mapLocalExtra.put("44444", "5555");

        return new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(appname)
                .setDebug(true) // true为允许SDK打印日志，false为不允许SDK打印日志
                .setPublisherDid(getAndroidId(context))
                .setOpenAdnTest(false) // adn自己的test模式
                .setConfigUserInfoForSegment(userInfo)  //开发者设置用户信息
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false) //设置应用是否是允许直接下载的收费应用
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true)   //是否允许sdk展示通知栏提示
                        .setAllowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .setDirectDownloadNetworkType(4, 3)  //允许直接下载的网络状态集合
                        .setIsUseTextureView(true) //使用TextureView控件播放视频
                        .setNeedClearTaskReset()
                        .setKeywords("")     //设置请求的关键词
                        .build())
                .setGdtOption(new GMGdtOption.Builder()
                        .setWxInstalled(false) //isWxInstalled是否安装了微信
                        .setOpensdkVer(null) //isWxInstalled==true时 opensdkVer微信开发平台sdk版本
                        .setSupportH265(false)//是否支持H265格式视频
                        .setSupportSplashZoomout(false) //开屏是否支持广点通广告二跳落地页效果
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {

                    @Override
                    public String getMacAddress() {
                        // 这里禁用获取mac地址
                        return "";
                    }

                    // Returning true tells the SDK it may read phone state.
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    // Reports every user to the SDK as an adult.
                    @Override
                    public GMAdConstant.ADULT_STATE getAgeGroup() {
                        return GMAdConstant.ADULT_STATE.AGE_ADULT;
                    }
                })

                .setLocalExtra(mapLocalExtra)
                // 自定义Adapter的相关信息，如果对应广告平台没有可以忽略
                .setCustomLocalConfig(null)
                .build();
    }


    //获取androidId
    public static String getAndroidId(Context context) {

        // Stays null if the settings lookup throws, and that null is what gets returned.
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }


    /**
     * Returns an empty string when the asset is missing or unreadable. On an `IOException` partway
     * through, it returns whatever was read before the failure.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            // `readLine` strips line terminators and nothing re-adds them, so a three-line file
            // `{`, `"a":1`, `}` becomes `{"a":1}`.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
