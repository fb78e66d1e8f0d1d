// Stand-in for React Native (com.facebook.react), whose JS engine and bridge are native libraries
// that can't load on the JVM: a native view type exposed to JS.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
