/*
 * A shared action that does nothing, used for blank lines that cannot be tapped.
 */
package com.alvenia.toefl.ui.page

/** 空白行：不可交互 */
internal object BlankLineAction : () -> Unit {
    override fun invoke() = Unit

}
