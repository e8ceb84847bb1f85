/*
 * Connection categories; AppDeviceModule sends the constant's name to JS as netType.
 */
package com.xg.ksb.module.appDevice;

/**
 * 类：网络模式的枚举类
 * 说明： 当前网络模式的具体信息
 */

public enum NetworkType {

    NETWORK_WIFI,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO,

}
