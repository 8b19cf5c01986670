package com.tencent.liteav.demo.player.download

import android.app.AlertDialog
import android.content.Context

/** Asks to confirm deleting downloads; onConfirm runs on "确定". */
class DeleteDownloadDialog(context: Context, message: String, onConfirm: () -> Unit) : AlertDialog(context) {
    init {
        setMessage(message)
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> onConfirm() }
    }
}
