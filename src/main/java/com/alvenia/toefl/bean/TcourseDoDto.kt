/*
 * Named, sortable group of courses that are added after construction.
 */
package com.alvenia.toefl.bean

import java.util.ArrayList

data class TcourseDoDto(val id:Int,val name:String,val sort:Int) {
    /**
     * It is declared in the body, so equals, hashCode, copy and toString ignore it, and it starts
     * empty.
     */
    var courseList= ArrayList<TcourseVo>()
}
