// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the page client callers
// subclass. http, https and other web schemes load in the WebView; any other scheme is handed to
// an app that can open it (after asking the user when AgentWeb was told ASK), and is swallowed
// when no app can open it and AgentWeb intercepts unknown URLs.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    boolean interceptUnknownUrl;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(java.util.Locale.ROOT);
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("about")
                || scheme.equals("data") || scheme.equals("javascript")) {
            return false;
        }
        Context context = view.getContext();
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return interceptUnknownUrl;
        }
        if (openOtherPageWays == DefaultWebClient.OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(context)
                    .setMessage("是否打开其他应用？")
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> open(context, intent))
                    .show();
        } else {
            open(context, intent);
        }
        return true;
    }

    private static void open(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // The app went away between the check and the click.
        }
    }
}
