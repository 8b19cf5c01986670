/*
 * A singleton Function0, so callers can pass one shared instance wherever a () -> Unit is
 * expected.
 */
package com.alvenia.toefl.ui.page.newbeici

// No-op callback.
internal object BeiCi1NextEmptyAction : Function0<Unit> {
    override operator fun invoke() {
    }
}
