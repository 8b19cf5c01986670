/*
 * Renders an HTML string into a TextView with clickable images and links. The setters store an
 * image loader, a click listener and an optional After hook, so they must be called before into().
 * into() parses the HTML with HtmlImageGetter and HtmlTagHandler. It then swaps the image and URL
 * spans for click spans tied to the listener, passes the result through After, and sets it as the
 * TextView text.
 */
package com.galdalor.chatroom.htmltext

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.widget.TextView
import com.galdalor.chatroom.htmltext.span.ImageClickSpan
import com.galdalor.chatroom.htmltext.span.LinkClickSpan

/**
 * The constructor is private, so instances come only from from().
 */
class HtmlText private constructor(private var source: String?) {

    /**
     * A null value in any of these fields means no custom loader, no click listener or no
     * post-processing.
     */
    private var imageLoader: HtmlImageLoader? = null
    private var onTagClickListener: OnTagClickListener? = null
    private var after: After? = null

    /**
     * 设置自定义图片加载
     * @param imageLoader 实现图片加载的对象，如有需要，请自行实现
     */
    fun setImageLoader(imageLoader: HtmlImageLoader?): HtmlText {
        this.imageLoader = imageLoader
        return this
    }

    /**
     * 设置点击监听，包括图片和链接
     * @param onTagClickListener 点击回调监听
     */
    fun setOnTagClickListener(onTagClickListener: OnTagClickListener?): HtmlText {
        this.onTagClickListener = onTagClickListener
        return this
    }

    /**
     * 设置解析完成后的事件回调
     * @param after 解析完成后的事件回调
     */
    fun after(after: After?): HtmlText {
        this.after = after
        return this
    }

    /**
     * 设置显示的TextView
     * @param textView 要显示的TextView
     */
    fun into(textView: TextView) {
        // Null or empty input clears the TextView and returns before parsing, so After is never
        // called.
        if (source.isNullOrEmpty()) {
            textView.text = ""
            return
        }

        val htmlImageGetter = HtmlImageGetter()
        val htmlTagHandler = HtmlTagHandler()
        // Every ImageClickSpan shares this one list object, so by click time it holds all image
        // URLs even though it fills during the loop.
        val imageUrlList: MutableList<String?> = ArrayList()

        // 设置TextView
        htmlImageGetter.setTextView(textView)
        // 设置自定义图片加载
        htmlImageGetter.setImageLoader(imageLoader)
        // 获取图片的一些信息
        htmlImageGetter.getImageSize(source)

        // 设置TextView
        htmlTagHandler.setTextView(textView)

        // 解析前先处理部分标签
        source = htmlTagHandler.overrideTags(source)
        // 解析html
        val spanned: Spanned = Html.fromHtml(source, htmlImageGetter, htmlTagHandler)

        // The builder is reused when possible; otherwise the text is copied so its spans can be
        // removed and added.
        val ssb = if (spanned is SpannableStringBuilder) {
            spanned
        } else {
            SpannableStringBuilder(spanned)
        }

        // 设置图片点击事件
        val length = ssb.length
        val imageSpans = ssb.getSpans(0, length, ImageSpan::class.java)
        for (i in imageSpans.indices) {
            val imageSpan = imageSpans[i]
            val imgUrl = imageSpan.source
            val start = ssb.getSpanStart(imageSpan)
            val end = ssb.getSpanEnd(imageSpan)

            // 收集所有的图片Url（用于图片预览页的滑动切换）
            imageUrlList.add(imgUrl)

            // The loop index becomes the position: with three images, tapping the second passes
            // position 1 and all three URLs.
            val click = ImageClickSpan(textView.context, imageUrlList, i)
            click.listener = onTagClickListener

            // 避免重复点击
            val clickSpans = ssb.getSpans(start, end, ClickableSpan::class.java)
            if (clickSpans != null) {
                for (clickSpan in clickSpans) {
                    ssb.removeSpan(clickSpan)
                }
            }
            ssb.setSpan(click, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 设置链接点击事件
        val urlSpans = ssb.getSpans(0, ssb.length, URLSpan::class.java)
        if (urlSpans != null) {
            for (i in urlSpans.indices) {
                val urlSpan = urlSpans[i]
                val start = ssb.getSpanStart(urlSpan)
                val end = ssb.getSpanEnd(urlSpan)
                // The old span is removed first so each link has just one click handler.
                ssb.removeSpan(urlSpan)

                val link = LinkClickSpan(textView.context, urlSpan.url)
                link.listener = onTagClickListener

                // With EXCLUSIVE_INCLUSIVE, text inserted right after the link joins it.
                ssb.setSpan(link, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }

        // 已经加载完成后的回调
        var result: CharSequence = ssb
        // Whatever After returns replaces the builder as the displayed text.
        if (after != null) {
            result = after!!.after(ssb)
        }
        // 设置内容，刷新
        textView.text = result
    }

    interface After {
        fun after(ssb: SpannableStringBuilder): CharSequence
    }

    companion object {
        /**
         * 要解析的带图片的文本内容
         * @param source html文本
         */
        fun from(source: String?): HtmlText {
            return HtmlText(source)
        }
    }
}
