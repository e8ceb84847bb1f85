/*
 * Names the keys under which update settings are stored in Update.
 */
package com.xg.www.hotupdate.app;

/**
 * 更新配置的键
 */
public enum ConfigKeys {
    INIT_BUNDLE_VERSION,
}
