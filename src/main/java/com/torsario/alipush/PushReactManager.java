package com.torsario.alipush;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * RN消息推送管理工具类
 */
public class PushReactManager {
    // Parses extras JSON; numbers keep their JSON text.
    private static final Gson EXTRA_GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

    /**
     * 发送事件（APP处于活动状态）
     *
     * @param context 上下文
     * @param eventName 事件名称
     * @param title 消息标题
     * @param summary 消息摘要
     * @param extraMap 消息扩展信息
     */
    public static void sendEventInApp(ReactContext context, String eventName, String title, String summary, Map<String, String> extraMap) {
        // Nothing is emitted unless every string is non-empty and extraMap has at least one entry,
        // so a message without extras is dropped.
        if (context != null
                && !TextUtils.isEmpty(eventName)
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(summary)
                && extraMap != null
                && extraMap.size() > 0) {
            WritableMap map = converter(title, summary, extraMap);
            map.putString("appState", "active");
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, map);
        }
    }


    /**
     * 发送事件（APP内部处于非活动状态）
     *
     * @param context 上下文
     * @param eventName 事件名称
     * @param title 消息标题
     * @param summary 消息摘要
     * @param extraString 消息扩展信息
     */
    public static void sendEventInActive(ReactContext context, String eventName, String title, String summary, String extraString) {
        if (context != null
                && !TextUtils.isEmpty(eventName)
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(summary)
                && !TextUtils.isEmpty(extraString)
                && extraString.length() >= 2) {
            // extraString is parsed as a JSON object. The length check of at least 2 admits the
            // shortest object text, "{}".
            WritableMap map = converter(title, summary, extraString);
            map.putString("appState", "inactive");
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, map);
        }
    }

    /**
     * If parsing fails, an empty map without title or body is returned, and the caller still emits
     * it.
     */
    private static WritableMap converter(String title, String summary, String extraMapString) {
        WritableMap map;
        try {
            // Gson given a raw HashMap type keeps each JSON value's own type despite the declared
            // String values.
            Map<String, String> extraMap = EXTRA_GSON.fromJson(extraMapString, HashMap.class);
            map = converter(title, summary, extraMap);
        } catch (Exception e) {
            map = Arguments.createMap();
        }
        return map;
    }
    /**
     * title and summary go out as "title" and "body". An extra entry with either key overwrites
     * them.
     */
    private static WritableMap converter(String title, String summary, Map<String, String> extraMap) {
        WritableMap map = Arguments.createMap();
        map.putString("title", title);
        map.putString("body", summary);
        try {
            for (Map.Entry<String, ?> entry : extraMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // The "params" value, a JSON object or its string, is emitted as a nested map, and
                // every other value is emitted as a string.
                if (key.equals("params")) {
                    Map<String, ?> nestedMap = value instanceof String ? EXTRA_GSON.fromJson((String) value,
                            HashMap.class) : (Map<String, ?>) value;
                    WritableMap nestedWritableMap = Arguments.createMap();
                    for (Map.Entry<String, ?> nestedEntry : nestedMap.entrySet()) {
                        nestedWritableMap.putString(nestedEntry.getKey(),
                                Objects.toString(nestedEntry.getValue(), null));
                    }
                    map.putMap(key, nestedWritableMap);
                } else {
                    map.putString(key, Objects.toString(value, null));
                }
            }
        } catch (Exception e) {
            // A parse or cast error, such as a params value that is not an object, ends the loop.
            // Entries added before it are still returned.
            e.printStackTrace();
        }
        return map;
    }
}
