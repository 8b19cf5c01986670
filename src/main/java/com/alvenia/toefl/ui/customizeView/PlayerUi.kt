/*
 * Builds a player control bar in code, 115dp tall, with a hairline on top, elapsed and total time
 * labels on either side of a seek bar, and a row of five icon buttons, each with a caption under
 * it. Children are created and added in property-initializer order. Their measuring is handed to
 * forEachAutoMeasure, and onLayout places them at fixed dp offsets. The display-settings and
 * play-settings buttons open lazily created dialogs through XPopup, anchored above topLine. The
 * display dialog's iconRes LiveData sets the language button's image.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.dialog.BottomSheetContentSettingDlg
import com.alvenia.toefl.ui.dialog.BottomSheetModeDlg
import com.alvenia.toefl.ui.dialog.BottomSheetSettingDlg
import com.alvenia.toefl.ui.view.CustomLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

class PlayerUi @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CustomLayout(context, attrs, defStyle) {

    init {
        setBackgroundColor(getColor(R.color.white))
    }

    /**
     * -1 is MATCH_PARENT, so the line spans the bar at half a dp tall; both popups use it as their
     * anchor, so it must stay attached.
     */
    val topLine: View = View(context).apply {
        setBackgroundColor(getColor(R.color.c_F3F3F3))
        addView(this, -1, getDp(0.5))
    }

    /**
     * Starts at 00:00; nothing in this class updates it or duration, and -2 is WRAP_CONTENT.
     */
    val currentPosition: TextView = TextView(context).apply {
        text = "00:00"
        textSize = 10f
        setTextColor(getColor(R.color.c_CCCDD6))

        addView(this, -2, -2)
    }

    val duration: TextView = TextView(context).apply {
        textSize = 10f
        text = "00:00"
        setTextColor(getColor(R.color.c_CCCDD6))
        addView(this, -2, -2)
    }

    //进度条
    val progress: SeekBar = SeekBar(context, null, 0, R.style.Widget_SeekBar_Listening).apply {
        setPadding(getDp(8), 0, getDp(8), 0)
        // Fixed at 287dp wide, and the 8dp padding on each side sits inside that width; onLayout
        // places it vertically relative to currentPosition.
        addView(this, getDp(287), -2)
    }

    //切换语言
    val switchLanguage: ImageView = ImageView(context).apply {
        setImageResource(R.mipmap.ic_jingting_display1)
        addView(this, getDp(33), getDp(33))
        // Each tap builds a new popup around the same lazy dialogString, shown above topLine with
        // dragging off and click-through on. The dialog's iconRes LiveData then sets this button's
        // image, and the cast requires the dialog to be a LifecycleOwner or the tap throws
        // ClassCastException.
        setOnClickListener {
            XPopup.Builder(context)
                .atView(topLine)
                .popupPosition(PopupPosition.Top)
                .enableDrag(false)
                .isClickThrough(true)
                .asCustom(dialogString.also { dlg ->
                    dlg.iconRes.observe(dlg as LifecycleOwner) {
                        this@apply.setImageResource(it)
                    }
                })
                .show()
        }
    }

    /**
     * Created on first use, which comes after construction, so the listener above can refer to it;
     * the same instance serves every tap and showString.
     */
    val dialogString: BottomSheetContentSettingDlg by lazy { BottomSheetContentSettingDlg(context) }

    val previous: ImageView = ImageView(context).apply {
        setImageResource(R.mipmap.ic_jingting_shang)
        addView(this, getDp(28), getDp(28))
    }

    val play: ImageView = ImageView(context).apply {
        // No image is set here, so the button stays blank until something else sets one.
        addView(this, getDp(40), getDp(40))
    }

    val next: ImageView = ImageView(context).apply {
        setImageResource(R.mipmap.ic_jingting_xia)
        addView(this, getDp(28), getDp(28))
    }

    val setting: ImageView = ImageView(context).apply {
        setImageResource(R.mipmap.ic_jingting_function)
        // Opens dialogSetting the same way as the display popup, but no observer is attached.
        setOnClickListener {
            XPopup.Builder(context)
                .atView(topLine)
                .popupPosition(PopupPosition.Top)
                .enableDrag(false)
                .isClickThrough(true)
                .asCustom(dialogSetting)
                .show()
        }
        addView(this, getDp(33), getDp(33))
    }

    val dialogSetting: BottomSheetSettingDlg by lazy { BottomSheetSettingDlg(context) }

    /** The listening / read-aloud mode picker. */
    val dialogMode: BottomSheetModeDlg by lazy { BottomSheetModeDlg(context) }

    /** A word under a control whose icon is only a placeholder. */
    private fun word(control: View, text: String) = control to TextView(context).apply {
        this.text = text
        textSize = 11f
        setTextColor(getColor(R.color.text_gray2))
        addView(this, -2, -2)
    }

    /**
     * Must stay below the five controls: property initializers run in order, so declaring this
     * earlier would pair captions with controls that are still null.
     */
    private val words = listOf(
        word(switchLanguage, "显示设置"), word(previous, "上一句"), word(play, "播放/暂停"),
        word(next, "下一句"), word(setting, "播放设置")
    )

    /** Opens the display settings, as the language button does. */
    fun showString() {
        // performClick runs the listener itself, so the popup and its icon observer are set up
        // just as for a real tap.
        switchLanguage.performClick()
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Child measuring is left to forEachAutoMeasure; the incoming specs are not used here.
        forEachAutoMeasure(this@PlayerUi)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width takes the spec's size whatever its mode, and height is fixed at 115dp, which the
        // caption row at 96dp must fit inside.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getDp(115))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(topLine, horizontalCenterX(this, topLine), 0)
        layout(currentPosition, getDp(16), getDp(17))
        layout(duration, getDp(16), getDp(17), fromRight = true)
        // currentPosition must already be laid out, because progress is placed relative to it.
        layout(
            progress,
            horizontalCenterX(this, progress),
            inControlsVerticalCenter(progress, currentPosition)
        )
        layout(switchLanguage, getDp(16), getDp(57))
        // previous and next use fixed left offsets (103dp, 245dp) that do not depend on the bar's
        // width, unlike play, which goes through horizontalCenterX.
        layout(previous, getDp(103), getDp(61))
        layout(play, horizontalCenterX(this, play), getDp(54))
        layout(next, getDp(245), getDp(61))
        layout(setting, getDp(16), getDp(57), fromRight = true)
        // The words share one line under the controls, each centred under its own.
        words.forEach { (control, word) -> layout(word, inControlsCenter(word, control), getDp(96)) }
    }

}
