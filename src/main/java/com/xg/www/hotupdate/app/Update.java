/*
 * Keeps update settings in one process-wide static map; configuring a key again replaces its
 * value, and an unset key reads as null.
 */
package com.xg.www.hotupdate.app;

import java.util.HashMap;

/**
 * 更新配置：the app sets each value at start.
 */
public final class Update {
    private static final HashMap<Object, Object> CONFIGS = new HashMap<>();

    public static void configure(Object key, Object value) {
        CONFIGS.put(key, value);
    }

    public static Object getConfiguration(Object key) {
        return CONFIGS.get(key);
    }
}
