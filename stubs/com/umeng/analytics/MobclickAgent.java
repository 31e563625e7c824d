/*
 * Stand-in for Umeng's analytics SDK (com.umeng.umsdk:common), whose served jar fails bytecode
 * verification under Robolectric: collects nothing and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode {
        AUTO,
        MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
