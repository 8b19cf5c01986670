/*
 * Hosts a QuestionContinueDialogView in an AppCompat dialog and clears the window background, so
 * only the view's own background shows.
 */
package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import com.alvenia.toefl.ui.customizeView.QuestionContinueDialogView

/**
 * Continue-or-save dialog of the long-sentence practice; callers wire view.continueBt and view.saveAnswer.
 */
class QuestionContinueDialog(context: Context) : AppCompatDialog(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog) {

    /**
     * Created with the dialog, so callers can wire its buttons before show.
     */
    val view = QuestionContinueDialogView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
