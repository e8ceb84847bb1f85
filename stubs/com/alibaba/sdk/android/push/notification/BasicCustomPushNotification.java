// Replacement for the Alibaba Cloud push SDK (not served by any registry here): a notification
// style, kept as set.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
    private int mStatusBarDrawable;
    private boolean mServerOptionFirst;
    private int mRemindType;
    private boolean mBuildWhenAppInForeground;

    public void setStatusBarDrawable(int statusBarDrawable) {
        mStatusBarDrawable = statusBarDrawable;
    }

    public void setServerOptionFirst(boolean serverOptionFirst) {
        mServerOptionFirst = serverOptionFirst;
    }

    public void setRemindType(int remindType) {
        mRemindType = remindType;
    }

    public void setBuildWhenAppInForeground(boolean buildWhenAppInForeground) {
        mBuildWhenAppInForeground = buildWhenAppInForeground;
    }
}
