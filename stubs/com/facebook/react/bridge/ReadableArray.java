// Stand-in for React Native's ReadableArray, backed by a Java list (see WritableNativeArray).
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    ReadableMap getMap(int index);
}
