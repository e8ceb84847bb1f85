/*
 * Reports the HTTP proxy from JVM system properties and classifies the active connection. It asks
 * ConnectivityManager for the active network, then maps a mobile subtype onto NetworkType's 2G, 3G
 * or 4G. A missing or malformed proxy value becomes "" or -1 rather than an error.
 */
package com.xg.ksb.module.appDevice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络信息
 */
public class NetUtil {

    /**
     * 代理主机, "" without a proxy.
     */
    public static String getProxyHost(Context context) {
        String host = System.getProperty("http.proxyHost");
        return host == null ? "" : host;
    }

    /**
     * 代理端口, -1 without a proxy.
     */
    public static int getProxyPort(Context context) {
        try {
            // The "-1" default makes an unset property parse to -1, and a value like "80x" throws
            // NumberFormatException, which also gives -1.
            return Integer.parseInt(System.getProperty("http.proxyPort", "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The type of the active connection, NETWORK_NO without one.
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network can be active yet not connected, for example while it is still connecting, so
        // isConnected is checked as well as null.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // A connection that is neither Wi-Fi nor mobile, such as Ethernet or Bluetooth, is
        // reported as unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            // Subtypes not listed above, such as NETWORK_TYPE_UNKNOWN, give NETWORK_UNKNOWN.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
