// Replacement for the Alibaba Cloud push SDK (not served by any registry here): a push message
// that is not shown as a notification.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String mTitle;
    private final String mContent;

    public CPushMessage(String title, String content) {
        mTitle = title;
        mContent = content;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }
}
