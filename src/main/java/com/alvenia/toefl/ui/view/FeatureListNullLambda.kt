/*
 * A shared function object that ignores its argument and always returns null.
 */
package com.alvenia.toefl.ui.view

object FeatureListNullLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
