// Stands in for com.just.agentweb.WebChromeClient of the AgentWeb library (not served by any reachable
// registry): the chrome client the page's title and load progress are handed to.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
