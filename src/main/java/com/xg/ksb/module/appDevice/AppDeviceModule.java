/*
 * Exposes app and device details to React Native JavaScript under the module name "AppInfo". It
 * can also open the app's system settings page and end the process. Each method reads values
 * through helper utilities and the push service, using the ReactApplicationContext saved in the
 * constructor, and returns them in a WritableMap. Most methods answer through a Promise, but
 * getDeviceModel invokes a Callback. getAppName, getAppVersionName, getDeviceID and
 * gotoSettingPage reject with CONTEXT_NULL when the saved context is null.
 */
package com.xg.ksb.module.appDevice;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.elvishew.xlog.XLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.xg.www.hotupdate.util.update.UpdateUtil;

public class AppDeviceModule extends ReactContextBaseJavaModule {

    /**
     * Error codes given to Promise.reject, so JS can tell a missing context apart from a settings
     * launch that threw.
     */
    private static final String CONTEXT_NULL = "CONTEXT_NULL";
    private static final String SETTING_FAILED = "SETTING_FAILED";

    /**
     * Assigned once in the constructor; the null checks in the getters below test this field.
     */
    private ReactApplicationContext mContext = null;

    public AppDeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @Override
    public String getName() {
        return "AppInfo";
    }

    @ReactMethod
    public void getAppAllDeviceInfo(Promise p){
        WritableMap info = Arguments.createMap();
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        // TextUtils.isEmpty is true for both null and "", so JS always gets a string here, never a
        // missing value.
        info.putString("deviceId", TextUtils.isEmpty(deviceId) ? "" : deviceId);
        String UUID = DeviceUtil.getDeviceID(mContext);
        info.putString("UUID",UUID);
        String appName = AppUtil.getAppName(mContext);
        info.putString("appName", appName);
        // Hard-coded here rather than read from the context.
        info.putString("packageName","com.xg.ksb");
        info.putString("appVersion", AppUtil.getAppVersionName(mContext));
        info.putString("jsVersion", UpdateUtil.getIndexJsVersion());
        String proxyHost = NetUtil.getProxyHost(mContext);
        int proxyPort = NetUtil.getProxyPort(mContext);
        String proxyIPAddress = proxyHost + (proxyPort == -1 ? "" : (":" + String.valueOf(proxyPort)));
        info.putString("proxyIPAddress", proxyIPAddress);
        String providerName = DeviceUtil.getProviderName(mContext);
        info.putString("carrierName", providerName);
        // Sends the enum constant's name, such as "NETWORK_WIFI", not a display label.
        String netType = NetUtil.getNetworkType(mContext).name();
        info.putString("netType", netType);
        String deviceModel = DeviceUtil.getDeviceModel();
        info.putString("deviceType", deviceModel);
        String OSVersionName = DeviceUtil.getOSVersionName();
        info.putString("phoneVersion", OSVersionName);

        p.resolve(info);
    }

    @ReactMethod
    public void getAppName(Promise p){
        if(mContext == null){
            p.reject(CONTEXT_NULL,"context is null");
        }else {
            String appName = AppUtil.getAppName(mContext);
            WritableMap map = Arguments.createMap();
            map.putString("appName", appName);
            p.resolve(map);
        }
    }

    @ReactMethod
    public void getAppVersionName(Promise p){
        if(mContext == null){
            p.reject(CONTEXT_NULL,"context is null");
        }else {
            String appVersionName = AppUtil.getAppVersionName(mContext);
            WritableMap map = Arguments.createMap();
            map.putString("appVersionName", appVersionName);
            p.resolve(map);
        }
    }

    @ReactMethod
    public void getDeviceID(Promise p){
        if(mContext == null){
            p.reject(CONTEXT_NULL,"context is null");
        }else {
            String deviceId = DeviceUtil.getDeviceID(mContext);
            WritableMap map = Arguments.createMap();
            map.putString("deviceID", deviceId);
            p.resolve(map);
        }
    }

    @ReactMethod
    public void getOSVersion(Promise p){
        String OSVersionName = DeviceUtil.getOSVersionName();
        WritableMap map = Arguments.createMap();
        map.putString("OSVersion",OSVersionName);
        p.resolve(map);
    }

    @ReactMethod
    public void getDeviceModel(Callback p){
        String deviceModel = DeviceUtil.getDeviceModel();
        WritableMap map = Arguments.createMap();
        map.putString("deviceModel",deviceModel);
        p.invoke(map);
    }

    @ReactMethod
    public void gotoSettingPage(Promise p){
        // Opens the system app-details screen for this package, where permissions can be managed.
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an application
        // context rather than an Activity.
        try {
            if (mContext != null) {
                Intent intent = new Intent();
                // 直接跳转到应用详情界面去处理（包括权限管理）
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                // Resolves as soon as the start request is handed off; it does not wait for the
                // user to return.
                p.resolve(null);
            } else {
                XLog.i("上下文为空，跳转系统权限设置页面失败");
                p.reject(CONTEXT_NULL, "context is null");
            }
        } catch (Exception e) {
            XLog.i("跳转至系统设置页面失败：" + e.getMessage());
            p.reject(SETTING_FAILED, e.getMessage());
        }
    }

    @ReactMethod
    public void exitApp(Promise p){
        // Ends the process, so the promise is never settled.
        System.exit(0);
    }


}
