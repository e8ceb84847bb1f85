/*
 * An abstract receiver for the push SDK's callbacks. Each event it overrides only prints its
 * fields to standard output with a tag, so nothing here changes state or consumes a message.
 * Subclasses inherit this logging and may override any of the callbacks.
 */
package com.torsario.alipush.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * 接收自定义消息和推送消息
 */

public abstract class PushReceiver extends MessageReceiver {

    private final String TAG = "PushReceiver";

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // This is called for pass-through messages that the SDK does not turn into a notification,
        // and only the title and content are printed.
        System.out.println(TAG + " 接受到推送消息（消息未转换成通知）"
                + cPushMessage.getTitle() + " " + cPushMessage.getContent());
    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        System.out.println(TAG + " 客户端接收到通知（无点击动作） title: " + title + " summary: " + summary
                + " extra: " + extraMap.toString());
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extra) {
        System.out.println(TAG + " 客户端接收到通知后打开通知 title: " + title + " summary: " + summary
                + " extra: " + extra);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extra) {
        System.out.println(TAG + " 客户端接收到通知后打开通知，但是没有跳转逻辑 title: " + title + " summary: " + summary
                + " extra: " + extra);
    }

    @Override
    protected void onNotificationRemoved(Context context, String notificationId) {
        // Only the id string is given here, with no title or content.
        System.out.println(TAG + " 删除通知，通知ID为：" + notificationId);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String content, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        String openTypeStr = "";
        // The open type code becomes a label: 1 opens the app, 2 an activity, 3 a URL and 4 has no
        // jump. Any other code leaves the label as the empty string.
        switch (openType) {
            case 1:
                openTypeStr = "打开APP";
                break;
            case 2:
                openTypeStr = "打开activity";
                break;
            case 3:
                openTypeStr = "打开URL";
                break;
            case 4:
                openTypeStr = "无跳转逻辑";
                break;
            default:
                break;
        }
        // TextUtils.isEmpty treats null and empty the same, so either one prints the placeholder 无
        // in place of the activity name or URL.
        System.out.println("PushReceiver "
                + "标题：" + title
                + " " + "内容：" + content
                + " " + "额外参数：" + extraMap.toString()
                + " " + "打开方式：" + openTypeStr
                + " " + "打开的activity的名称：" + (TextUtils.isEmpty(openActivity) ? "无" : openActivity)
                + " " + "打开的URL的名称：" + (TextUtils.isEmpty(openUrl) ? "无" : openUrl));
    }
}
