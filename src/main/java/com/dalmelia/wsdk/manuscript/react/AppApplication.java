/*
 * Sets up the process-wide application object for a React Native app and serves as the React
 * Native host. onCreate loads the native library loader and stores a static instance. It then
 * checks the saved user-agreement flag: if the user has agreed, it pre-initializes the
 * share/analytics helper and the ad SDK and reads the real process name; if not, it uses a fixed
 * package name. Only when that name equals getPackageName() does it record the main thread, its
 * id, a Handler and the main Looper. The static getters return those values and stay -1 or null in
 * any process that skips this step.
 */
package com.dalmelia.wsdk.manuscript.react;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.bolan9999.SpringScrollViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.umeng.socialize.PlatformConfig;
import com.dalmelia.wsdk.manuscript.ad.config.GMAdManagerHolder;
import com.dalmelia.wsdk.manuscript.umshare.UMengHelper;
import com.dalmelia.wsdk.manuscript.utils.ProcessUtils;
import com.dalmelia.wsdk.manuscript.utils.SharePrefrenceManager;

import java.util.Arrays;
import java.util.List;

public class AppApplication extends Application implements ReactApplication {
  /**
   * Stays -1, and the three fields below stay null, until onMainProcessCreate runs; they are never
   * set in a non-main process.
   */
  private  static int mMainThreadId = -1;
  private static Thread mMainThread;
  private static Handler mMainThreadHandler;
  private static Looper mMainLooper;
  private static Context mInstance;

  /**
   * Holds null until onCreate has run; mInstance is assigned in onCreate and again in
   * onMainProcessCreate.
   */
  public static Context getApplication(){
    return mInstance;
  }

  {
    //设置微信APPID、AppSecret
    PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
  }

  /**
   * One host exists per Application; developer support is off, so the host does not use the
   * dev-server tooling.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // If building any package throws, an empty list is returned, so the host then gets no
      // packages at all, MainReactPackage included.
      try {
        return Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new RNFetchBlobPackage(),
                new RNCWebViewPackage(),
                new WsdkPackage(),
                new RNGestureHandlerPackage(),
                new SpringScrollViewPackage()
        );

      }catch (Exception e){
        return Arrays.asList(new ReactPackage[0]);
      }

    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Runs before any React Native code needs its native libraries.
    SoLoader.init(this, /* native exopackage */ false);
    mInstance = this;
    String processName;
    // Third-party SDK setup and the process lookup happen only after the user has accepted the
    // agreement saved in preferences.
    boolean hasAgreed = SharePrefrenceManager.getInstance().getAgreeUserAgreement(this);
    if (hasAgreed) { // 如果已经同意了用户隐私协议
      //预先初始化友盟
      UMengHelper.preInit(this);
      //Adsdk初始化
      GMAdManagerHolder.init(this);
      processName = ProcessUtils.getProcessNameByCurrentProcess(this);
    } else {
      // 未同意隐私协议时不查询进程名，按主进程处理
      processName = "com.dalmelia.wsdk.manuscript";
    }

    // A null name or a non-main process skips main-thread setup, so the static getters below keep
    // their defaults there.
    if (processName != null) {
      if (processName.equals(getPackageName())) {
        onMainProcessCreate();
      }
    }
  }

  /**
   * Runs on the thread that calls onCreate; new Handler() binds to that thread's Looper, which is
   * the main Looper.
   */
  private void onMainProcessCreate() {
    mMainThreadId = android.os.Process.myTid();
    mMainThread = Thread.currentThread();
    mMainThreadHandler = new Handler();
    mMainLooper = this.getMainLooper();
    mInstance = this;
  }

  public static int getMainThreadId() {
    return mMainThreadId;
  }

  public static Thread getMainThread() {
    return mMainThread;
  }

  public static Handler getMainHandler() {
    return mMainThreadHandler;
  }

  public static Looper getMainThreadLooper() {
    return mMainLooper;
  }

  /**
   * Needs onMainProcessCreate to have run first; until then mMainThreadHandler is null.
   */
  public void runOnUiThread(Runnable runnable) {
    mMainThreadHandler.post(runnable);
  }

  private void initX5Webview() {}

}
