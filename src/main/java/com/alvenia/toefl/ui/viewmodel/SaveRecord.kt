/*
 * Converts count and wordId to strings, builds a finish-record request, and sends it through the
 * model's service.
 */
package com.alvenia.toefl.ui.viewmodel

import com.alvenia.toefl.network.req.SaveWordFinishRecordReq

//保存完成记录
suspend fun saveRecord(
    model: BeiCiViewModel, bookId: String, count: Int, wordId: Int
) {
    val req = SaveWordFinishRecordReq(
        bookId, count.toString(), "1", wordId.toString()
    )
    model.mService.saveWordFinishRecord(req)
}
