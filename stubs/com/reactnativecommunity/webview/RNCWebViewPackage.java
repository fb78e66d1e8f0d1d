// Stand-in for the react-native-webview package (com.reactnativecommunity.webview), which can't be had here: its modules and views
// belong to React Native's runtime, whose native libraries can't load on the JVM, so it has none.
package com.reactnativecommunity.webview;

import com.facebook.react.ReactPackage;

public class RNCWebViewPackage implements ReactPackage {
}
