package com.alvenia.toefl.ui.page

/**
 * A no-op callback. The Boolean argument is ignored.
 */
internal object IconPlay2Callback : (Boolean) -> Unit {
  override fun invoke(p1: Boolean) {}

}
