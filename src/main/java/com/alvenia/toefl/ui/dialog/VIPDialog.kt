package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.widget.EditText

/** Asks for a code (membership or question bank); confirm is its caller's action. */
class VIPDialog(context: Context) : BaseDialog(context) {
    override val view = DialogView(context, EditText(context).apply { hint = "输入你的会员码" })
}
