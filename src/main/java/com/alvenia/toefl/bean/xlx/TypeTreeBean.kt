package com.alvenia.toefl.bean.xlx

/**
 * Data class equality compares all six fields, including status and sortOrder.
 */
data class TypeTreeBean(
    val parentId: Int,
    val sortOrder: Int,
    val status: String,
    val typeCode: String,
    val typeId: Int,
    val typeName: String,
    /** The wrong-question book's count of questions of this type. */
    val totalCount: Int? = null
)
