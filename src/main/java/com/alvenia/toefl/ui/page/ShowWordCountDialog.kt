/*
 * Shows a bottom popup for picking how many new words to learn each day. Invoking the object
 * builds an XPopup with dragging off and a shadow background, and wraps a DcBottomDlg around it.
 * The DcBottomDlg is seeded with the plan's current wordCount and the choices in datas. A click on
 * item index 2 passes the chosen string to updateWordCountConfig in a coroutine launched on
 * coroutineScope. Every item click then dismisses the dialog.
 */
package com.alvenia.toefl.ui.page

import android.content.Context

import androidx.compose.runtime.State

import com.alvenia.toefl.bean.StudyPlanBean
import com.alvenia.toefl.ui.dialog.DcBottomDlg
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Because it is a () -> Unit, an instance can be passed wherever a no-argument callback is
 * expected. It holds the plan State, not its value, so each invoke reads the wordCount current at
 * that moment.
 */
private class ShowWordCountDialog(
    private val context: Context,
    private val datas: ArrayList<String>,
    private val studyPlanBean: State<StudyPlanBean>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: StudyPlanViewModel
) : () -> Unit {
    override fun invoke() {
        val mBottomDialog =
            XPopup.Builder(context)
                .enableDrag(false)
                .hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun beforeShow(popupView: BasePopupView) {
                        super.beforeShow(popupView)
                    }

                    override fun beforeDismiss(popupView: BasePopupView) {
                        super.beforeDismiss(popupView)
                    }

                    override fun onShow(popupView: BasePopupView) {
                        super.onShow(popupView)

                    }

                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                    }
                })
        val dlg = DcBottomDlg(
            context,
            "每日新学单词数量",
            false,
            studyPlanBean.value.wordCount.toString(),
            datas
        )

        dlg.mBottomItemClick = (object : DcBottomDlg.BottomItemClick {
            override fun onBottomItemClick(index: Int, wordSizeStr: String) {
                // Only index 2 saves the choice. The dialog is dismissed at once and does not wait
                // for the launched update, which lives as long as coroutineScope does.
                if (index == 2) {
                    coroutineScope.launch {
                        updateWordCountConfig(viewModel, wordSizeStr, studyPlanBean)
                    }
                }
                dlg.dismiss()
            }
        })

        mBottomDialog.asCustom(dlg)
            .show()
    }



}
