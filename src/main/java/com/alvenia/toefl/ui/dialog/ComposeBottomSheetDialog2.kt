/*
 * Renders a Material bottom sheet whose content is a Compose column with a message and one button.
 * The button tries to open WeChat through WXUtil. If that call throws, it shows a toast asking the
 * user to install WeChat, and it closes the sheet in either case.
 */
package com.alvenia.toefl.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.utils.WXUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Shown by WXUtil.jump2WX when the user already has an adviser: it opens WeChat to reach them. */
class ComposeBottomSheetDialog2 : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("你已有专属老师，打开微信联系老师")
                    Button(onClick = {
                        runCatching { WXUtil(requireContext()).openWx() }.onFailure { ToastUtils.showShort("请首先安装微信!") }
                        dismiss()
                    }, Modifier.padding(top = 16.dp)) { Text("打开微信") }
                }
            }
        }
}
