/*
 * Keeps five notification settings in final fields. registerNotification copies them into a new
 * BasicCustomPushNotification and registers it with the push SDK under the stored id, so nothing
 * reaches the SDK before that call.
 */
package com.torsario.alipush.notification;

import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;

/**
 * 自定义通知的客户端
 */
public class CustomNotificationClient {
    private final int NOTIFICATION_ID;
    private final int ICON_ID;
    private final boolean SERVICE_FIRST;
    private final int REMIND_TYPE;
    private final boolean BUILD_WHEN_APP_IN_FOREGROUND;

    public CustomNotificationClient(int notificationId, int iconId, boolean serviceFirst,
                                    int remindType, boolean buildWhenAppInForeground) {
        NOTIFICATION_ID = notificationId;
        ICON_ID = iconId;
        SERVICE_FIRST = serviceFirst;
        REMIND_TYPE = remindType;
        BUILD_WHEN_APP_IN_FOREGROUND = buildWhenAppInForeground;
    }

    /**
     * 注册自定的通知实例
     *
     * @return 返回是否注册成功
     */
    public boolean registerNotification() {
        BasicCustomPushNotification notification = new BasicCustomPushNotification();
        notification.setStatusBarDrawable(ICON_ID);
        notification.setServerOptionFirst(SERVICE_FIRST);
        notification.setRemindType(REMIND_TYPE);
        notification.setBuildWhenAppInForeground(BUILD_WHEN_APP_IN_FOREGROUND);
        // The SDK's singleton builder has the same simple name as the local builder class, so it
        // is written fully qualified; its boolean result is returned as is.
        return com.alibaba.sdk.android.push.notification.CustomNotificationBuilder.getInstance()
                .setCustomNotification(NOTIFICATION_ID, notification);
    }
}
