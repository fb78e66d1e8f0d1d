/*
 * Hosts the "wm_wsdk_lite" React Native component and connects it to rewarded video ads, payment
 * results and permission results. initAdLoader creates an ad manager whose load callback keeps
 * mLoadSuccess up to date. showRewardAd stores the content id and ad origin, then shows the ad
 * only when a load has succeeded and the ad reports ready. The reward callbacks set needShowTip
 * and send the id and origin to the server. The next onResume reads that flag and either shows a
 * toast and emits an event carrying the id, or emits a dismiss event. Results for permission
 * request code 1 go to ReadExternalStorageModule. A successful payment activity result is turned
 * into "1", "0" or "-1" and passed to PayModule. The static mainInstance is assigned on each
 * onCreate.
 */
package com.dalmelia.wsdk.manuscript.react;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TToast;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;
import com.dalmelia.wsdk.manuscript.ad.manager.AdRewardManager;
import com.dalmelia.wsdk.manuscript.http.thirdAd.RewardVideoAdRequest;
import com.dalmelia.wsdk.manuscript.react.modules.PayModule;
import com.dalmelia.wsdk.manuscript.react.modules.ReadExternalStorageModule;
import com.dalmelia.wsdk.manuscript.utils.ContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseReactActivity {

  /**
   * Set by showRewardAd and read later by the reward callbacks, getExtra and onResume, so each
   * field reflects the most recent showRewardAd call.
   */
  private String id;
  private int adTypeFrom;
  /**
   * Becomes true when the load or cache callback fires, and false on a load failure, after a show,
   * or when a new load starts.
   */
  private boolean mLoadSuccess;
  /**
   * Set when a reward is verified and cleared in onResume, so a reward is shown to the user once.
   */
  private boolean needShowTip;

  /**
   * 广告加载类
   */
  private AdRewardManager mAdRewardManager;

  private GMRewardedAdListener mGMRewardedAdListener;
  private GMRewardedAdListener mGMRewardedPlayAgainListener;

  /**
   * Checked and requested together by checkPermission.
   */
  private String[] permissions = {Manifest.permission.READ_PHONE_STATE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION};
  private List<String> mPermissionList = new ArrayList<>();

  /**
   * Assigned to the newest instance in each onCreate.
   */
  public static MainActivity mainInstance;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mainInstance = this;
    // The listeners must exist before showRewardAd attaches them, and the manager must exist
    // before loadRewardVideoAd uses it.
    initListener();
    initAdLoader();
  }

  public void initListener() {

    // Attached for the first play of an ad.
    mGMRewardedAdListener = new GMRewardedAdListener() {
      @Override
      public void onRewardedAdShow() {
        Log.i("hsf", "onRewardedAdShow");
      }

      @Override
      public void onRewardedAdShowFail(AdError adError) {
        if (adError == null) {
          return;
        }
        // After logging, a failed show starts a new load with the fixed unit id; that load resets
        // mLoadSuccess until its callback fires.
        Log.i("hsf", "onRewardedAdShowFail, errCode: " + adError.code + ", errMsg: " + adError.message);
        //广告播放失败，加载下一个广告
        loadRewardVideoAd("YOUR_REWARD_AD_UNIT_ID");
      }

      @Override
      public void onRewardClick() {
        Log.i("hsf", "onRewardClick");
      }

      @Override
      public void onRewardedAdClosed() {
        Log.i("hsf", "onRewardedAdClosed");
      }


      @Override
      public void onVideoComplete() {
        Log.i("hsf", "onVideoComplete");
      }

      @Override
      public void onVideoError() {
        Log.i("hsf", "onVideoError");
      }

      @Override
      public void onRewardVerify(RewardItem item) {
        // The user-facing result waits for onResume, which runs once this activity is back in
        // front after the ad.
        needShowTip = true;
        //向服务端上报广告观看有效
        postServerVideoWatchValid();
      }

      @Override
      public void onSkippedVideo() {

      }
    };

    // Attached for a replay of the same ad; a verified replay reward is handled like the first
    // one, flag and server report included.
    mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
      @Override
      public void onRewardedAdShow() {
        Log.i("hsf", "激励onRewardedAdShow！");
      }

      @Override
      public void onRewardedAdShowFail(AdError adError) {
        if (adError == null) {
          return;
        }
        Log.i("hsf", "onRewardedAdShowFail---play again, errCode: " + adError.code + ", errMsg: " + adError.message);
        //广告播放失败，加载下一个广告
        loadRewardVideoAd("YOUR_REWARD_AD_UNIT_ID");
      }

      @Override
      public void onRewardClick() {
        Log.i("hsf", "onRewardClick---play again");
      }

      @Override
      public void onRewardedAdClosed() {
        Log.i("hsf", "onRewardedAdClosed---play again");
      }


      @Override
      public void onVideoComplete() {
        Log.i("hsf", "onVideoComplete---play again");
      }

      @Override
      public void onVideoError() {
        Log.i("hsf", "onVideoError---play again");
      }

      @Override
      public void onRewardVerify(RewardItem item) {
        needShowTip = true;
        postServerVideoWatchValid();
      }

      @Override
      public void onSkippedVideo() {


      }
    };

  }

  /**
   * The callback only tracks load state: failure clears mLoadSuccess and prints the ad-network
   * failure details, while a load or cache event sets it.
   */
  public void initAdLoader() {
    mAdRewardManager = new AdRewardManager(this, new GMRewardedAdLoadCallback() {
      @Override
      public void onRewardVideoLoadFail(AdError adError) {
        mLoadSuccess = false;
        Log.i("hsf", "load RewardVideo ad error : " + adError.code + ", " + adError.message);
        mAdRewardManager.printLoadFailAdnInfo();
      }

      @Override
      public void onRewardVideoAdLoad() {
        mLoadSuccess = true;
        Log.i("hsf", "load RewardVideo ad success !");
      }

      @Override
      public void onRewardVideoCached() {
        mLoadSuccess = true;
        Log.i("hsf", "onRewardVideoCached....缓存成功");
      }
    });
  }

  /**
   * @param adTypeFrom 广告来源，200 表示解锁高清手稿
   */
  public void showRewardAd(String id, int adType, int adTypeFrom) {
    // Stored before the readiness check, so even a call that shows nothing changes the id and
    // origin used by the next reward.
    this.id = id;
    this.adTypeFrom = adTypeFrom;
    Log.i("hsf", "id:" + id + ";adType:" + adType + ";adTypeFrom:" + adTypeFrom);
    // Two conditions must hold: a load callback has reported success, and the loaded ad still says
    // isReady().
    if (mLoadSuccess && mAdRewardManager != null) {
      //校验是否加载到了广告并且没有过期
      if (mAdRewardManager.getGMRewardAd() != null && mAdRewardManager.getGMRewardAd().isReady()) {
        mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
        mAdRewardManager.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedPlayAgainListener);
        mAdRewardManager.getGMRewardAd().showRewardAd(this);
        mAdRewardManager.printSHowAdInfo();
        // Cleared once shown, so the same ad cannot be shown twice; a new loadRewardVideoAd is
        // needed.
        mLoadSuccess = false;
      } else {
        TToast.show(this, "当前广告不满足show的条件");
      }

    } else {
      //当前无广告，请点击加载广告
      TToast.show(this, "请先加载广告");
    }
  }

  /**
   * 加载激励等广告
   */
  public void loadRewardVideoAd(String id) {
    // Cleared before loading, so showRewardAd refuses until a load callback reports success.
    mLoadSuccess = false;
    mAdRewardManager.loadAdWithCallback(id, 1);

  }

  protected void postServerVideoWatchValid() {
    // Sends the current id together with the JSON from getExtra.
    new RewardVideoAdRequest(this).setParam(id, getExtra()).execute();
  }

  /**
   * Builds a JSON object with keys "_id" and "adTypeFrom"; for example, id "abc" and origin 200
   * give _id "abc" and adTypeFrom 200.
   */
  private String getExtra() {
    HashMap<String, Object> param = new HashMap<>();
    param.put("_id", id);
    param.put("adTypeFrom", adTypeFrom);
    return new JSONObject(param).toJSONString();
  }

  @Override
  protected String getMainComponentName() {
    // Must match the component name registered on the JavaScript side.
    return "wm_wsdk_lite";
  }


  /**
   * Needs a created React context; before one exists, getCurrentReactContext returns null and this
   * call throws.
   */
  public void sendMessageToRn(String eventName, Object msg) {
    getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, msg);
  }


  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    // 仅仅用于奖励广告的回调，如果是普通广告则不用
    if (needShowTip) {
      // Cleared before dispatching, so a later resume does not repeat the notice.
      needShowTip = false;
      // Origin 200 shows a toast and emits an event with the content id; any other origin emits
      // the dismiss event with a null payload.
      if (adTypeFrom == 200) {
        Toast.makeText(this, "已获取下载高清手稿的权限", Toast.LENGTH_LONG).show();
        sendMessageToRn("MSDetailRewardVideoWatchValid", id);
      } else {
        sendMessageToRn("DismissAdCardRewardVideoWatchValidBack", null);
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 1 is forwarded; the results of checkPermission's code 999 go no further
    // than the superclass.
    if (requestCode == 1) {
      ReadExternalStorageModule readExternalStorage = ReadExternalStorageModule.getInstance();
      if (readExternalStorage != null) {
        // An empty result array, as when the request is cancelled, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          //允许读取相册
          readExternalStorage.allowSucceed(true);
        } else {
          //禁止读取相册
          readExternalStorage.allowSucceed(false);
        }
      }
    }
  }

  /**
   * Handles only RESULT_OK for the payment request code. The pay_result value maps "success" to
   * "1", "cancel" to "0", and anything else, null included, to "-1".
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    //支付页面返回处理
    if (resultCode == Activity.RESULT_OK && requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
      // Reads data.getExtras() directly, so this branch expects data to carry extras.
      String result = data.getExtras().getString("pay_result");
      //错误信息
      String errorMsg = data.getExtras().getString("error_msg");
      String extraMsg = data.getExtras().getString("extra_msg");

      if ("success".equals(result)) {
        result = "1";
      } else if ("cancel".equals(result)) {
        result = "0";
      } else {
        result = "-1";
      }
      // With no PayModule instance, the mapped result is dropped.
      PayModule payModule = PayModule.getInstance();
      if (payModule != null) {
        payModule.paySucceed(result);
      }
    }
  }

  /**
   * Requests the missing permissions at most once per install. The first call gathers the
   * ungranted permissions and sets the stored marker; later calls find the marker set, leave the
   * cleared list empty and request nothing.
   */
  public void checkPermission() {
    mPermissionList.clear();

    if (!isShowedLocationPermission()) {
      for (int i = 0; i < permissions.length; i++) {
        if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
          mPermissionList.add(permissions[i]);
        }
      }
      // The marker is set whether or not any permission was missing and whatever the user later
      // decides.
      showLocationPermission();
    }

    // The request uses code 999, which onRequestPermissionsResult does not route to any module.
    if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
      String[] requestPermissions = new String[mPermissionList.size()];
      for (int i = 0; i < mPermissionList.size(); i++) {
        requestPermissions[i] = mPermissionList.get(i);
      }
      ActivityCompat.requestPermissions(this, requestPermissions, 999);
    }
  }

  private void showLocationPermission() {
    Context context = ContextUtils.getContext();
    SharedPreferences preferences = context.getSharedPreferences("locationPermission", Activity.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("showed", true);
    // commit() writes synchronously, so the marker is saved before the permission dialog appears.
    editor.commit();
  }

  private boolean isShowedLocationPermission() {
    Context context = ContextUtils.getContext();
    SharedPreferences preferences = context.getSharedPreferences("locationPermission", Activity.MODE_PRIVATE);
    // Returns false until showLocationPermission has stored the marker.
    return preferences.getBoolean("showed", false);
  }

}
