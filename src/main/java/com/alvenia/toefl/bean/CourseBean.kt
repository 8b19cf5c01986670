/*
 * Groups a mutable list of Course records under an id, name and sort value.
 */
package com.alvenia.toefl.bean

data class CourseBean(val courseList:MutableList<Course>, val id: Int, val name: String, val sort: Int) {

}
