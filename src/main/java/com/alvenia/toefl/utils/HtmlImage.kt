/*
 * Supplies images for Html.fromHtml into a TextView, turning each img source into a Drawable that
 * paints a bitmap scaled to width getDp(343). Inline base64 PNG data is decoded at once. Other
 * sources are downloaded on the IO dispatcher, and the TextView is asked to lay out again once the
 * bitmap arrives. The bitmap property holds the most recently decoded image across calls.
 */
package com.alvenia.toefl.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.Base64
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL

class HtmlImage(val textView: TextView) : Html.ImageGetter {
    var bitmap: Bitmap? = null
    val scope: CoroutineScope = MainScope()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun getDrawable(source: String): Drawable {
        // Shared by the drawable and the download coroutine; draw paints nothing until it is set.
        var image: Bitmap? = null
        val drawable = object : Drawable() {
            override fun draw(canvas: Canvas) {
                image?.let { bitmap ->
                    val width = bitmap.width
                    val height = bitmap.height
                    val rect =
                        Rect(0, 0, getDp(343), (getDp(343f) / width * height).toInt())
                    canvas.drawBitmap(bitmap, null, rect, paint)
                }

            }

            override fun setAlpha(alpha: Int) {

            }

            override fun setColorFilter(colorFilter: ColorFilter?) {

            }

            @Deprecated("Deprecated in Java", ReplaceWith("0"))
            override fun getOpacity(): Int {
                return PixelFormat.UNKNOWN
            }
        }
        if (source.contains("data:image/png;base64")) {
            val bitmap = base64ToBitmap(source)
            this.bitmap = bitmap
            image = bitmap
            val width = bitmap.width
            val height = bitmap.height
            drawable.setBounds(Rect(0, 0, getDp(343), (getDp(343f) / width * height).toInt()))
        } else {
            // If the stream throws IOException, image stays null and the drawable stays blank.
            scope.launch(Dispatchers.IO) {
                try {
                    val url = URL(source)
                    image = url.openStream().use { BitmapFactory.decodeStream(it) }
                    bitmap = image
                    withContext(Dispatchers.Main) {
                        textView.requestLayout()
                    }
                } catch (e: IOException) {
                }
            }
            // Placeholder bounds of getDp(343) by getDp(200) are set before the download finishes.
            drawable.setBounds(0, 0, getDp(343), getDp(200))
        }
        return drawable
    }

    private fun base64ToBitmap(base64String: String): Bitmap {
        // Takes the text after the first comma of the data URI, so a source with no comma throws
        // here.
        val imageBytes = base64String.split(",")[1]
        val bytes = Base64.decode(imageBytes, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
