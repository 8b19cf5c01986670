/*
 * Base ViewGroup for layouts that measure and place their children in code rather than by XML
 * rules. onMeasure lets the platform set this layout's own size first, then hands off to the
 * subclass's onMeasureChildren. That method usually calls autoMeasure or forEachAutoMeasure, which
 * turn each child's LayoutParams into measure specs. The subclass's onLayout then places children
 * with layout(), using the position helpers below; these read measured sizes, and some read the
 * edges of anchors that are already placed. Unit conversions and resource lookups are shared as
 * extensions, so subclasses can write 8.dp or R.color.x.getColor().
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.BarUtils

abstract class CustomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Rounds to the nearest pixel for non-negative values: at density 2, 0.5.dp is 1.0 + 0.5 =
     * 1.5, truncated to 1; at density 3 it is 2.
     */
    protected val Int.dp get() = (this * resources.displayMetrics.density + 0.5f).toInt()
    protected val Double.dp get() = (this * resources.displayMetrics.density + 0.5f).toInt()
    // Scales a value given for a 375-wide design to the screen width
    protected val Int.px get() = (this / 375f * context.resources.displayMetrics.widthPixels).toInt()
    protected val Int.sp get() = this / resources.displayMetrics.scaledDensity
    /**
     * Read once when the view is constructed; it is 0 in the layout editor preview, where
     * isInEditMode is true.
     */
    protected val statusBarHeight = if (isInEditMode) 0 else BarUtils.getStatusBarHeight()
    /**
     * Resources are resolved against a newly created empty theme, not the theme of the view's
     * context; the !! throws if no drawable comes back.
     */
    protected fun Int.getDrawable() = ResourcesCompat.getDrawable(resources, this, resources.newTheme())!!
    fun Int.getColor() = resources.getColor(this, resources.newTheme())
    protected fun Int.getColorList(): ColorStateList = resources.getColorStateList(this, resources.newTheme())

    // The forms the subclasses call: getDp(8), getColor(R.color.x), getDrawable(R.drawable.x).
    @JvmName("dpOf") fun getDp(value: Int) = value.dp
    @JvmName("dpOfFloat") fun getDp(value: Float) = value.toDouble().dp
    @JvmName("dpOfDouble") fun getDp(value: Double) = value.dp
    @JvmName("colorOf") fun getColor(id: Int) = id.getColor()
    @JvmName("drawableOf") fun getDrawable(id: Int) = id.getDrawable()
    @JvmName("colorListOf") protected fun getColorList(id: Int) = id.getColorList()

    /**
     * Used when a child is added without params; inside this class LayoutParams is the nested
     * margin-aware type, so such children get full width and wrapped height.
     */
    override fun generateDefaultLayoutParams() = LayoutParams(matchParent, wrapContent)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Must run first: it sets this layout's measured size, which the MATCH_PARENT case of the
        // default measure specs reads while children are measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        onMeasureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    protected abstract fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int)

    protected fun autoMeasure(view: View) {
        // Gone children are not measured, and layout skips them too.
        if (view.visibility == View.GONE) return
        view.measure(defaultWidthMeasureSpec(view, this), defaultHeightMeasureSpec(view, this))
    }

    protected fun forEachAutoMeasure(view: View = this) {
        // Goes over this layout's own children in index order.
        for (i in 0 until childCount){
            autoMeasure(getChildAt(i))
        }
    }

    /**
     * Places the child at its measured size with its top-left at (x, y); with fromRight, x is the
     * gap from this layout's right edge, e.g. width 1080, x 16 and child width 60 give left 1004.
     */
    protected fun layout(view: View, x: Int, y: Int, fromRight: Boolean = false) {
        if (view.visibility == View.GONE) return
        if (!fromRight) view.layout(x, y, x + view.measuredWidth, y + view.measuredHeight)
        else layout(view, measuredWidth - x - view.measuredWidth, y)
    }

    // The form the subclasses call: child.layout(x, y).
    @JvmName("layoutChild")
    protected fun View.layout(x: Int, y: Int, fromRight: Boolean = false) = this@CustomLayout.layout(this, x, y, fromRight)

    /**
     * Margins count only when the params are MarginLayoutParams; any other params add 0.
     */
    protected fun View.getMeasuredWidthWithMargins(): Int {
        val left = ((layoutParams as? MarginLayoutParams)?.leftMargin ?: 0)
        val right = ((layoutParams as? MarginLayoutParams)?.rightMargin ?: 0)
        return measuredWidth + left + right
    }

    protected fun View.getMeasuredHeightWithMargins(): Int {
        val top = ((layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        val bottom =
            ((layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
        return measuredHeight + top + bottom
    }

    /**
     * MATCH_PARENT (-1) takes this layout's measured width exactly, WRAP_CONTENT (-2) becomes
     * AT_MOST with Int.MAX_VALUE as the limit so the child sizes itself, and any other value is
     * used as an exact pixel size; a width of 0 throws, so such children need their own measure
     * call in the subclass.
     */
    protected fun defaultWidthMeasureSpec(view: View, parentView: ViewGroup): Int {
        return when (view.layoutParams.width) {
            0 -> throw IllegalAccessException("Need special treatment for $view")
            -1 -> parentView.measuredWidth.toExactlyMeasureSpec()
            -2 -> Int.MAX_VALUE.toAtMostMeasureSpec()
            else -> view.layoutParams.width.toExactlyMeasureSpec()
        }
    }

    /**
     * Same mapping as defaultWidthMeasureSpec, applied to the height against this layout's
     * measured height.
     */
    protected fun defaultHeightMeasureSpec(view: View, parentView: ViewGroup): Int {
        return when (view.layoutParams.height) {
            0 -> throw IllegalAccessException("Need special treatment for $view")
            -1 -> parentView.measuredHeight.toExactlyMeasureSpec()
            -2 -> Int.MAX_VALUE.toAtMostMeasureSpec()
            else -> view.layoutParams.height.toExactlyMeasureSpec()
        }
    }

    protected fun Int.toExactlyMeasureSpec() = MeasureSpec.makeMeasureSpec(this, MeasureSpec.EXACTLY)
    protected fun Int.toAtMostMeasureSpec() = MeasureSpec.makeMeasureSpec(this, MeasureSpec.AT_MOST)

    /**
     * Builds params with the given size and lets the caller set margins on them before the child
     * is attached.
     */
    fun addView(child: View, width: Int, height: Int, apply: LayoutParams.() -> Unit) {
        val lp = LayoutParams(width, height)
        lp.apply()
        super.addView(child, lp)
    }

    class LayoutParams(width: Int, height: Int) : MarginLayoutParams(width, height) {
        companion object {
            const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
            const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    fun View.overScrollNever() {
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * Left offset that centers child inside the receiver, e.g. (1080 - 200) / 2 = 440; the
     * no-argument View form below centers against this layout.
     */
    fun ViewGroup.horizontalCenterX(child: View) = (measuredWidth - child.measuredWidth) / 2
    @JvmName("horizontalCenterXOf") fun horizontalCenterX(parent: ViewGroup, child: View) = parent.horizontalCenterX(child)
    fun View.horizontalCenterX() = this@CustomLayout.horizontalCenterX(this)

    fun ViewGroup.verticalCenterTop(child: View) = (measuredHeight - child.measuredHeight) / 2
    @JvmName("verticalCenterTopOf") fun verticalCenterTop(parent: ViewGroup, child: View) = parent.verticalCenterTop(child)

    /**
     * Top for view so that its bottom edge sits bottom pixels above the receiver's bottom.
     */
    fun ViewGroup.fromBottom(view: View, bottom: Int) = measuredHeight - bottom - view.measuredHeight
    @JvmName("fromBottomOf") fun fromBottom(parent: ViewGroup, view: View, bottom: Int) = parent.fromBottom(view, bottom)

    /**
     * Top for the receiver so it is vertically centered on view; reads view.top, so view must
     * already be laid out.
     */
    fun View.inControlsVerticalCenter(view: View) = view.top + (view.measuredHeight - measuredHeight) / 2
    @JvmName("inControlsVerticalCenterOf") fun inControlsVerticalCenter(view: View, anchor: View) = view.inControlsVerticalCenter(anchor)


    /**
     * Left for the receiver so it is horizontally centered on view, which must already be laid
     * out.
     */
    fun View.inControlsCenter(view: View) = view.left + (view.measuredWidth - measuredWidth) / 2
    @JvmName("inControlsCenterOf") fun inControlsCenter(view: View, anchor: View) = view.inControlsCenter(anchor)

    /**
     * Left for the receiver so its right edge ends distance pixels before view's left edge.
     */
    fun View.distanceFrom(view: View, distance: Int) = view.left - distance - measuredWidth

    /**
     * Splits view's width into num equal slots and centers the receiver in slot index, counted
     * from 1, offset by view.left.
     */
    fun View.percentageCenter(view: View, num: Int, index: Int) =
        view.left + (view.measuredWidth / num) * (index - 1) + (view.measuredWidth / num - measuredWidth) / 2

    /**
     * Same without an anchor: width 300, num 3, index 2 and a 40-wide child give 100 * 1 + (100 -
     * 40) / 2 = 130.
     */
    fun View.percentageCenter(width: Int, num: Int, index: Int) =
        ((width / num) * (index - 1) + ((width / num - measuredWidth) / 2))
    @JvmName("percentageCenterOf") fun percentageCenter(child: View, view: View, num: Int, index: Int) = child.percentageCenter(view, num, index)
    @JvmName("percentageCenterOfWidth") fun percentageCenter(child: View, width: Int, num: Int, index: Int) = child.percentageCenter(width, num, index)

    /**
     * A gone view counts as 0 high, so stacking code can add heights without checks.
     */
    fun heightWithGone(view: View) = if (view.visibility == View.GONE) 0 else view.measuredHeight

    /**
     * Top for the receiver so its bottom sits on textView's text baseline; textView must already
     * be laid out.
     */
    fun View.onTextBaseLine(textView: TextView) = textView.top + textView.baseline - measuredHeight
    @JvmName("onTextBaseLineOf") fun onTextBaseLine(view: View, textView: TextView) = view.onTextBaseLine(textView)
}

fun View.transparentBackground() {
    setBackgroundColor(Color.TRANSPARENT)
}

const val matchParent = ViewGroup.LayoutParams.MATCH_PARENT

const val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT

/**
 * The cast throws if the view has no parent or its parent is not a ViewGroup.
 */
fun View.getParentView(): ViewGroup {
    return parent as ViewGroup
}
