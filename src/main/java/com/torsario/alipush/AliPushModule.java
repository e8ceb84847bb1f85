/*
 * Exposes push-related calls to React Native JavaScript, all of them promise-based: checking the
 * notification permission, opening this app's system settings page, binding or unbinding an
 * account with the cloud push service, and clearing notifications. Bind and unbind failures
 * resolve rather than reject, with a false flag plus error code, message and device id.
 * gotoNotificationSetting keeps its promise in mSettingPromise. The activity listener registered
 * in the constructor settles that promise when the settings screen returns, by reading the
 * permission state again.
 */
package com.torsario.alipush;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.torsario.alipush.util.NotificationsPermissionUtil;

public class AliPushModule extends ReactContextBaseJavaModule {
    /**
     * Returned by getName, so JavaScript finds this module under this name.
     */
    private final String NAME = "AliPush";
    // 返回参数
    private static final String CONTEXT_NULL = "CONTEXT_NULL";
    private static final String ACTIVITY_NOT_EXIST = "ACTIVITY_NOT_EXIST";
    private static final String CLEAR_FAILED = "CLEAR_FAILED";
    private static final String SETTING_FAILED = "SETTING_FAILED";
    /**
     * Keys of the maps passed to resolve, which JavaScript reads as object fields.
     */
    private static final String IS_NOTIFICATION_ENABLED = "isNotificationEnabled";
    private static final String IS_BIND_SUCCESS = "isBindSuccess";
    private static final String IS_UNBIND_SUCCESS = "isUnbindSuccess";
    /**
     * Tags the settings launch in gotoNotificationSetting so that the listener only reacts to
     * results from that launch.
     */
    private static final int REQUEST_CODE = 456;

    private ReactApplicationContext mContext = null;
    /**
     * Pending promise from gotoNotificationSetting, or null when none is waiting. A second call
     * before the result arrives replaces the stored promise.
     */
    private Promise mSettingPromise = null;

    public AliPushModule(ReactApplicationContext context) {
        super(context);
        mContext = context;
        // The listener field is assigned by its initializer before this constructor body runs, so
        // it is already non-null here.
        context.addActivityEventListener(mActivityEventListener);
    }

    /**
     * 判断当前APP是否允许通知
     * return:
      {isNotificationEnabled: boolean}
     * @param promise
     */
    @ReactMethod
    public void checkNotificationEnabled(Promise promise) {
        if (mContext == null) {
            promise.reject(CONTEXT_NULL, "context is null");
        } else {
            WritableMap map = Arguments.createMap();
            // Reads the permission state at the moment of the call. Nothing is cached.
            map.putBoolean(IS_NOTIFICATION_ENABLED, NotificationsPermissionUtil.isNotificationEnabled(mContext));
            if (promise != null) {
                promise.resolve(map);
            }
        }
    }

    /**
     * 跳转至APP的通知设置页面
     * return:
     {isNotificationEnabled: boolean}
     * @param promise
     */
    @ReactMethod
    public void gotoNotificationSetting(Promise promise) {
        if (mContext == null) {
            promise.reject(CONTEXT_NULL, "context is null");
        } else {
            // Unlike goToNotificationSetting, this path needs an activity, because only an
            // activity can receive the result of startActivityForResult.
            Activity activity = getCurrentActivity();
            if (activity == null) {
                promise.reject(ACTIVITY_NOT_EXIST, "Activity doesn't exist");
            } else {
                // Stored before the launch so the listener can find it when the result comes back.
                mSettingPromise = promise;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Builds the URI "package:<this app's package>", which points the details screen
                // at this app.
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                // The promise is left open here. It resolves later in onActivityResult with the
                // permission state the user leaves behind.
                activity.startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    /**
     * 将账号与当前设备或者安装信息绑定，便于针对账号进
     * 行推送
     * return:
     {
       isBindSuccess: boolean,
       string  errorCode:
       string  errorMsg:
       string  deviceId:
     }
     * @param account:   需要绑定的账号
     * @param promise
     */
    @ReactMethod
    public void bindNotificationAccount(final String account, final Promise promise) {
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Read before branching so both the empty-account result and the failure result can carry
        // the device id. The success result omits it.
        final String deviceId = pushService.getDeviceId();
        // A null or empty account never reaches the push service. It resolves at once with
        // isBindSuccess false and errorCode "-32".
        if (TextUtils.isEmpty(account)) {
            WritableMap map = Arguments.createMap();
            map.putBoolean(IS_BIND_SUCCESS, false);
            map.putString("errorCode", "-32");
            map.putString("errorMsg", "绑定账号为空");
            map.putString("deviceId", deviceId);
            if (promise != null) {
                promise.resolve(map);
            }
        } else {
            // Final so the asynchronous callback can fill it and resolve with it later.
            final WritableMap map = Arguments.createMap();
            pushService.bindAccount(account, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    map.putBoolean(IS_BIND_SUCCESS, true);
                    if (promise != null) {
                        promise.resolve(map);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    map.putBoolean(IS_BIND_SUCCESS, false);
                    map.putString("errorCode", errorCode);
                    map.putString("errorMsg", errorMessage);
                    map.putString("deviceId", deviceId);
                    if (promise != null) {
                        promise.resolve(map);
                    }
                }
            });
        }

    }

    /**
     * 解除账号与当前设备的绑定
     * return:
     {
       isUnbindSuccess: boolean,
       string  errorCode:
       string  errorMsg:
       string  deviceId:
     }
     * @param promise
     */
    @ReactMethod
    public void unbindNotificationAccount(final Promise promise) {
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        final String deviceId = pushService.getDeviceId();
        final WritableMap map = Arguments.createMap();
            // Takes no account, so it unbinds whatever account the service currently has bound for
            // this device.
            pushService.unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    map.putBoolean(IS_UNBIND_SUCCESS, true);
                    if (promise != null) {
                        promise.resolve(map);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // The failure map has the same shape as the bind failure map, except that the
                    // flag key is isUnbindSuccess.
                    map.putBoolean(IS_UNBIND_SUCCESS, false);
                    map.putString("errorMsg", errorMessage);
                    map.putString("errorCode", errorCode);
                    map.putString("deviceId", deviceId);
                    if (promise != null) {
                        promise.resolve(map);
                    }
                }
            });
    }

    @ReactMethod
    public void clearAllMessage(final Promise promise) {
        // Any exception from the push service becomes a CLEAR_FAILED rejection. On success the
        // promise resolves with null.
        try {
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            pushService.clearNotifications();
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject(CLEAR_FAILED, e.getMessage());
        }
    }


    /**
     * Differs from gotoNotificationSetting in casing and in behaviour. It starts the settings
     * screen from the application context, waits for no result, and resolves with null
     * immediately.
     */
    @ReactMethod
    public void goToNotificationSetting(final Promise promise) {
        try {
            if (mContext != null) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-activity context such as the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                promise.resolve(null);
            } else {
                promise.reject(CONTEXT_NULL, "context is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(SETTING_FAILED, e.getMessage());
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Receives every activity result delivered to the React context. It acts only when the request
     * code matches and a promise is pending. resultCode and data are ignored, and the permission
     * state is read again instead.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE && mSettingPromise != null) {
                WritableMap map = Arguments.createMap();
                boolean isEnabled = NotificationsPermissionUtil.isNotificationEnabled(mContext);
                map.putBoolean(IS_NOTIFICATION_ENABLED, isEnabled);

                mSettingPromise.resolve(map);
                // Cleared so that a later result with the same request code cannot resolve an
                // already settled promise, and so the next call starts fresh.
                mSettingPromise = null;
            }
        }
    };
}
