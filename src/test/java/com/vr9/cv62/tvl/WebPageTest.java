/*
 * Opens MyWebViewActivity with a url extra, checks that its WebView received that URL, and checks
 * that the back button finishes the activity. The shadow registered through @Config replaces
 * WebIconDatabase.getInstance() for this class only. webView() searches the view tree depth-first,
 * because the test looks the WebView up under the ll_web container rather than by its own id.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The web page: MyWebViewActivity with a "url" extra. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageTest.ShadowWebIconDatabase.class)
public class WebPageTest {

    /**
     * Robolectric's Android has no WebView provider, so WebIconDatabase.getInstance() throws there:
     * this hands out a favicon store that keeps nothing.
     */
    @Implements(WebIconDatabase.class)
    public static class ShadowWebIconDatabase {
        /**
         * Every method of the returned object is empty, so calls on it have no effect.
         */
        @Implementation
        protected static WebIconDatabase getInstance() {
            return new WebIconDatabase() {
                @Override public void open(String path) { }
                @Override public void close() { }
                @Override public void removeAllIcons() { }
                @Override public void requestIconForPageUrl(String url, IconListener listener) { }
                @Override public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) { }
                @Override public void retainIconForPageUrl(String url) { }
                @Override public void releaseIconForPageUrl(String url) { }
            };
        }
    }

    private static WebView webView(View view) {
        // Depth-first: the first WebView in child order wins, and a subtree without one yields
        // null.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void loadsTheUrlInItsWebViewAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class)
                .putExtra("url", "https://example.com/page");
        MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        // The shadow WebView records the last URL passed to loadUrl, so the check needs no
        // network.
        assertEquals("https://example.com/page", shadowOf(webView(web.findViewById(R.id.ll_web))).getLastLoadedUrl());
        web.findViewById(R.id.iv_feedback_back).performClick();
        assertTrue(web.isFinishing());
    }
}
