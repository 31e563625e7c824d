/*
 * Stand-in for Umeng's analytics SDK (com.umeng.umsdk:common). The served jar does not load under
 * Robolectric: its classes fail the JVM's bytecode verification (VerifyError, no stackmap
 * frames). Analytics is a service that cannot be reached here: this starts nothing and sends
 * nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setProcessEvent(boolean enable) {
    }
}
