/*
 * Builds its layout in code rather than from a resource: a vertical, centered column with a
 * spinner and, when the text is non-empty, a label under it.
 */
package app.wifi.share.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and an optional text, shown while something loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String text) {
        super(context);
        // Back and outside taps don't close it; the caller must dismiss it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp in pixels: at density 2.0 this is 48 px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        if (text != null && !text.isEmpty()) {
            TextView textView = new TextView(context);
            textView.setText(text);
            layout.addView(textView);
        }
        setContentView(layout);
    }
}
