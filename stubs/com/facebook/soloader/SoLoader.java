// Stand-in for React Native's SoLoader (com.facebook.soloader), which loads the native libraries
// that can't load on the JVM: nothing to load here.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
