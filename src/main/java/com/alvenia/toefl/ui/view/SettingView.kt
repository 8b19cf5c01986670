/*
 * Builds the settings page in code. At the top is a bar with a back arrow and a centred bold
 * title. Below it, a scroll view holds ten 56dp rows in a fixed order. Every row is a public
 * field, so the owning screen attaches click listeners, fills the right-hand text through
 * setRightText or drives the switch. The view performs no action itself. Only the
 * personalised-recommendation row shows its switch; every other row shows the gray right-hand text
 * instead.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.getDp

/** The settings screen: a back arrow, then one row a setting, link or account action. */
class SettingView(context: Context) : LinearLayout(context) {
    /**
     * column is the scroll view's single child because a ScrollView holds only one. The rows are
     * added here rather than to the SettingView itself.
     */
    private val column = LinearLayout(context).apply { orientation = VERTICAL }
    val back = ImageView(context).apply { setImageResource(R.mipmap.icon_nva_back) }
    val clearCache = Row(context, "清理缓存")
    val messageNotification = Row(context, "消息通知")
    val personalizedService = Row(context, "个性化推荐", withSwitch = true)
    val activateQuestionBank = Row(context, "激活题库")
    val treed = Row(context, "第三方信息共享清单")
    val geInfo = Row(context, "个人信息收集清单")
    val privacyUser = Row(context, "隐私政策")
    val userAgreement = Row(context, "用户协议")
    val destroyUser = Row(context, "注销账号")
    val signOut = Row(context, "退出登录")

    init {
        orientation = VERTICAL
        setBackgroundColor(context.getColor(R.color.white))
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(getDp(16), getDp(40), getDp(16), getDp(12))
            addView(back, getDp(24), getDp(24))
            addView(TextView(context).apply {
                setText(R.string.setting)
                textSize = 16f
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setTextColor(context.getColor(R.color.text_black))
                gravity = Gravity.CENTER
            }, LayoutParams(0, -2, 1f))
        }, -1, -2)
        // The scroll view fills the space under the bar, and its column wraps its content: ten
        // rows of 56dp, 560dp in all.
        addView(ScrollView(context).apply { addView(column, -1, -2) }, -1, -1)
        listOf(clearCache, messageNotification, personalizedService, activateQuestionBank, treed, geInfo,
            privacyUser, userAgreement, destroyUser, signOut).forEach { column.addView(it, -1, getDp(56)) }
    }

    /** A row: its title, and on the right a text, or the switch. */
    class Row(context: Context, title: String, withSwitch: Boolean = false) : LinearLayout(context) {
        private val right = TextView(context).apply {
            textSize = 14f
            setTextColor(context.getColor(R.color.text_gray))
        }
        /**
         * A switch is created for every row but added to the layout only when withSwitch is true.
         * On the other rows it exists but is never shown.
         */
        val switch = SwitchCompat(context)

        init {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(getDp(16), 0, getDp(16), 0)
            addView(TextView(context).apply {
                text = title
                textSize = 15f
                setTextColor(context.getColor(R.color.text_black))
            }, LayoutParams(0, -2, 1f))
            // Only one of the two right-hand views is added. On the switch row, setRightText
            // changes a TextView that is not on screen.
            addView(if (withSwitch) switch else right)
        }

        fun setRightText(text: String) {
            right.text = text
        }
    }
}
