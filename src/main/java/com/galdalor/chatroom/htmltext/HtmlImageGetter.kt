/*
 * Html.fromHtml calls getDrawable for each image and keeps the drawable it gets. ImageHolder is
 * returned at once, and its content and bounds change when the loader calls back. getImageSize
 * must run on the raw HTML first so widths can be looked up by src. After a load, the view's text
 * is set to itself so it lays out again with the new bounds. Without a loader the holders stay
 * empty, and without a text view loaded bitmaps are dropped.
 */
package com.galdalor.chatroom.htmltext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

/**
 * Supplies the pictures of HtmlText: each <img> gets a drawable at once (the loader's placeholder,
 * else empty), filled in when the loader has the bitmap; the text is then laid out again. A width
 * given in the tag's style (width:20px) sizes the picture, keeping its proportions.
 */
class HtmlImageGetter : Html.ImageGetter {
    private var textView: TextView? = null
    private var imageLoader: HtmlImageLoader? = null
    private val widths = HashMap<String, Int>()

    fun setTextView(textView: TextView) {
        this.textView = textView
    }

    fun setImageLoader(imageLoader: HtmlImageLoader?) {
        this.imageLoader = imageLoader
    }

    /**
     * Only tags with both a quoted src and a px width are recorded; a later tag with the same src
     * overwrites. For example, <img src='a.png' style='width:20px'> stores a.png as 20.
     */
    fun getImageSize(source: String?) {
        val img = Regex("<img[^>]*>", RegexOption.IGNORE_CASE)
        for (tag in img.findAll(source ?: "")) {
            val src = Regex("src\\s*=\\s*['\"]([^'\"]+)['\"]").find(tag.value)?.groupValues?.get(1) ?: continue
            val width = Regex("width\\s*:\\s*(\\d+)px").find(tag.value)?.groupValues?.get(1) ?: continue
            widths[src] = width.toInt()
        }
    }

    override fun getDrawable(source: String): Drawable {
        val holder = ImageHolder()
        // Without a loader the holder stays empty with zero bounds, so the image takes no space.
        val loader = imageLoader ?: return holder
        loader.defaultDrawable?.let { holder.setImage(it, it.intrinsicWidth, it.intrinsicHeight) }
        loader.loadImage(source, object : HtmlImageLoader.Callback {
            override fun onLoadComplete(bitmap: Bitmap) {
                val view = textView ?: return
                // The tag's px width is scaled by density like a dp value; without one the
                // bitmap's own width is used. It is then capped at getMaxWidth when that is
                // positive. For example, width 20 at density 3 gives 60, and a 200x100 bitmap is
                // then shown at 60x30.
                var width = widths[source]?.let { (it * view.resources.displayMetrics.density).toInt() } ?: bitmap.width
                val max = loader.getMaxWidth()
                if (max > 0 && width > max) width = max
                // Height keeps the bitmap's proportions; maxOf keeps a zero-width bitmap from
                // dividing by zero.
                holder.setImage(BitmapDrawable(view.resources, bitmap), width, width * bitmap.height / maxOf(1, bitmap.width))
                // Setting the text again makes the view lay out anew, so the holder's new bounds
                // take effect.
                view.text = view.text
            }

            override fun onLoadFailed() {
                loader.errorDrawable?.let { holder.setImage(it, it.intrinsicWidth, it.intrinsicHeight) }
            }
        })
        return holder
    }

    /**
     * Stands in for a picture until setImage: it draws nothing and has empty bounds, and setImage
     * sets the bounds of both drawables together.
     */
    private class ImageHolder : Drawable() {
        private var image: Drawable? = null

        fun setImage(drawable: Drawable, width: Int, height: Int) {
            drawable.setBounds(0, 0, width, height)
            setBounds(0, 0, width, height)
            image = drawable
        }

        override fun draw(canvas: Canvas) {
            image?.draw(canvas)
        }

        /**
         * Alpha and colour filters are ignored; the inner drawable is drawn as it is.
         */
        override fun setAlpha(alpha: Int) {}

        override fun setColorFilter(colorFilter: android.graphics.ColorFilter?) {}

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = android.graphics.PixelFormat.TRANSLUCENT
    }
}
