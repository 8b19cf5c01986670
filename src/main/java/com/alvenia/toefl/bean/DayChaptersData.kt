/*
 * Wraps the chapter list carried in the response's data field.
 */
package com.alvenia.toefl.bean

data class DayChaptersData(
        val list:List<DayChapterBean>? = emptyList()
)
