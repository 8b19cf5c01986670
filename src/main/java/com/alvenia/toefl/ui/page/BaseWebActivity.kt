/*
 * Shows a back icon and title above either a remote image or a web page, chosen by intent extras,
 * with an optional bottom button. BaseWebActivity reads the extras in initView and fills in the
 * BaseWebView that layoutView returns. The view creates all its children in property initializers
 * and positions them by hand in onLayout. Tapping the button calls WXUtil's jump and, for banner
 * launches, reports the click through HomeViewModel.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.ui.viewmodel.HomeViewModel
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.expendTouchArea
import com.alvenia.toefl.utils.getDp

class BaseWebActivity : BaseActivity() {

    val mViewModel: HomeViewModel by viewModels()

    val view by lazy { BaseWebView(this) }
    override fun layoutView(): View {
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        // -1 marks a launch without a banner id; the click handler then skips reporting.
        val bannerId = intent.getIntExtra("id", -1);

        val imgUrl = intent.getStringExtra("imgUrl");

        // When an image URL is given, the image is shown and any url extra is ignored.
        if (!imgUrl.isNullOrEmpty()) {
            Glide.with(view).asBitmap().load(imgUrl).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Scales the image to screen width while keeping its aspect ratio: a 1000x500
                    // bitmap on a 1080 px screen becomes 500 * 1080 / 1000 = 540 px tall.
                    // Multiplying before dividing keeps integer division from losing precision.
                    val width = resource.width
                    val height = resource.height
                       //屏幕宽度
                    val screenWidth = ScreenUtils.getScreenWidth()
                       //将内容图的高度设置
                    val newHeight = height * screenWidth / width
                    val layoutParams = view.imageView.layoutParams;
                    layoutParams.height = newHeight
                    layoutParams.width = screenWidth
                    view.imageView.layoutParams = layoutParams
                    view.imageView.setImageBitmap(resource)
                }
            })
            // Hidden at once, before the bitmap arrives, so the scroll view holding the image
            // fills the area below the title.
            view.webView.visibility = View.GONE
        } else {
            val url = intent.getStringExtra("url");
            // With no url extra, nothing is loaded and the scroll view stays visible.
            url?.let {
                view.webView.loadUrl(it)
                view.scrollView.visibility = View.GONE
            }
        }

        val title = intent.getStringExtra("title");
        title?.let {
            view.title.text = it
        }


        checkVersion {
            view.button.visibility = View.VISIBLE

            // Runs only if checkVersion invokes the callback; the extra defaults to true, so the
            // button shows unless the caller passes false.
            val showButton = intent.getBooleanExtra("showButton", true);

            if (showButton) {
                view.button.visibility = View.VISIBLE
            } else {
                view.button.visibility = View.GONE
            }
        }

        val buttonText = intent.getStringExtra("ButtonText");
        buttonText?.let {
            view.button.text = it
        }

        val wxUtil = WXUtil(this)

        view.button.setOnClickListener {
            wxUtil.jump2WX()

            // Reports the click only when a banner id came with the intent.
            if (-1 != bannerId) {
                mViewModel.sendClickBanner(bannerId, 2)
            }
        }
    }

    override fun initLister() {

        view.back.setOnClickListener { finish() }

        // The back icon is only 14dp square, so expendTouchArea is given 8dp to enlarge its touch
        // area.
        expendTouchArea(view.back, getDp(8))
    }

    class BaseWebView constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : CustomLayout(context, attrs, defStyleAttr) {

        /**
         * Runs before the property initializers below, which add children in declaration order;
         * the button is added last, so it draws above the web and scroll views.
         */
        init {
            setBackgroundColor(getColor(R.color.white))
        }

        val back = ImageView(context).also { v ->
            v.setImageResource(R.mipmap.icon_nva_back)
            addView(v, getDp(14), getDp(14))
        }

        val title = TextView(context).also { v ->
            v.text = "标题"
            v.textSize = 16F
            v.setTextColor(getColor(R.color.text_black))
            addView(v, WRAP_CONTENT, WRAP_CONTENT)
        }

        /**
         * JavaScript and DOM storage are enabled and mixed content uses compatibility mode;
         * setting a WebViewClient keeps link navigation inside this view.
         */
        val webView = WebView(context).also { v ->
            v.webChromeClient = WebChromeClient()
            v.webViewClient = WebViewClient()
            v.settings.domStorageEnabled = true
            v.settings.javaScriptEnabled = true
            v.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            addView(v, MATCH_PARENT, MATCH_PARENT)
        }

        val scrollView = NestedScrollView(context).also { v ->
            v.setBackgroundColor(getColor(R.color.text_gray))
            addView(v, MATCH_PARENT, MATCH_PARENT)
        }

        /**
         * Holds imageView inside the scroll view; the image's width is set to the screen width
         * once Glide delivers the bitmap.
         */
        val linear = LinearLayout(context).also { v ->
            scrollView.addView(v, WRAP_CONTENT, WRAP_CONTENT)
        }
        val imageView = ImageView(context).also { v ->
            linear.addView(v, MATCH_PARENT, WRAP_CONTENT)
        }

        val button = TextView(context).also { v ->
            v.background = getDrawable(R.drawable.button_round_bg_home_color)
            v.text = "按钮"
            v.setTextColor(getColor(R.color.white))
            v.textSize = 16F
            v.gravity = Gravity.CENTER
            v.visibility = GONE
            addView(v, getDp(200), getDp(48))
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(measuredWidth, measuredHeight)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            // Children get fixed positions instead of layout params: back goes at 16dp, 45dp, and
            // the title is centred horizontally and level with back.
            back.layout(getDp(16), getDp(45))

            title.layout(horizontalCenterX(title), inControlsVerticalCenter(title, back))

            // The web view and scroll view both start 10dp below the title in the same area, so
            // initView hides one of them.
            webView.layout(0, title.bottom + getDp(10), r, b)

            scrollView.layout(horizontalCenterX(scrollView), title.bottom + getDp(10))

            // Sits 40dp above the bottom edge, over whichever content view is showing.
            button.layout(
                horizontalCenterX(button), measuredHeight - button.measuredHeight - getDp(40)
            )
        }
    }

}
