// Stand-in for React Native (com.facebook.react), whose JS engine and bridge are native libraries
// that can't load on the JVM: React Native's own package; its modules and views
// belong to that runtime, so there are none here.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
