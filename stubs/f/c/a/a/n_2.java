// Stand-in for the size-conversion helper of a utility library, called here under the obfuscated
// name f.c.a.a.n_2, which no served release has: dp to pixels with the system display metrics.
package f.c.a.a;

import android.content.res.Resources;

public final class n_2 {

    private n_2() {
    }

    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
