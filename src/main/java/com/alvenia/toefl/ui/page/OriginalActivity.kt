/*
 * Shows the text passed in the "orgtxt" intent extra in a WebView, under a toolbar whose centre
 * title is original_text. The text is merged with an HTML template through
 * MyStringUtil.getMaterial. The template styles p and strong elements with inline CSS. The result
 * is loaded as UTF-8 HTML, and when the extra is missing or empty the WebView is left blank.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.databinding.ActivityOriginalBinding
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle

class OriginalActivity : BaseActivity() {

    private val viewBinding by lazy { ActivityOriginalBinding.inflate(layoutInflater) }

    override fun layoutView(): View = viewBinding.root

    /**
     * Holds null rather than "" when the intent has no such extra, which the isEmpty guard below
     * also covers.
     */
    private var orgtxt: String? = ""
    override fun initView(savedInstanceState: Bundle?) {
        orgtxt = intent.getStringExtra("orgtxt")
        viewBinding.orgToolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initRightTitle("").initCenterTitle(getString(R.string.original_text))

        if (!TextUtils.isEmpty(orgtxt)) {
            // The ${16}, ${26} and ${18} interpolations only produce fixed pixel sizes. #{mySelf}
            // is a literal marker inside <body>, and this whole string is handed to getMaterial
            // together with the text.
            val content = "<html lang='en'>\n" +
                    "<head>\n" +
                    "<style type=\"text/css\">\n" +
                    "p {color:rgb(20,22,35);font-size:${16}px;font-weight:bold;line-height :${26}px;width:100%;}\n" +
                    "strong {color:rgb(0,204,207);font-size:${18}px}\n" +
                    "</style></head>\n" +
                    "\n" +
                    "<body>\n" +
                    "#{mySelf}</body>\n" +
                    "</html>"
            val realStr = MyStringUtil.getMaterial(orgtxt!!, content)
            Logger.e("realStr", "realStr:->$realStr")
            // Passing a null base URL means the page has no origin for resolving relative links.
            viewBinding.wvOrg.loadDataWithBaseURL(null, realStr, "text/html", "UTF-8", null)
        }
    }
}
