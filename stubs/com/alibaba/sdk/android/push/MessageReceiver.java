// Replacement for the Alibaba Cloud push SDK (not served by any registry here): turns a push
// broadcast into the matching callback. Its extras: "title", "summary", "content", "extra" (a JSON
// object), "notificationId", "noAction", and for RECEIVE and the channel commands a "type" of
// "message", "notification" or "inApp" with "openType", "openActivity", "openUrl". The system
// actions (network, user present, boot, package removed) reach no callback.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extra");
        switch (String.valueOf(intent.getAction())) {
            case "com.alibaba.push2.action.NOTIFICATION_OPENED":
                if (intent.getBooleanExtra("noAction", false)) {
                    onNotificationClickedWithNoAction(context, title, summary, extra);
                } else {
                    onNotificationOpened(context, title, summary, extra);
                }
                break;
            case "com.alibaba.push2.action.NOTIFICATION_REMOVED":
                onNotificationRemoved(context, intent.getStringExtra("notificationId"));
                break;
            case "com.taobao.accs.intent.action.COMMAND":
            case "com.taobao.taobao.intent.action.COMMAND":
            case "com.alibaba.sdk.android.push.RECEIVE":
                String type = String.valueOf(intent.getStringExtra("type"));
                if (type.equals("message")) {
                    onMessage(context, new CPushMessage(title, intent.getStringExtra("content")));
                } else if (type.equals("notification")) {
                    onNotification(context, title, summary, toMap(extra));
                } else if (type.equals("inApp")) {
                    onNotificationReceivedInApp(context, title, summary, toMap(extra),
                            intent.getIntExtra("openType", 0), intent.getStringExtra("openActivity"),
                            intent.getStringExtra("openUrl"));
                }
                break;
            default:
                break;
        }
    }

    private static Map<String, String> toMap(String extra) {
        Map<String, String> map = new HashMap<>();
        if (extra != null) {
            try {
                JSONObject json = new JSONObject(extra);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extra);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extra);

    protected abstract void onNotificationRemoved(Context context, String notificationId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String content, Map<String, String> extraMap, int openType, String openActivity, String openUrl);
}
