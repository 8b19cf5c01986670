/*
 * Builds a full-size WebView with a floating button in code. The page loads from the url argument,
 * and the button stays hidden until the host's checkVersion callback runs. canGoBack and goBack
 * let a host step back through the page history.
 */
package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.getDp

/**
 * A web page in a tab (arguments url, showButton, ButtonText). Like BaseWebActivity, its button
 * opens WeChat and shows only when checkVersion passes and showButton allows it.
 */
class BaseWebFragment : Fragment() {
    private lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext())
        webView = WebView(requireContext()).apply {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Without a url argument the view stays blank.
            arguments?.getString("url")?.let { loadUrl(it) }
        }
        root.addView(webView)
        val button = TextView(requireContext()).apply {
            setBackgroundResource(R.drawable.button_round_bg_home_color)
            setTextColor(requireContext().getColor(R.color.white))
            gravity = Gravity.CENTER
            text = arguments?.getString("ButtonText")
            visibility = View.GONE
            setOnClickListener { WXUtil(requireContext()).jump2WX() }
        }
        root.addView(button, FrameLayout.LayoutParams(getDp(200), getDp(48), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
            bottomMargin = getDp(40)
        })
        (activity as? BaseActivity)?.checkVersion {
            // showButton defaults to true. A missing arguments bundle also shows the button, since
            // null is not false.
            if (arguments?.getBoolean("showButton", true) != false) button.visibility = View.VISIBLE
        }
        return root
    }

    /**
     * Returns false until onCreateView has built the WebView, instead of throwing on the
     * uninitialised property.
     */
    fun canGoBack() = ::webView.isInitialized && webView.canGoBack()

    /**
     * Unlike canGoBack, this does not check initialisation, so it relies on onCreateView having
     * run.
     */
    fun goBack() = webView.goBack()
}
