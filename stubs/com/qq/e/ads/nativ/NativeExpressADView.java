// Stand-in for the 优量汇 (com.qq.e) ad SDK, which no registry serves: no ad is ever filled.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a loaded native express ad. The stand-in never loads one, so nothing extends this.
 */
public abstract class NativeExpressADView extends FrameLayout {
    /**
     * What the loaded ad holds.
     */
    public interface AdData {
        int getAdPatternType();
    }

    protected NativeExpressADView(Context context) {
        super(context);
    }

    public abstract AdData getBoundData();

    public abstract void render();

    public abstract void destroy();
}
