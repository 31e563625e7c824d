// Stand-in for the size-conversion helper of the BGA QR-code library (cn.bingoogolapple
// bga-qrcode), which no registry serves: dp to pixels with the context's display metrics.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;

public final class BGAQRCodeUtil {

    private BGAQRCodeUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
