// Stand-in for the react-native-fetch-blob package (com.RNFetchBlob), which can't be had here: its modules and views
// belong to React Native's runtime, whose native libraries can't load on the JVM, so it has none.
package com.RNFetchBlob;

import com.facebook.react.ReactPackage;

public class RNFetchBlobPackage implements ReactPackage {
}
