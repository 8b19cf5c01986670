/*
 * One list row, either a header or an item, with parentId and an optional bean of any type.
 */
package com.alvenia.toefl.bean

import com.chad.library.adapter.base.entity.SectionEntity

data class TopicesSection(override val isHeader: Boolean, val parentId: Int,var bean: Any? = null) : SectionEntity
