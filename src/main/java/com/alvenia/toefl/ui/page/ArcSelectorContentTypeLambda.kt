package com.alvenia.toefl.ui.page

/**
 * 定义一个辅助类来提供 LazyList 的 contentType 逻辑
 */
class ArcSelectorContentTypeLambda(private val items: List<Any>) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? {
        // 所有条目使用同一种 contentType
        items[index]
        // Null puts every item in one content type, and reading items[index] above still throws on
        // an out-of-range index.
        return null
    }
}
