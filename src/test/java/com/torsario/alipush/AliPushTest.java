/*
 * Exercises the push module through the JavaScript bridge and the push receiver through real
 * broadcasts under Robolectric. Bridge tests flip the shadow notification setting, call methods by
 * name and read the resolved maps. Receiver tests capture System.out while a broadcast is
 * delivered and look for each callback's log line. Event tests read what PushReactManager emitted
 * from the host context.
 */
package com.torsario.alipush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.torsario.alipush.notification.CustomNotificationBuilder;
import com.xg.ksb.HostExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AliPushTest {
    private HostExample.Host host;
    /**
     * The application's NotificationManager, whose shadow sets the enabled flag and counts posted
     * notifications.
     */
    private NotificationManager notificationManager;

    @Before
    public void startApp() {
        host = new HostExample.Host(true);
        notificationManager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Casts the resolved value to a map, so it suits only methods that resolve maps.
     */
    private Map<?, ?> resolved(String call, Object... args) throws Exception {
        return (Map<?, ?>) host.call(call, args).resolved;
    }

    @Test
    public void checkNotificationEnabledReadsTheSystemSetting() throws Exception {
        shadowOf(notificationManager).setNotificationsEnabled(false);
        // The module resolves a map with the flag under isNotificationEnabled, not a bare boolean.
        assertEquals(false, resolved("AliPush.checkNotificationEnabled").get("isNotificationEnabled"));
        shadowOf(notificationManager).setNotificationsEnabled(true);
        assertEquals(true, resolved("AliPush.checkNotificationEnabled").get("isNotificationEnabled"));
    }

    @Test
    public void gotoNotificationSettingResolvesWhenTheSettingsScreenReturns() throws Exception {
        shadowOf(notificationManager).setNotificationsEnabled(false);
        HostExample.Reply reply = host.call("AliPush.gotoNotificationSetting");
        ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        assertEquals("package:com.xg.ksb", started.intent.getDataString());
        // The call opens the screen for a result and stays pending until that screen returns.
        assertFalse(reply.settled);

        shadowOf(notificationManager).setNotificationsEnabled(true);
        // Even a cancelled result settles the promise, and the flag is read again at that point,
        // so it reports the true set just before.
        host.context.onActivityResult(host.activity, started.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(true, ((Map<?, ?>) reply.resolved).get("isNotificationEnabled"));
    }

    @Test
    public void gotoNotificationSettingRejectsWithoutAnActivity() throws Exception {
        host = new HostExample.Host(false);
        // Without an activity the call rejects, with code ACTIVITY_NOT_EXIST followed by its
        // message.
        assertEquals("ACTIVITY_NOT_EXIST: Activity doesn't exist", host.call("AliPush.gotoNotificationSetting").rejected);
    }

    @Test
    public void bindAndUnbindNotificationAccount() throws Exception {
        // With the default registered device id, binding a non-empty account and unbinding both
        // succeed.
        assertEquals(true, resolved("AliPush.bindNotificationAccount", "user1").get("isBindSuccess"));
        assertEquals(true, resolved("AliPush.unbindNotificationAccount").get("isUnbindSuccess"));

        // An empty account fails with errorCode "-32", and the map still carries the device id
        // from PushClient.getDeviceId.
        Map<?, ?> empty = resolved("AliPush.bindNotificationAccount", "");
        assertEquals(false, empty.get("isBindSuccess"));
        assertEquals("-32", empty.get("errorCode"));
        assertEquals(PushClient.getDeviceId(), empty.get("deviceId"));
    }

    @Test
    public void bindAndUnbindFailBeforeRegistration() throws Exception {
        // Clearing the push service's device id by reflection makes it look unregistered; bind
        // then fails with "-2" and that message, and unbind fails too.
        ReflectionHelpers.setField(PushServiceFactory.getCloudPushService(), "mDeviceId", "");
        Map<?, ?> bind = resolved("AliPush.bindNotificationAccount", "user1");
        assertEquals(false, bind.get("isBindSuccess"));
        assertEquals("-2", bind.get("errorCode"));
        assertEquals("device is not registered", bind.get("errorMsg"));
        assertEquals("", bind.get("deviceId"));
        assertEquals(false, resolved("AliPush.unbindNotificationAccount").get("isUnbindSuccess"));
    }

    @Test
    public void clearAllMessageClearsTheAppsNotifications() throws Exception {
        notificationManager.notify(1, new Notification());
        // clearAllMessage settles at once and removes the posted notification.
        assertTrue(host.call("AliPush.clearAllMessage").settled);
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void goToNotificationSettingOpensTheAppsSettingsAsANewTask() throws Exception {
        // Unlike gotoNotificationSetting, this call starts the screen from the application as a
        // new task and settles without waiting for a result.
        assertTrue(host.call("AliPush.goToNotificationSetting").settled);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.xg.ksb", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Redirects System.out while the broadcast is delivered and restores it in finally even if
     * delivery throws; every intent gets title "T" and summary "S".
     */
    private String broadcast(Intent intent) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(intent.putExtra("title", "T").putExtra("summary", "S"));
            // Receivers run on the main looper, so idling it delivers the broadcast before the log
            // is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        return log.toString();
    }

    @Test
    public void eachPushBroadcastReachesItsCallbackAndIsLogged() {
        String opened = "com.alibaba.push2.action.NOTIFICATION_OPENED";
        String receive = "com.alibaba.sdk.android.push.RECEIVE";
        // Each action must reach its own callback: opened with extra or with noAction, removed
        // with an id, a message command, a notification and an in-app receipt.
        assertTrue(broadcast(new Intent(opened).putExtra("extra", "{}")).contains("打开通知 title: T summary: S extra: {}"));
        assertTrue(broadcast(new Intent(opened).putExtra("noAction", true)).contains("没有跳转逻辑 title: T"));
        assertTrue(broadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_REMOVED").putExtra("notificationId", "7"))
                .contains("通知ID为：7"));
        assertTrue(broadcast(new Intent("com.taobao.accs.intent.action.COMMAND").putExtra("type", "message").putExtra("content", "C"))
                .contains("（消息未转换成通知）T C"));
        // The extra JSON {"k":"v"} is expected in the log as the map {k=v}.
        assertTrue(broadcast(new Intent(receive).putExtra("type", "notification").putExtra("extra", "{\"k\":\"v\"}"))
                .contains("（无点击动作） title: T summary: S extra: {k=v}"));
        // openType 3 with openUrl "u" is expected to log the URL branch, with no activity name.
        assertTrue(broadcast(new Intent(receive).putExtra("type", "inApp").putExtra("openType", 3).putExtra("openUrl", "u"))
                .contains("内容：S 额外参数：{} 打开方式：打开URL 打开的activity的名称：无 打开的URL的名称：u"));
        // An unrelated action logs nothing, so the captured output is empty.
        assertEquals("", broadcast(new Intent(Intent.ACTION_USER_PRESENT)));
    }

    @Test
    public void sendEventEmitsTitleBodyExtrasAndAppState() {
        Map<String, String> extras = new HashMap<>();
        extras.put("params", "{\"orderId\":\"42\"}");
        extras.put("k", "v");
        // sendEventInApp flattens the extras into the payload, parses the params JSON string into
        // a nested map and tags appState active; sendEventInActive parses its JSON string and tags
        // inactive.
        PushReactManager.sendEventInApp(host.context, "push", "T", "S", extras);
        PushReactManager.sendEventInActive(host.context, "push", "T", "S", "{\"k\":\"w\"}");

        // Each event is recorded in emission order as name, then payload.
        Object[] inApp = host.context.getEmittedEvents().get(0);
        Map<?, ?> map = (Map<?, ?>) inApp[1];
        assertEquals("push", inApp[0]);
        assertEquals("T", map.get("title"));
        assertEquals("S", map.get("body"));
        assertEquals("v", map.get("k"));
        assertEquals("42", ((Map<?, ?>) map.get("params")).get("orderId"));
        assertEquals("active", map.get("appState"));
        Map<?, ?> inactive = (Map<?, ?>) host.context.getEmittedEvents().get(1)[1];
        assertEquals("w", inactive.get("k"));
        assertEquals("inactive", inactive.get("appState"));
    }

    @Test
    public void sendEventDropsEmptyFields() {
        // The first call has an empty title, the second an empty extras map and the third an empty
        // extras string; none of them may emit.
        PushReactManager.sendEventInApp(host.context, "push", "", "S", new HashMap<>());
        PushReactManager.sendEventInApp(host.context, "push", "T", "S", new HashMap<>());
        PushReactManager.sendEventInActive(host.context, "push", "T", "S", "");
        assertTrue(host.context.getEmittedEvents().isEmpty());
    }

    @Test
    public void registerNotificationRegistersTheStyleUnderItsId() {
        // registerNotification is expected to return true for a style built with id 2.
        assertTrue(new CustomNotificationBuilder().notificationId(2).iconId(android.R.drawable.sym_def_app_icon)
                .serviceFirst(true).remindType(3).buildWhenAppInForground(true).build().registerNotification());
    }
}
