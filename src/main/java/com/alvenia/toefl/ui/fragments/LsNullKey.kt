package com.alvenia.toefl.ui.fragments

// Default per-item lambda that yields no value for any item
object LsNullKey : (Any?) -> Any? {
    /**
     * Ignores the item, including null, so every item gets the same null.
     */
    override fun invoke(item: Any?): Any? = null
}
