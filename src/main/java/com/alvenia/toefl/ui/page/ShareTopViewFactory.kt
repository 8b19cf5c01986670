/*
 * Each call builds a fresh ComposeView hosting ShareTopView, using the stored bean, view model and
 * BoxScope, so the Compose content can sit inside a classic View.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.alvenia.toefl.bean.WordHomeBean
import com.alvenia.toefl.ui.viewmodel.SummViewModel

/** 创建承载 ShareTopView 的 ComposeView */
private class ShareTopViewFactory(
    val bean: WordHomeBean,
    val scope: BoxScope,
    val model: SummViewModel
) : (Context) -> ComposeView {

    override fun invoke(context: Context): ComposeView = ComposeView(context).apply {
        setContent {
            // Modifier.align is a BoxScope member, so scope.run supplies that receiver; the
            // top-center alignment only takes effect when the view is placed in that Box.
            ShareTopView(
                bean = bean,
                modifier = scope.run { Modifier.align(Alignment.TopCenter) },
                model = model
            )
        }
    }
}
