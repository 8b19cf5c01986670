/*
 * Shows an image in a dialog with a close icon below it, laid out by a nested CustomLayout
 * subclass. The dialog builds its AdvertisingDialogView once, when it is constructed. onCreate
 * then gives the window a transparent background, installs the view and makes the close icon
 * dismiss the dialog. The close icon starts GONE, so it cannot be tapped until some code makes it
 * visible.
 */
package com.alvenia.toefl.ui.customizeView

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class AdvertisingDialog(context: Context) : Dialog(context) {
    class AdvertisingDialogView(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : CustomLayout(context, attrs, defStyleAttr) {

        /**
         * The width is fixed at 320 through getDp, and the height -2 is WRAP_CONTENT, so the
         * image's own aspect sets how tall it is.
         */
        val imageView = ImageView(context).also { addView(it, getDp(320), -2) }
        val quit = ImageView(context).apply {
            visibility = View.GONE
            setImageResource(R.drawable.close)
        }.also { addView(it, getDp(37), getDp(37)) }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Height is the image plus the icon plus the 20 gap used in onLayout; for example, an
            // image of 400, an icon of 37 and a gap of 20 give 457.
            setMeasuredDimension(getDp(320), imageView.measuredHeight + quit.measuredHeight + getDp(20))
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            layout(imageView, horizontalCenterX(imageView), 0)
            // This reads imageView.bottom, so the image must be laid out first.
            layout(quit, horizontalCenterX(quit), imageView.bottom + getDp(20))
        }
    }

    /**
     * The view is created with the dialog, so callers can set the image or show the close icon
     * before show() runs onCreate.
     */
    val view = AdvertisingDialogView(context)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent decor background leaves only the custom view visible.
        window!!.decorView.setBackgroundColor(ResourcesCompat.getColor(context.resources,R.color.transparent,context.resources.newTheme()))
        setContentView(view)
        view.quit.setOnClickListener {
            dismiss()
        }
    }
}
