// Stand-in for the react-native-gesture-handler package (com.swmansion.gesturehandler.react), which can't be had here: its modules and views
// belong to React Native's runtime, whose native libraries can't load on the JVM, so it has none.
package com.swmansion.gesturehandler.react;

import com.facebook.react.ReactPackage;

public class RNGestureHandlerPackage implements ReactPackage {
}
