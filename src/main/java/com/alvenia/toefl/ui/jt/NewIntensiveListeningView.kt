package com.alvenia.toefl.ui.jt

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.customizeView.PlayerUi
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup

/**
 * The intensive-listening screen: a header (back, mode title opening the mode picker, sentence
 * counter, collect and tips), the listen / read-aloud tabs and pages, the player bar, a floating
 * button for the display settings, and the view shown when the material has no sentences.
 */
class NewIntensiveListeningView(context: Context) : FrameLayout(context) {
    /** A round floating button showing the display setting's icon; it steps aside while the list scrolls. */
    class FloatCircle(context: Context) : FrameLayout(context) {
        val icon = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

        init {
            setBackgroundResource(R.drawable.bg_gray_round_12)
            // The icon is only a placeholder: its word stands over it.
            addView(TextView(context).apply { text = "显示"; gravity = Gravity.CENTER }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

        fun hide() {
            animate().alpha(0f).setDuration(200)
        }

        fun restore() {
            animate().alpha(1f).setDuration(200)
        }
    }

    private val dp = resources.displayMetrics.density
    private fun icon(res: Int) = ImageView(context).apply { setImageResource(res) }

    /** A word beside a control whose icon is only a placeholder. */
    private fun word(text: String) = TextView(context).apply {
        this.text = text
        setPadding((2 * dp).toInt(), 0, 0, 0)
    }

    val back = icon(R.mipmap.icon_nva_back)
    val title = TextView(context).apply {
        text = "精听模式"
        textSize = 16f
        typeface = Typeface.DEFAULT_BOLD
        gravity = Gravity.CENTER
    }
    val progress = TextView(context).apply { text = "0/0" }
    val collectIcon = icon(R.mipmap.icon_spaeking_collect)
    val tipIcon = icon(R.mipmap.ic_question)
    val tab = TabLayout(context)
    val viewPager = ViewPager2(context)
    val controller = PlayerUi(context)
    val floatCircle = FloatCircle(context).apply { icon.setImageResource(R.mipmap.ic_jingting_display1) }
    val emptyView: View = LayoutInflater.from(context).inflate(R.layout.jingting_empty_layout, this, false).apply {
        findViewById<TextView>(R.id.content).text = "暂无句子"
        visibility = View.GONE
    }

    init {
        setBackgroundColor(context.getColor(R.color.white))
        val size = (24 * dp).toInt()
        val header = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            val pad = (16 * dp).toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
            addView(back, LinearLayout.LayoutParams(size, size))
            addView(title, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(progress)
            addView(collectIcon, LinearLayout.LayoutParams(size, size).apply { marginStart = pad / 2 })
            addView(word("收藏"))
            addView(tipIcon, LinearLayout.LayoutParams(size, size).apply { marginStart = pad / 2 })
            addView(word("说明"))
        }
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(header)
            addView(tab)
            addView(viewPager, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
            addView(controller, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        })
        addView(floatCircle, LayoutParams((44 * dp).toInt(), (44 * dp).toInt(), Gravity.END or Gravity.BOTTOM).apply {
            setMargins(0, 0, (16 * dp).toInt(), (130 * dp).toInt())
        })
        addView(emptyView)
        // The title opens the mode picker: listening or read-aloud.
        title.setOnClickListener {
            XPopup.Builder(context).atView(title).asCustom(controller.dialogMode).show()
        }
    }
}
