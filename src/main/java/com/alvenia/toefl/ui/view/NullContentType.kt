/*
 * Singleton content-type function that returns null for every item, whatever it is.
 */
package com.alvenia.toefl.ui.view

object NullContentType : ((Any?) -> Nothing?) {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
