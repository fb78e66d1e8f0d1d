// Stand-in for React Native (com.facebook.react), whose JS engine and bridge are native libraries
// that can't load on the JVM: a JS function native code calls back.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
