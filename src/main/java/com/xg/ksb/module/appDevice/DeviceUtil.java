/*
 * Reads device details from system services and build constants: the ANDROID_ID setting, the
 * network operator's name, the model and the OS release string.
 */
package com.xg.ksb.module.appDevice;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class DeviceUtil {

    public static String getDeviceID(Context context) {
        // The value comes from secure settings, not from hardware, so a factory reset can change
        // it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 运营商名称
     */
    public static String getProviderName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOSVersionName() {
        return Build.VERSION.RELEASE;
    }
}
