/*
 * Holds the push settings gathered by PushClientBuilder. Construction immediately registers the
 * optional broadcast receiver. initCloudChannel must be called separately: it initializes the push
 * service with the context, sets the key, secret and log level, and registers the device, passing
 * the supplied callback or an empty one. getDeviceId is static and reads the device id straight
 * from the push service, without needing a PushClient instance.
 */
package com.torsario.alipush;

import android.content.Context;
import android.content.IntentFilter;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.torsario.alipush.callback.PushCommonCallback;
import com.torsario.alipush.receiver.PushReceiver;

public class PushClient {
    // Android上下文
    private final Context CONTEXT;
    // 阿里云推送AppKey
    private final String APP_KEY;
    // 阿里云推送AppSecret
    private final String APP_SECRET;
    // 阿里云推送关闭debug日志（true:关闭 false:开启）
    private final boolean OFF_LOG;
    // 阿里云CloudChannel回调
    private final PushCommonCallback CALLBACK;
    // 注册推送服务系统广播
    private final PushReceiver PUSH_RECEIVER;

    /**
     * Package-private, so instances come from builder(...).build(). The receiver is registered
     * here, before initCloudChannel is ever called.
     */
    PushClient(Context context, String appKey, String appSecret, boolean offLog, PushCommonCallback callback, PushReceiver pushReceiver) {
        CONTEXT = context;
        APP_KEY = appKey;
        APP_SECRET = appSecret;
        OFF_LOG = offLog;
        CALLBACK = callback;
        PUSH_RECEIVER = pushReceiver;
        this.registerReceiver();
    }

    /**
     * 构造方法
     * @param context android上下文
     * @return Push客户端建造器 (链式调用Api）
     */
    public static PushClientBuilder builder(Context context) {
        return new PushClientBuilder(context);
    }

    /**
     * 初始化推送服务
     */
    public void initCloudChannel() {
        // Returns silently when a field is null. The builder turns an explicit null key into "",
        // so only a key or secret whose setter was never called stops initialization here.
        if (CONTEXT == null || APP_KEY == null || APP_SECRET == null) return;
        // 初始化方法
        PushServiceFactory.init(CONTEXT);
        // CloudPushService 云推送核心类对象
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        if (pushService == null) return;

        pushService.setAppkey(APP_KEY);
        pushService.setAppSecret(APP_SECRET);
        // OFF_LOG true passes -1 to setLogLevel, and false passes 2.
        if(OFF_LOG) {
            pushService.setLogLevel(-1);
        } else {
            pushService.setLogLevel(2);
        }
        // With no callback supplied, an empty one is passed, so register still receives a callback
        // and its results are dropped.
        if (CALLBACK == null) {
            pushService.register(CONTEXT, new CommonCallback() {
                @Override
                public void onSuccess(String response) {

                }
                @Override
                public void onFailed(String errorCode, String errorMessage) {

                }
            });
        } else {
            // Passing CALLBACK where a CommonCallback is expected means PushCommonCallback has to
            // be a CommonCallback type for this to compile.
            pushService.register(CONTEXT, CALLBACK);
        }
    }

    /**
     * 注册系统广播
     */
    private void registerReceiver() {
        // 注册广播接收器
        if (PUSH_RECEIVER != null && CONTEXT != null) {
            // Creates nine filters with one action each. The same receiver is registered once per
            // filter, so it ends up registered nine times.
            IntentFilter[] intentFilterList = new IntentFilter[9];
            for (int i = 0; i < intentFilterList.length; i++) {
                intentFilterList[i] = new IntentFilter();
            }
            intentFilterList[0].addAction("com.alibaba.push2.action.NOTIFICATION_OPENED");
            intentFilterList[1].addAction("com.alibaba.push2.action.NOTIFICATION_REMOVED");
            intentFilterList[2].addAction("com.taobao.accs.intent.action.COMMAND");
            intentFilterList[3].addAction("com.taobao.taobao.intent.action.COMMAND");
            intentFilterList[4].addAction("com.alibaba.sdk.android.push.RECEIVE");
            intentFilterList[5].addAction("android.net.conn.CONNECTIVITY_CHANGE");
            intentFilterList[6].addAction("android.intent.action.USER_PRESENT");
            intentFilterList[7].addAction("android.intent.action.BOOT_COMPLETED");
            intentFilterList[8].addAction("android.intent.action.PACKAGE_REMOVED");
            // PACKAGE_REMOVED broadcasts carry a package: data URI, and a filter without a
            // matching data scheme does not receive intents that carry data.
            intentFilterList[8].addDataScheme("package");
            for (IntentFilter filter : intentFilterList) {
                CONTEXT.registerReceiver(PUSH_RECEIVER, filter);
            }
        }
    }

    /**
     * 获取阿里云deviceId
     */
    public static String getDeviceId() {
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        return cloudPushService.getDeviceId();
    }
}
