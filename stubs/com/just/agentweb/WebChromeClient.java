// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the browser-chrome client
// callers subclass; AgentWeb forwards the WebView's progress, title and icon to it.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
