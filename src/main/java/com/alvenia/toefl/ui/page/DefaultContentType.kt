/*
 * A content-type function for lazy lists that returns null for every item.
 */
package com.alvenia.toefl.ui.page

object DefaultContentType : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = null
}
