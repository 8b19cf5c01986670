/*
 * No-op () -> Unit action that does nothing when invoked.
 */
package com.alvenia.toefl.ui.page

private object RecordItemNoOpAction : () -> Unit {
    override fun invoke() {}
}
