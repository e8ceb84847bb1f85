// Stand-in for React Native's ReadableMap, backed by a Java map (see WritableNativeMap).
package com.facebook.react.bridge;

public interface ReadableMap {
    String getString(String name);

    ReadableMap getMap(String name);

    ReadableArray getArray(String name);
}
