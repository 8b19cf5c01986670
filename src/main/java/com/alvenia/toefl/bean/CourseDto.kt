/*
 * Holds one required TcourseVo and a second optional one, null unless given.
 */
package com.alvenia.toefl.bean

data class CourseDto(var oneBean: TcourseVo ,var twoBean: TcourseVo? = null){

}
