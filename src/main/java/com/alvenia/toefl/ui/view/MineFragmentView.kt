/*
 * Builds a profile screen: a fixed background image at the top, with a full-screen
 * NestedScrollView over it holding one vertical column of sections. The column contains, in order,
 * an avatar row, a hidden VIP view, a hidden class card, a hidden list, a MineTopView, an inflated
 * learning-density block and a white card of setting rows. Kotlin runs property initializers in
 * declaration order, and each apply adds its view to a parent declared above it, so moving a
 * declaration changes both the on-screen order and whether the parent exists yet. The nested row
 * classes each set their own height and place children left to right, starting from the previous
 * child's right edge.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.alvenia.toefl.R
import com.alvenia.toefl.ui.customizeView.VIPView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel

class MineFragmentView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    /**
     * Added first, so it is child index 0 and draws beneath the scroll view. Because -1 is
     * MATCH_PARENT, FIT_XY stretches the image across the full width at a fixed 364dp height.
     */
    val bgView = ImageView(context).apply {
        setImageResource(R.drawable.bg_mine)
        scaleType = ImageView.ScaleType.FIT_XY
        addView(this, -1, 364.dp)
    }

    /**
     * Inside this apply, a bare addView would resolve to the NestedScrollView itself, so the outer
     * receiver is named explicitly. The -1, -1 size makes it fill this layout.
     */
    val scrollView = NestedScrollView(context).apply {
        this@MineFragmentView.addView(this, -1, -1)
    }

    /**
     * A NestedScrollView hosts only one direct child, so every scrolling section goes into this
     * single column. It must stay declared before the properties below, because their initializers
     * add views to it.
     */
    val layout = LinearLayout(context).apply {
        this.orientation = LinearLayout.VERTICAL
        this.gravity = Gravity.CENTER_HORIZONTAL
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, 0, 0, 10.dp)
        scrollView.addView(this, params)
    }

    val avatarView = AvatarView(context).apply {
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // The 66dp top margin pushes the avatar row down onto the 364dp background image.
        params.setMargins(0, 66.dp, 0, 0)
        layout.addView(this, params)
    }

    val vipView = VIPView(context).apply {
        // Starts GONE, so it takes no space in the column until its visibility is changed. myClass
        // and recycler below start the same way.
        visibility = View.GONE
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, 20.dp, 0, 0)
        layout.addView(this, params)
    }

    val myClass = MyClass(context).apply {
        visibility = View.GONE
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        params.setMargins(16.dp, 12.dp, 16.dp, 0)
        layout.addView(this, params)
    }

    val recycler = RecyclerView(context).apply {
        visibility = View.GONE
        // Overscroll effects are switched off, so the list shows no edge effect of its own inside
        // the outer scroll view.
        overScrollMode = View.OVER_SCROLL_NEVER
        background = getDrawable(R.drawable.bg_comm_white)
        layout.addView(
            this, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply { setMargins(16.dp, 8.dp, 16.dp, 0) })
    }

    val mTopView = MineTopView(context).apply {
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        params.setMargins(16.dp, 8.dp, 16.dp, 0)
        layout.addView(this, params)
    }

    /**
     * Inflated with a null root, so any layout_ attributes on the XML root are ignored and the
     * params built here decide its size and margins.
     */
    val learingDesity = LayoutInflater.from(context).inflate(R.layout.learning_density, null).apply {
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        params.setMargins(16.dp, 8.dp, 16.dp, 0)
        layout.addView(this, params)
    }

    val settingLayout = LinearLayout(context).apply {
        this.background = getDrawable(R.drawable.bg_comm_white)
        this.orientation = LinearLayout.VERTICAL

        // The card wraps its width, but each SettingItem measures to the full size of its width
        // spec. The rows, and therefore the card, still span the column minus the 16dp margins.
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        this.setPadding(0, 5.dp, 0, 5.dp)
        params.setMargins(16.dp, 12.dp, 16.dp, 0)
        layout.addView(this, params)
    }

    /**
     * Hidden with GONE, so moreApp is the first row the card shows.
     */
    val shareToFriend = SettingItem(context).apply {
        icon.setImageResource(R.mipmap.icon_mine_share)
        title.text = "分享给好友"
        visibility = View.GONE
        settingLayout.addView(this, -2, -2)
    }

    val moreApp = SettingItem(context).apply {
        icon.setImageResource(R.mipmap.ic_moreapp)
        title.text = "更多应用"
        // This is the only row that shows rightIcon. Its rightText stays INVISIBLE, which keeps
        // its space but does not draw it.
        rightIcon.setImageResource(R.mipmap.icon_ys)
        rightIcon.visibility = View.VISIBLE
        settingLayout.addView(this, -2, -2)
    }

    val encourage = SettingItem(context).apply {
        icon.setImageResource(R.mipmap.icon_mine_like)
        title.text = "鼓励一下"
        settingLayout.addView(this, -2, -2)
    }

    val help = SettingItem(context).apply {
        icon.setImageResource(R.mipmap.icon_mine_help)
        title.text = "帮助与反馈"
        settingLayout.addView(this, -2, -2)
    }

    val version = SettingItem(context).apply {
        icon.setImageResource(R.mipmap.icon_mine_version)
        // Reveals the default "1.0" text set in SettingItem; nothing in this file replaces it.
        rightText.visibility = View.VISIBLE
        title.text = "版本详情"
        settingLayout.addView(this, -2, -2)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The background is pinned to the top-left and does not scroll. The scroll view is centred
        // horizontally at the top and draws above the background because it was added later.
        layout(bgView, 0, 0)
        layout(scrollView, horizontalCenterX(scrollView), 0)
    }

    class AvatarView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CustomLayout(context, attrs, defStyleAttr) {

        /**
         * RelativeCornerSize(0.5F) makes each corner radius half the view's size, so the 64dp
         * square is drawn as a circle.
         */
        val avatar = ShapeableImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            shapeAppearanceModel = ShapeAppearanceModel.Builder().setAllCornerSizes(
                RelativeCornerSize(0.5F)
            ).build()
            strokeWidth = 1.dp.toFloat()
            setStrokeColor(getColorList(R.color.white))
            setImageResource(R.drawable.avatar_test)
            val divider = 1.dp
            // Padding equal to the 1dp stroke insets the picture so it sits inside the ring.
            setPadding(divider, divider, divider, divider)
            addView(this, 64.dp, 64.dp)
        }

        val nickName = TextView(context).apply {
            text = "生椰拿铁"
            textSize = 16F
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColor(R.color.text_black))
            addView(this, -2, -2)
        }

        val member = ImageView(context).apply {
            visibility = View.GONE
            setImageResource(R.mipmap.icon_mine_novip)
            addView(this, 40.dp, 40.dp)
        }

        val setting = ImageView(context).apply {
            setImageResource(R.mipmap.icon_mine_setting)
            addView(this, 24.dp, 24.dp)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // After super measures the children, the size is overridden to a fixed 375dp by 64dp,
            // whatever the parent's spec says.
            setMeasuredDimension(375.dp, 64.dp)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            // The calls must run in this order because each later left edge reads the right edge
            // set by the call before it. For example, avatar spans 16dp to 80dp, so nickName
            // starts at 92dp and member at nickName.right + 8dp.
            layout(avatar, 16.dp, verticalCenterTop(avatar))
            layout(nickName, avatar.right + 12.dp, verticalCenterTop(nickName))
            layout(member, nickName.right + 8.dp, verticalCenterTop(member))
            layout(setting, 16.dp, verticalCenterTop(setting), true)
        }
    }

    class MyClass(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CustomLayout(context, attrs, defStyleAttr) {

        /**
         * Kotlin runs this init block before the property initializers that follow it, so the
         * white background is set before any child is added.
         */
        init {
            background = getDrawable(R.drawable.bg_comm_white)
        }

        val icon = ImageView(context).apply {
            setImageResource(R.mipmap.icon_mine_class)
            addView(this, 24.dp, 24.dp)
        }

        val name = TextView(context).apply {
            text = "我的课堂"
            textSize = 16F
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColor(R.color.text_black))
            addView(this, -2, -2)
        }

        val enterText = TextView(context).apply {
            text = "立即前往"
            textSize = 12F
            setTextColor(getColor(R.color.c_CCCDD6))
            addView(this, -2, -2)
        }

        val iconEnter = ImageView(context).apply {
            setImageResource(R.mipmap.icon_mine_next)
            addView(this, 16.dp, 16.dp)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // The width is taken from the spec size in any mode, so the card fills the width the
            // column offers minus its 16dp margins. The height is fixed at 64dp.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 64.dp)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            layout(icon, 16.dp, verticalCenterTop(icon))
            // With the 24dp icon at 16dp, the name starts at 16 + 24 + 8 = 48dp.
            layout(name, icon.right + 8.dp, verticalCenterTop(name))
            // The link text is placed from the right edge, just before the arrow, so it stays
            // right-aligned whatever the title length or screen width.
            layout(enterText, 16.dp + iconEnter.measuredWidth, verticalCenterTop(enterText), true)
            layout(iconEnter, 16.dp, verticalCenterTop(iconEnter), true)
        }
    }

    class SettingItem(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CustomLayout(context, attrs, defStyleAttr) {

        /**
         * This share icon and the title below are defaults; every row built in MineFragmentView
         * overwrites them.
         */
        val icon = ImageView(context).apply {
            setImageResource(R.mipmap.icon_mine_share)
            addView(this, 16.dp, 16.dp)
        }

        val title = TextView(context).apply {
            text = "分享给好友"
            textSize = 14F
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColor(R.color.text_black))
            addView(this, -2, -2)
        }

        val enterIcon = ImageView(context).apply {
            setImageResource(R.mipmap.enter)
            addView(this, 16.dp, 16.dp)
        }

        /**
         * rightIcon starts GONE and rightText starts INVISIBLE, so a row shows neither unless a
         * caller changes them, as moreApp and version do.
         */
        val rightIcon = ImageView(context).apply {
            visibility = View.GONE
            addView(this, 20.dp, 20.dp)
        }

        val rightText = TextView(context).apply {
            text = "1.0"
            textSize = 14F
            setTextColor(getColor(R.color.text_black))
            visibility = View.INVISIBLE
            addView(this, -2, -2)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Same sizing rule as MyClass: the spec's width and a fixed 64dp height. This is what
            // lets the rows fill the wrap-content settings card.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 64.dp)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            layout(icon, 16.dp, verticalCenterTop(icon))
            // The title starts at 16 + 16 + 8 = 40dp, just after the 16dp icon.
            layout(title, icon.right + 8.dp, verticalCenterTop(title))
            layout(enterIcon, 16.dp, verticalCenterTop(enterIcon), true)
            // rightText and rightIcon share the same 44dp offset and flag, so they occupy the same
            // spot. enterIcon uses 16dp and is 16dp wide, leaving a 12dp step between the two
            // offsets. No row in this file shows both at once.
            layout(rightText, 44.dp, verticalCenterTop(rightText), true)
            layout(rightIcon, 44.dp, verticalCenterTop(rightIcon), true)
        }
    }

}
