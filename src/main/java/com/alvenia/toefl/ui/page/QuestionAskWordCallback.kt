/*
 * Receives the result of the word lookup and ends the loading state in both cases; on failure
 * wordBean stays null, as QuestionAskTapHandler left it.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState

import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.words.bean.BWordBean

internal class QuestionAskWordCallback(
	private val wordLoading: MutableState<Boolean>,
	private val wordBean: MutableState<BWordBean?>,
) : MyHttpCallBack<BWordBean>() {
	override fun onSuccess(data: BWordBean, msg: String) {
		wordLoading.value = false
		wordBean.value = data
	}

	override fun onFail(msg: String) {
		wordLoading.value = false
	}
}
