// Stand-in for React Native's WritableNativeArray: an ArrayList instead of a native array.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableNativeArray extends ArrayList<Object> implements ReadableArray {
    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) get(index);
    }
}
