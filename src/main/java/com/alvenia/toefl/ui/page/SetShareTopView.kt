/*
 * Stores the given ComposeView in the view model's view property, where the share actions later
 * read it to take the screenshot.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.ui.platform.ComposeView
import com.alvenia.toefl.ui.viewmodel.SummViewModel

/** 把 ComposeView 保存到 ViewModel，供截图分享使用 */
private class SetShareTopView(val model: SummViewModel) : (ComposeView) -> Unit {
    override fun invoke(topView: ComposeView) {
        model.view = topView
    }
}
