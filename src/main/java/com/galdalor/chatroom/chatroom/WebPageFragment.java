/*
 * Shows the WebUrl argument in a WebView built in code, with JavaScript on; when the argument is
 * missing, an empty address is loaded.
 */
package com.galdalor.chatroom.chatroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/** The room's "嵌入网页" tab: the web page at the WebUrl argument. */
public class WebPageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString("WebUrl", ""));
        return webView;
    }
}
