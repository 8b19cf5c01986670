/*
 * Playing-state callback that ignores every change it is given.
 */
package com.alvenia.toefl.ui.page

internal object PlayStateChangeNoOp : (Boolean) -> Unit {
  override fun invoke(isPlaying: Boolean) {}

}
