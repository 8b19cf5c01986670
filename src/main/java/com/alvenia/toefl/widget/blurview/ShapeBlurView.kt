/*
 * Renders the parent's drawing under this view into a small bitmap on each onDraw, blurs it in
 * place, stretches it back over the view and tints it. The rendering flag stops the nested
 * parent.draw from drawing this view into its own snapshot. Settings come from layout attributes
 * at construction and can be replaced by a Builder passed to refreshView, which keeps the corner
 * radius. Both turn the dp radius into pixels with the screen density.
 */
package com.alvenia.toefl.widget.blurview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.alvenia.toefl.R

/**
 * Shows a blurred copy of what its parent draws beneath it: the parent is drawn (without this view)
 * into a bitmap scaled down by the down-sample factor, box-blurred, drawn back over the view's
 * rounded rectangle and tinted with the overlay colour.
 */
class ShapeBlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var blurRadius: Float
    private var downSampleFactor: Float
    private var overlayColor: Int
    private var cornerRadius: Float
    /**
     * True only while parent.draw runs inside onDraw; the nested call to this view's onDraw sees
     * it and returns.
     */
    private var rendering = false
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val path = Path()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeBlurView)
        blurRadius = a.getFloat(R.styleable.ShapeBlurView_blur_radius, 10f) * resources.displayMetrics.density
        downSampleFactor = a.getInt(R.styleable.ShapeBlurView_blur_down_sample, 4).toFloat()
        overlayColor = a.getColor(R.styleable.ShapeBlurView_blur_overlay_color, 0x55FFFFFF)
        cornerRadius = a.getDimension(R.styleable.ShapeBlurView_blur_corner_radius, 0f)
        a.recycle()
    }

    fun refreshView(builder: Builder) {
        blurRadius = builder.blurRadius
        downSampleFactor = builder.downSampleFactor
        overlayColor = builder.overlayColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val parent = parent as? View
        if (rendering || parent == null || width == 0 || height == 0) return
        // Factors below 1 are treated as 1, so the bitmap is never larger than the view; factor 4
        // on a 400 × 200 view gives a 100 × 50 bitmap.
        val scale = 1f / downSampleFactor.coerceAtLeast(1f)
        val bitmap = Bitmap.createBitmap((width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val bitmapCanvas = Canvas(bitmap)
        bitmapCanvas.scale(scale, scale)
        // Shifts the parent's coordinates so this view's top-left corner lands at the bitmap's
        // origin; the shift sits inside the scale, so it is in full-size pixels.
        bitmapCanvas.translate(-left.toFloat(), -top.toFloat())
        rendering = true
        try {
            parent.draw(bitmapCanvas)
        } finally {
            rendering = false
        }
        // The radius shrinks with the bitmap: 10 dp at density 3 is 30 px, times 0.25 gives 7.
        boxBlur(bitmap, (blurRadius * scale).toInt().coerceAtLeast(1))
        path.reset()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        // The filtered paint smooths the small bitmap as it is stretched back to full size.
        canvas.drawBitmap(bitmap, null, Rect(0, 0, width, height), paint)
        canvas.drawColor(overlayColor)
        canvas.restore()
        // A new bitmap is made and freed on every draw.
        bitmap.recycle()
    }

    /** One horizontal and one vertical pass of a box blur of the given radius. */
    private fun boxBlur(bitmap: Bitmap, radius: Int) {
        // Each output pixel is the plain mean of each channel over up to 2 × radius + 1 pixels on
        // its row, then on its column; near edges the window is cut short and n counts only the
        // pixels taken, so n is at least 1.
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val out = IntArray(w * h)
        for (pass in 0..1) {
            val (len, lines) = if (pass == 0) w to h else h to w
            for (line in 0 until lines) {
                for (i in 0 until len) {
                    var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                    for (k in maxOf(0, i - radius)..minOf(len - 1, i + radius)) {
                        val c = pixels[if (pass == 0) line * w + k else k * w + line]
                        a += Color.alpha(c); r += Color.red(c); g += Color.green(c); b += Color.blue(c); n++
                    }
                    out[if (pass == 0) line * w + i else i * w + line] = Color.argb(a / n, r / n, g / n, b / n)
                }
            }
            // The row pass result becomes the input of the column pass.
            out.copyInto(pixels)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    /** Settings for refreshView; the blur radius is given in dp, as in the blur_radius attribute. */
    class Builder(private val context: Context) {
        var blurRadius = 10 * context.resources.displayMetrics.density
        var downSampleFactor = 4f
        var overlayColor = 0x55FFFFFF

        fun setBlurRadius(dp: Float) = apply { blurRadius = dp * context.resources.displayMetrics.density }
        fun setDownSampleFactor(factor: Float) = apply { downSampleFactor = factor }
        fun setOverlayColor(color: Int) = apply { overlayColor = color }
    }

    companion object {
        fun build(context: Context) = Builder(context)
    }
}
