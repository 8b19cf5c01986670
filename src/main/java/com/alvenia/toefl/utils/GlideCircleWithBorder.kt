/*
 * Draws a Glide image as a centred circle with a coloured ring. transform crops the image to a
 * square on its shorter side by shifting the shader, fills a circle with the image, and strokes
 * the ring on the same radius.
 */
package com.alvenia.toefl.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** A Glide transformation: the image cut to a circle with a border borderWidth dp wide. */
class GlideCircleWithBorder(context: Context, borderWidth: Int, private val borderColor: Int) : BitmapTransformation() {
    /**
     * The width is given in dp and turned into pixels: 2 dp at density 3 gives 6 px.
     */
    private val border = borderWidth * context.resources.displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val size = minOf(toTransform.width, toTransform.height)
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val radius = size / 2f
        val image = Paint(Paint.ANTI_ALIAS_FLAG)
        image.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(android.graphics.Matrix().apply {
                // Shifts the bitmap so its centre lands in the square: a 200×100 image moves left
                // by 50 px.
                setTranslate(-(toTransform.width - size) / 2f, -(toTransform.height - size) / 2f)
            })
        }
        // Both circles use the radius minus half the border, so the centred stroke ends at the
        // square's edge: size 100 and border 6 give radius 47, and the ring spans 44 to 50.
        canvas.drawCircle(radius, radius, radius - border / 2, image)
        val ring = Paint(Paint.ANTI_ALIAS_FLAG)
        ring.style = Paint.Style.STROKE
        ring.color = borderColor
        ring.strokeWidth = border
        canvas.drawCircle(radius, radius, radius - border / 2, ring)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key holds the border in pixels and the colour, so results with other borders or
        // colours are cached apart.
        messageDigest.update("GlideCircleWithBorder$border$borderColor".toByteArray())
    }
}
