/*
 * Gathers PushClient settings through setters that each return this, so calls can be chained.
 * build() then passes the settings to the PushClient constructor. Anything never set stays null,
 * and offLog stays false.
 */
package com.torsario.alipush;

import android.content.Context;

import com.torsario.alipush.callback.PushCommonCallback;
import com.torsario.alipush.receiver.PushReceiver;

public class PushClientBuilder {
    private Context mContext;
    private String mAppKey;
    private String mAppSecret;
    private PushCommonCallback mCallback;
    private boolean mOffLog;
    private PushReceiver mPushReceiver;

    /**
     * Package-private; callers get a builder through PushClient.builder(context).
     */
    PushClientBuilder(Context context) {
        this.mContext = context;
    }

    /**
     * 设置阿里云推送应用的AppKey
     *
     * @param appKey 阿里云推送应用的AppKey必填项
     */
    public PushClientBuilder appKey(String appKey) {
        // An explicit null becomes "", which passes the null check in initCloudChannel. Never
        // calling this setter leaves the key null, and initialization is then skipped.
        if (appKey == null) {
            mAppKey = "";
        } else {
            this.mAppKey = appKey;
        }
        return this;
    }

    /**
     * 设置阿里云推送应用的AppSecret
     *
     * @param appSecret 阿里云推送应用的AppSecret必填项
     */
    public PushClientBuilder appSecret(String appSecret) {
        if (appSecret == null) {
            mAppSecret = "";
        } else {
            this.mAppSecret = appSecret;
        }
        return this;
    }

    /**
     * 关闭阿里云推送应用的debug日志
     *
     * @param offLog true:关闭 false:开启
     */
    public PushClientBuilder offLog(boolean offLog) {
        this.mOffLog = offLog;
        return this;
    }

    /**
     * 接收阿里云初始化回调
     *
     * @param callback 阿里云初始化回调
     */
    public PushClientBuilder callback(PushCommonCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * 设置阿里云推送系统广播
     *
     * @param pushReceiver 阿里云推送系统广播
     */
    public PushClientBuilder pushReceiver(PushReceiver pushReceiver) {
        this.mPushReceiver = pushReceiver;
        return this;
    }

    /**
     * 建造推送客户端
     *
     * @return Push客户端
     */
    public PushClient build() {
        // Each call makes a new PushClient, and that constructor registers the receiver again
        // whenever one is set.
        return new PushClient(mContext, mAppKey, mAppSecret, mOffLog, mCallback, mPushReceiver);
    }
}
