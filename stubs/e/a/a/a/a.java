// Stand-in for the size-conversion helper of a QR-code library, called here under the obfuscated
// name e.a.a.a.a, which no served release has: dp to pixels with the context's display metrics.
package e.a.a.a;

import android.content.Context;

public final class a {

    private a() {
    }

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
