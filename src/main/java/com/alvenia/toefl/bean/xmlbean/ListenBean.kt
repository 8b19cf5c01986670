/*
 * Wraps a mutable list of XmlResultBean items in one value.
 */
package com.alvenia.toefl.bean.xmlbean

data class ListenBean(
    val array: ArrayList<XmlResultBean>,
)
