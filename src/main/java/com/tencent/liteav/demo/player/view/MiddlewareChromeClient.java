/*
 * Web chrome middleware that logs JavaScript alerts and progress changes under the "Info" tag and
 * leaves the result of each call to the base class unchanged.
 */
package com.tencent.liteav.demo.player.view;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

public class MiddlewareChromeClient extends MiddlewareWebChromeBase {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

        Log.i( "Info", "onJsAlert:" + url);

        return super.onJsAlert(view, url, message, result);

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.i( "Info", "onProgressChanged:");
    }

}
