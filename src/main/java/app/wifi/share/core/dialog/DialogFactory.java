package app.wifi.share.core.dialog;

import android.app.Activity;

/**
 * Makes the app's loading dialogs.
 */
public class DialogFactory {

    public static LoadingDialog create(Activity activity, String text) {
        return new LoadingDialog(activity, text);
    }
}
