/*
 * Builds the settings panel in code as a column of titled radio groups, where every option carries
 * its own view id so callers can check or read a selection by id. label and group append to the
 * column as they run, so the declaration order of the public properties is also the on-screen
 * order. The sheet holds no selection state and no listeners; callers attach them to the exposed
 * groups.
 */
package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alvenia.toefl.R
import com.lxj.xpopup.core.BasePopupView

/**
 * Intensive listening's play settings: speed, play mode, and the interval and loop count that only
 * the repeat-sentence mode uses (toast and toast1 say so while they are off).
 */
class BottomSheetSettingDlg(context: Context) : BasePopupView(context) {
    /**
     * Declared before every group and label, since each of them adds itself to this column while
     * being initialised.
     */
    private val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(context.getColor(R.color.white))
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        this@BottomSheetSettingDlg.addView(this)
    }

    private fun label(text: String) = TextView(context).apply {
        this.text = text
        content.addView(this)
    }

    /**
     * Adds the title label, then a horizontal group with one radio button per pair. For example,
     * speed gets five buttons, 0.5x to 2.0x, with ids speed_mode_1 to speed_mode_5.
     */
    private fun group(id: Int, title: String, options: List<Pair<Int, String>>): RadioGroup {
        label(title)
        return RadioGroup(context).apply {
            this.id = id
            orientation = RadioGroup.HORIZONTAL
            options.forEach { (optionId, text) -> addView(RadioButton(context).apply { this.id = optionId; this.text = text }) }
            content.addView(this)
        }
    }

    val speed = group(R.id.radio_group_play_speed, "播放速度", listOf(
        R.id.speed_mode_1 to "0.5x", R.id.speed_mode_2 to "0.8x", R.id.speed_mode_3 to "1.0x",
        R.id.speed_mode_4 to "1.5x", R.id.speed_mode_5 to "2.0x"))
    val mode = group(R.id.radio_group_mode, "播放模式", listOf(
        R.id.mode_1 to "单句暂停", R.id.mode_2 to "单句循环", R.id.mode_3 to "顺序播放", R.id.mode_4 to "全文循环"))
    val interval = group(R.id.radio_group_interval, "循环间隔", listOf(
        R.id.interval_1 to "0秒", R.id.interval_2 to "1秒", R.id.interval_3 to "2秒", R.id.interval_4 to "3秒", R.id.interval_5 to "5秒"))
    /**
     * Declared right after the interval group, so the note appears directly under it.
     */
    val toast = label("仅单句循环模式可设置循环间隔")
    val circulateTimes = group(R.id.play_mode, "循环次数", listOf(
        R.id.loop_time_1 to "1次", R.id.loop_time_2 to "2次", R.id.loop_time_3 to "3次", R.id.loop_time_4 to "4次", R.id.loop_time_5 to "5次"))
    val toast1 = label("仅单句循环模式可设置循环次数")
}
