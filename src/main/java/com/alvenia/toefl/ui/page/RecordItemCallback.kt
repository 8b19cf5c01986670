/*
 * No-op (String) -> Unit callback that ignores the string it receives.
 */
package com.alvenia.toefl.ui.page

private object RecordItemCallback : (String) -> Unit {
    override fun invoke(it: String) {}
}
