/*
 * Maps a header index to that header's typeCode; an index outside the list throws.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.bean.xlx.TypeTreeBean

class HeaderTypeCodeSelector(
    private val headerList: List<TypeTreeBean>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return headerList[index].typeCode
    }
}
