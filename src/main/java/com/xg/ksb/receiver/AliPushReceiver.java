/*
 * Subclass of PushReceiver with no behavior of its own.
 */
package com.xg.ksb.receiver;

import com.torsario.alipush.receiver.PushReceiver;

public class AliPushReceiver extends PushReceiver {
}
