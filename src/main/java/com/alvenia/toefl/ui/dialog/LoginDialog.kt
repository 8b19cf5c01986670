/*
 * Builds a fixed-size bottom-sheet login prompt whose body text has three bracketed phrases styled
 * as links. LoginDialog creates its LoginDialogView at construction. In onCreate it installs that
 * view as the content view, then replaces the body's plain text with a spannable copy of the same
 * string resource. LoginDialogView adds a title, the body and a button as children and stacks them
 * top to bottom, centered horizontally.
 */
package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.google.android.material.bottomsheet.BottomSheetDialog

class LoginDialog(context: Context) : BottomSheetDialog(context, R.style.bottom_sheet_dialog) {

    private val resources: Resources = context.resources
    /**
     * This is created along with the dialog, so its children, such as button, exist before
     * onCreate runs.
     */
    val view = LoginDialogView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)

        // This overwrites the plain text LoginDialogView set on content, adding the link spans.
        checkTextClick(view.content)
    }
    private fun checkTextClick(tv: TextView) {
        // Colors resolve against a new theme built from these resources, not the dialog's own
        // theme.
        fun getColor(colorId: Int) =
            ResourcesCompat.getColor(resources, colorId, resources.newTheme())

        val originText = resources.getText(R.string.login_dialog_content_text)
        val spannableText = SpannableStringBuilder()
        spannableText.apply {
            append(originText)
            // Each span starts at the phrase's first match and runs for the phrase's character
            // count: 12 here and 6 for the two below. The resource must contain every phrase, or
            // the start becomes -1.
            var index = originText.indexOf("《中国移动认证服务条款》")
            setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = getColor(R.color.text_blue)
                    // This keeps the link color but drops the default underline.
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {

                }
            }, index, index + 12, 0)

            index = originText.indexOf("《用户协议》")
            setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = getColor(R.color.text_blue)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {

                }
            }, index, index + 6, 0)

            index = originText.indexOf("《隐私政策》")
            setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = getColor(R.color.text_blue)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {

                }
            }, index, index + 6, 0)
        }

        tv.apply {
            // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
            movementMethod = LinkMovementMethod.getInstance()
            setText(spannableText, TextView.BufferType.SPANNABLE)
        }
    }


    class LoginDialogView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : CustomLayout(context, attrs, defStyleAttr) {

        val title = TextView(context).apply {
            text = context.getString(R.string.login_dialog_title)
            setTextSize(16f)
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColor(R.color.text_black))
            // Inside apply, addView resolves to the enclosing layout, so each property adds its
            // view as a child in declaration order. -2 is WRAP_CONTENT for both width and height.
            addView(this, -2, -2)
        }

        val content = TextView(context).apply {
            text = context.getString(R.string.login_dialog_content_text);
            setTextSize(10f)
            maxWidth = 282.dp
            setLineSpacing(2.dp.toFloat(), 1f)
            setTextColor(getColor(R.color.text_black))
            addView(this, -2, -2)
        }

        val button = TextView(context).apply {
            background = getDrawable(R.drawable.button_round_bg_home_color)
            text = context.getString(R.string.login_dialog_button_text)
            setTextColor(getColor(R.color.white))
            setTextSize(14f)
            gravity = Gravity.CENTER
            addView(this, 280.dp, 50.dp)
        }

        init {
            setBackground(getDrawable(R.drawable.bottom_sheet_dialog_bg))
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Child measurement is delegated to forEachAutoMeasure, and the incoming specs are
            // ignored.
            forEachAutoMeasure(this)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // This replaces whatever size super set, so the view is 375 by 208 dp whatever the
            // parent's specs are.
            setMeasuredDimension(375.dp, 208.dp)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            // Order matters: content is placed from title.bottom and button from content.bottom,
            // so each child must be laid out after the one above it. For example, a title 20 dp
            // tall ends at 50 dp, so content starts at 70 dp.
            layout(title, title.horizontalCenterX(), 30.dp)
            layout(content,content.horizontalCenterX(), title.bottom + 20.dp)
            layout(button,button.horizontalCenterX(), content.bottom + 27.dp)
        }
    }
}
