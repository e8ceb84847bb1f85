// Stand-in for React Native's Arguments: makes the collection-backed maps and arrays, turning
// nested Java maps and lists (as a host parses them from JS arguments) into them.
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableNativeMap makeNativeMap(Map<String, Object> map) {
        WritableNativeMap nativeMap = new WritableNativeMap();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            nativeMap.put(entry.getKey(), makeNative(entry.getValue()));
        }
        return nativeMap;
    }

    public static WritableNativeArray makeNativeArray(List<?> list) {
        WritableNativeArray nativeArray = new WritableNativeArray();
        for (Object value : list) {
            nativeArray.add(makeNative(value));
        }
        return nativeArray;
    }

    @SuppressWarnings("unchecked")
    private static Object makeNative(Object value) {
        if (value instanceof Map) {
            return makeNativeMap((Map<String, Object>) value);
        }
        return value instanceof List ? makeNativeArray((List<?>) value) : value;
    }
}
