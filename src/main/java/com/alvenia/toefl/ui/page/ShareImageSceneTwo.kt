/*
 * Same capture as ShareImageSceneOne, but it passes 2 to shareImage2Wx; the view model's view must
 * already be set before it is invoked.
 */
package com.alvenia.toefl.ui.page

import androidx.core.view.drawToBitmap
import com.alvenia.toefl.ui.viewmodel.SummViewModel
import com.alvenia.toefl.utils.WXUtil

/** 截图并分享到微信（参数 2） */
private class ShareImageSceneTwo(
    val model: SummViewModel,
    val wxUtil: WXUtil
) : () -> Unit {
    override fun invoke() {
        val bitmap = model.view!!.drawToBitmap()
        wxUtil.shareImage2Wx(bitmap, 2)
    }
}
