/*
 * Wraps a header flag and any payload as a section list entry, adding mutable display and
 * selection state.
 */
package com.alvenia.toefl.bean

import com.chad.library.adapter.base.entity.SectionEntity

data class OriginalSection(
    override val isHeader:Boolean,
    var bean:Any?=null):SectionEntity {

    var childrenLast:Boolean=false
    var indexChildren:Int=0
    var showDetailInfo:Int=0
    var editMode:Boolean=false
    var checked:Int=0
}
