/*
 * Receives the result of a word lookup. Success and failure both pass false with wordLoading to
 * xlxAnswerItemLambda24. Success also passes the returned bean with wordBean to
 * xlxAnswerItemLambda27.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState

import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.words.bean.BWordBean

class XlxAnswerItemWordCallback(
	private val wordLoading: MutableState<Boolean>,
	private val wordBean: MutableState<BWordBean?>
) : MyHttpCallBack<BWordBean> {

	override fun onSuccess(data: BWordBean, msg: String) {
		xlxAnswerItemLambda24(wordLoading, false)
		xlxAnswerItemLambda27(wordBean, data)
	}

	override fun onFail(msg: String) {
		xlxAnswerItemLambda24(wordLoading, false)
	}
}
