/*
 * Gives null for every meaning, so no content type is set.
 */
package com.alvenia.toefl.ui.page.newbeici

internal object WordDetailsNoContentType : Function1<Any, Nothing?> {
    override fun invoke(p1: Any): Nothing? {
        return null
    }
}
