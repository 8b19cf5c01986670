/*
 * Handles a request to leave the listening answer page. With no questions it closes the page at
 * once; otherwise it shows a bottom confirmation dialog, and that dialog's item clicks go to a
 * BottomItemClickImpl that is given the dialog and the same submission inputs this action holds.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.SubQuestion
import com.alvenia.toefl.bean.xlx.jx.ListeningAnswerItem
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.lxj.xpopup.XPopup

private class ExitAnswerAction(
    private val questionList: List<SubQuestion>,
    private val context: Context,
    private val activity: XlxListeningActivity,
    private val isExitSubmitting: MutableState<Boolean>,
    private val enterActivityMs: Long,
    private val questionGroupList: List<QuestionWrapper>,
    private val viewModel: XlxViewModel,
    private val bean: QuestionBankListBean,
    private val wrongQuestion: QuestionWrapper,
    private val pageFilledWords: SnapshotStateList<ListeningAnswerItem>,
) : () -> Unit {
    override fun invoke() {
        // With no questions no dialog is shown, and the page closes only if context is an
        // Activity; otherwise the call does nothing.
        if (questionList.isEmpty()) {
            (context as? Activity)?.finish()
            return
        }
        // Dragging is turned off, the background is dimmed, and ExitPopupCallback receives the
        // popup's show and dismiss events.
        val popup = XPopup.Builder(activity.mContext)
            .enableDrag(false)
            .hasShadowBg(true)
            .setPopupCallback(ExitPopupCallback())
        val dlg = TcBottomDlg(
            activity.mContext,
            title = "继续作答",
            content = "未完成作答\n确认退出吗？？",
            subContent = "退出作答之后，\n我们将自动保存本次作答记录，但请坚持坚持，完成本次作答吧！！\n你离上岸只差一步了！"
        ).apply {
            // The handler gets the dialog itself (this), so it can act on that dialog when an item
            // is tapped.
            mBottomItemClick = BottomItemClickImpl(
                activity, this,
                isExitSubmitting, enterActivityMs, questionGroupList,
                context, viewModel, bean, wrongQuestion, pageFilledWords
            )
        }
        popup.asCustom(dlg).show()
    }
}
