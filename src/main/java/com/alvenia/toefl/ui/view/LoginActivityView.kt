/*
 * Builds a phone-number login screen entirely in code on top of CustomLayout. Each child view is
 * created as a public property and added in init, either with a fixed dp size or with
 * wrap-content. onMeasureChildren auto-measures the children, and onLayout then positions them one
 * by one. Most positions are taken from the bounds of children placed just before them. The nested
 * CountryCode layout sits over the left end of the phone field, inside that field's padding. This
 * class attaches no listeners of its own.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R

class LoginActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): CustomLayout(context, attrs, defStyleAttr) {

    val bgView = View(context).apply {
        background = getDrawable(R.drawable.bg_mine)
    }
    val title = TextView(context).apply {
        text = "手机号登录"
        textSize = 20f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
    }
    val phoneLoginText = EditText(context).apply {
        this.background = getDrawable(R.drawable.button_bg_white)
        hint = "请输入手机号"
        inputType = InputType.TYPE_CLASS_NUMBER
        setHintTextColor(getColor(R.color.c_CCCDD6))
        setTextColor(getColor(R.color.text_black))
        // Assigning filters replaces any filters already on the field, and this one caps the phone
        // number at 11 characters.
        filters = arrayOf(InputFilter.LengthFilter(11))
        textSize = 14f
        // The 83dp left padding keeps typed text clear of CountryCode. onLayout puts CountryCode
        // 20dp inside this field, and CountryCode measures itself 53dp wide, so 20 + 53 = 73dp,
        // which leaves a 10dp gap before the text starts.
        setPadding(83.dp, 0, 0, 0)
    }
    /**
     * This is a sibling laid over the phone field rather than a child of it, and its size is fixed
     * by its own onMeasure.
     */
    val countryCode = CountryCode(context)

    val verificationCode = EditText(context).apply {
        background = getDrawable(R.drawable.button_bg_white)
        hint = "请输入验证码"
        setPadding(20.dp, 0, 0, 0)
        textSize = 14f
        inputType = InputType.TYPE_CLASS_NUMBER
        // Caps the verification code at six characters.
        filters = arrayOf(InputFilter.LengthFilter(6))
        setHintTextColor(getColor(R.color.c_CCCDD6))
        setTextColor(getColor(R.color.text_black))
    }

    val requestCode = TextView(context).apply {
        text = context.getString(R.string.obtain)
        textSize = 14f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_gray))
    }

    val checkImage = ImageView(context).apply {
        // The box starts in the unselected image, and nothing in this class swaps it.
        setImageResource(R.mipmap.icon_login_unselect)
    }
    val checkText = TextView(context).apply {
        text = context.getString(R.string.login_check_text)
        textSize = 12f
        setTextColor(getColor(R.color.text_black))
    }

    val loginButton = TextView(context).apply {
        background = getDrawable(R.drawable.button_round_bg_home_color)
        text = "登录/注册"
        setTextColor(getColor(R.color.white))
        textSize = 14f
        gravity = Gravity.CENTER
    }

    val skip = TextView(context).apply {
        background = getDrawable(R.drawable.button_bg_white)
        text = "跳过"
        setTextColor(getColor(R.color.main_home_text_color))
        textSize = 10f
        gravity = Gravity.CENTER
    }

    /**
     * The order of addView sets the drawing order. bgView is added first, so every later child
     * draws over the background.
     */
    init {
        addView(bgView, 375.dp, 360.dp)
        addView(title, wrapContent, wrapContent)
        addView(phoneLoginText, 280.dp, 50.dp)
        addView(countryCode, wrapContent, wrapContent)
        addView(verificationCode, 280.dp, 50.dp)
        addView(requestCode, wrapContent, wrapContent)
        addView(checkImage, 16.dp, 16.dp)
        addView(checkText, 260.dp, wrapContent)
        addView(loginButton, 280.dp, 50.dp)
        addView(skip, 44.dp, 22.dp)

    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    /**
     * The order of these calls matters because each line reads the left, right or bottom of a
     * child placed on an earlier line. View bounds are zero until a view is laid out, so moving
     * title.layout below phoneLoginText.layout would make the phone field use the title's stale or
     * zero bottom edge.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        bgView.layout(horizontalCenterX(bgView), 0)
        title.layout(horizontalCenterX(title), 94.dp)
        // The phone field's top is the title's top (94dp) plus the title's measured height, plus a
        // 40dp gap.
        phoneLoginText.layout(horizontalCenterX(phoneLoginText), title.bottom + 40.dp)
        countryCode.layout(phoneLoginText.left + 20.dp, inControlsVerticalCenter(countryCode, phoneLoginText))
        verificationCode.layout(horizontalCenterX(verificationCode), phoneLoginText.bottom + 20.dp)
        requestCode.layout(verificationCode.left + 20.dp, inControlsVerticalCenter(requestCode, verificationCode), true)
        // The agreement row starts 10dp inside the code field's left edge and 20dp below its
        // bottom. The text then follows 4dp to the right of the icon.
        checkImage.layout(verificationCode.left + 10.dp, verificationCode.bottom + 20.dp)
        checkText.layout(checkImage.right + 4.dp, inControlsVerticalCenter(checkText, checkImage))
        loginButton.layout(horizontalCenterX(loginButton), checkText.bottom + 92.dp)
        // This child uses fixed offsets and depends on no other child, so its position in this
        // sequence does not matter.
        skip.layout(16.dp, 56.dp, true)
    }

    /**
     * A small fixed-size layout that shows a code label followed by an expand icon, placed 4dp to
     * its right.
     */
    class CountryCode @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ): CustomLayout(context, attrs, defStyleAttr) {

        val code = TextView(context).apply {
            text = "+86"
            textSize = 16f
            setTextColor(getColor(R.color.main_home_text_color))
        }
        val image = ImageView(context).apply {
            setImageResource(R.mipmap.icon_login_expand)
        }

        init {
            addView(code, wrapContent, wrapContent)
            addView(image, 9.dp, 9.dp)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        /**
         * super.onMeasure is kept, but the later setMeasuredDimension call replaces whatever size
         * it set. The parent's specs are therefore ignored, and the size is always 53×20dp.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(53.dp, 20.dp)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            code.layout(0, verticalCenterTop(code))
            // The icon's x position is read from code.right, so code must be laid out first.
            image.layout(code.right + 4.dp, inControlsVerticalCenter(image, code))
        }
    }
}
