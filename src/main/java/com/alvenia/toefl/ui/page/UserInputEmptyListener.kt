/*
 * A shared listener that ignores updates to the filled words, for use as a default.
 */
package com.alvenia.toefl.ui.page

/** 默认回调：不做任何事 */
internal object UserInputEmptyListener : (List<String>) -> Unit {
    override fun invoke(it: List<String>) = Unit
}
