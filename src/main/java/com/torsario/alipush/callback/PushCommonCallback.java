package com.torsario.alipush.callback;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Push SDK通用回调
 */
public interface PushCommonCallback extends CommonCallback {
}
