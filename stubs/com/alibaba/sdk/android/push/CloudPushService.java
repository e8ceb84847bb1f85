// Replacement for the Alibaba Cloud push SDK (not served by any registry here): the push service
// that PushServiceFactory gives; its behaviour is described there.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void setAppkey(String appKey);

    void setAppSecret(String appSecret);

    void setLogLevel(int logLevel);

    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void clearNotifications();
}
