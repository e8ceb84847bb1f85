package com.torsario.alipush.notification;

import android.support.annotation.DrawableRes;

/**
 * 自定义推送通知的构建者
 */
public class CustomNotificationBuilder {

    /**
     * 通知的id
     */
    private int mNotificationId;
    /**
     * 通知图标的id
     */
    private int mIconId;
    /**
     * 是否在通知内容中优先展示服务端下发的文案
     */
    private boolean mServiceFirst;
    /**
     * 提醒方式
     */
    private int mRemindType;
    /**
     * 是否在app在前台时就立即创建通知
     */
    private boolean mBuildWhenAppInForeground;

    /**
     * 设置通知的id
     *
     * @param notificationId 通知的id
     * @return 返回构建者
     */
    public CustomNotificationBuilder notificationId(int notificationId) {
        // This id is the key that CustomNotificationClient.registerNotification passes to the SDK.
        mNotificationId = notificationId;
        return this;
    }

    /**
     * 设置通知图标的id
     *
     * @param iconId 通知图标的资源id
     * @return 返回构建者
     */
    public CustomNotificationBuilder iconId(@DrawableRes int iconId) {
        mIconId = iconId;
        return this;
    }

    /**
     * 设置是否优先使用服务端下发的配置
     *
     * @param serviceFirst 是否在通知内容中优先展示服务端下发的文案
     * @return 返回构建者
     */
    public CustomNotificationBuilder serviceFirst(boolean serviceFirst) {
        mServiceFirst = serviceFirst;
        return this;
    }

    /**
     * 组合提醒方式
     * com.alibaba.sdk.android.push.notification.MessageRemindType.  VIBRATE
     * com.alibaba.sdk.android.push.notification.MessageRemindType.  SOUND
     *
     * @param remindType 提醒方式
     * @return 返回构建者
     */
    public CustomNotificationBuilder remindType(int remindType) {
        // Stored as given. The setter does not check the value against the MessageRemindType
        // constants.
        mRemindType = remindType;
        return this;
    }

    /**
     * app在前台时是否立即弹出通知
     *
     * @param buildWhenAppInForeground app在前台时是否立即弹出通知
     * @return 返回构建者
     */
    public CustomNotificationBuilder buildWhenAppInForground(boolean buildWhenAppInForeground) {
        mBuildWhenAppInForeground = buildWhenAppInForeground;
        return this;
    }

    /**
     * 构建者构建实例对象
     *
     * @return 返回CustomNotificationClient的实例对象
     */
    public CustomNotificationClient build() {
        // Fields that were never set reach the client as Java defaults: 0 for the ids and remind
        // type, false for both flags. Setters may be called in any order or more than once, and
        // the last value wins.
        return new CustomNotificationClient(mNotificationId, mIconId, mServiceFirst, mRemindType,
                mBuildWhenAppInForeground);
    }
}
