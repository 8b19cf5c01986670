/*
 * Turns a key function that takes an index and an item into a lookup by index alone.
 */
package com.alvenia.toefl.ui.page

/**
 * 定义一个辅助类来提供 LazyList 的 key 生成逻辑
 */
class ArcSelectorKeyLambda(private val key: (Int, Any) -> Any, private val items: List<Any>) :
    ((Int) -> Any) {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
