// Stand-in for React Native (com.facebook.react), whose JS engine and bridge are native libraries
// that can't load on the JVM: a module JS reaches by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
