/*
 * A filled-words listener that ignores every list it receives.
 */
package com.alvenia.toefl.ui.page

private object WritePageFilledWordsListener : (List<String>) -> Unit {
	override fun invoke(filledWords: List<String>) {
	}
}
