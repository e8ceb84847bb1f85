// Replacement for the Alibaba Cloud push SDK (not served by any registry here), with no cloud
// behind it. init keeps the app context; getCloudPushService gives the one service. register
// fails without an app key or secret, else gives this install a device id that is kept across
// starts (getDeviceId is empty before). bindAccount and unbindAccount fail while the device is not
// registered, else keep or clear the account. clearNotifications cancels the app's notifications.
package com.alibaba.sdk.android.push.noonesdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static Context sContext;
    private static final CloudPushService SERVICE = new Service();

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class Service implements CloudPushService {
        private String mAppKey;
        private String mAppSecret;
        private String mDeviceId = "";
        private String mAccount;

        @Override
        public void setAppkey(String appKey) {
            mAppKey = appKey;
        }

        @Override
        public void setAppSecret(String appSecret) {
            mAppSecret = appSecret;
        }

        @Override
        public void setLogLevel(int logLevel) {
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            if (TextUtils.isEmpty(mAppKey) || TextUtils.isEmpty(mAppSecret)) {
                callback.onFailed("-1", "appKey or appSecret is empty");
                return;
            }
            SharedPreferences preferences = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
            String deviceId = preferences.getString("deviceId", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("deviceId", deviceId).apply();
            }
            mDeviceId = deviceId;
            callback.onSuccess(deviceId);
        }

        @Override
        public String getDeviceId() {
            return mDeviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            setAccount(account, callback);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            setAccount(null, callback);
        }

        private void setAccount(String account, CommonCallback callback) {
            if (TextUtils.isEmpty(mDeviceId)) {
                callback.onFailed("-2", "device is not registered");
            } else {
                mAccount = account;
                callback.onSuccess(mAccount);
            }
        }

        @Override
        public void clearNotifications() {
            ((NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }
}
