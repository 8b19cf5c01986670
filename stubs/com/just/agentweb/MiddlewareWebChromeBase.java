// Stand-in for AgentWeb's chrome-client middleware base: the platform WebChromeClient.
package com.just.agentweb;

import android.webkit.WebChromeClient;

public class MiddlewareWebChromeBase extends WebChromeClient {
}
