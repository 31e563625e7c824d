// Stand-in for the 优量汇 (com.qq.e) ad SDK, which no registry serves: no ad is ever filled.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    /**
     * Nothing to start: there is no ad service here. Each ad request reports its own "no ad".
     */
    public static void init(Context context, String appId) {
    }
}
