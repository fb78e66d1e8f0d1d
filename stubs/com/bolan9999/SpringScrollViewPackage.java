// Stand-in for the react-native-spring-scrollview package (com.bolan9999), which can't be had here: its modules and views
// belong to React Native's runtime, whose native libraries can't load on the JVM, so it has none.
package com.bolan9999;

import com.facebook.react.ReactPackage;

public class SpringScrollViewPackage implements ReactPackage {
}
