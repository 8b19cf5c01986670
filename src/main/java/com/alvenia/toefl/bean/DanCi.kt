/*
 * Immutable data record of a sentence, translation, optional audio and id links.
 */
package com.alvenia.toefl.bean

data class DanCi(val audio: String? = null, val id: Int, val parentId: Int, val sentence: String, val translate: String) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var index = 0
}
