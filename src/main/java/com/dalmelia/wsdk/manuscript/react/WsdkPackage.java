/*
 * Registers this app's native modules with React Native and provides no custom view managers.
 * createNativeModules builds a new instance of each of the eleven modules for the React context it
 * receives and returns them in a fixed order. MainActivity later reaches two of these modules,
 * PayModule and ReadExternalStorageModule, through their static getInstance methods to pass back
 * payment and storage-permission results.
 */
package com.dalmelia.wsdk.manuscript.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalmelia.wsdk.manuscript.react.modules.AdNavigatorModule;
import com.dalmelia.wsdk.manuscript.react.modules.AtTattooersModule;
import com.dalmelia.wsdk.manuscript.react.modules.CheckPermissionModule;
import com.dalmelia.wsdk.manuscript.react.modules.DeviceInfoModule;
import com.dalmelia.wsdk.manuscript.react.modules.ImagePreviewModule;
import com.dalmelia.wsdk.manuscript.react.modules.InstallApkModule;
import com.dalmelia.wsdk.manuscript.react.modules.MsDetailNavigatorModule;
import com.dalmelia.wsdk.manuscript.react.modules.NativeUtilsModule;
import com.dalmelia.wsdk.manuscript.react.modules.PayModule;
import com.dalmelia.wsdk.manuscript.react.modules.ReadExternalStorageModule;
import com.dalmelia.wsdk.manuscript.react.modules.UMSocialModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WsdkPackage implements ReactPackage {


  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // An empty list means JavaScript gets no native UI components from this package.
    return Collections.emptyList();
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Called with each React context, so every context gets its own set of module instances rather
    // than shared ones.
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new ReadExternalStorageModule(reactContext));
    modules.add(new InstallApkModule(reactContext));
    modules.add(new UMSocialModule(reactContext));
    modules.add(new PayModule(reactContext));
    modules.add(new ImagePreviewModule(reactContext));
    modules.add(new CheckPermissionModule(reactContext));
    modules.add(new AdNavigatorModule(reactContext));
    modules.add(new MsDetailNavigatorModule(reactContext));
    modules.add(new DeviceInfoModule(reactContext));
    modules.add(new NativeUtilsModule(reactContext));
    modules.add(new AtTattooersModule(reactContext));

    return modules;
  }

}
