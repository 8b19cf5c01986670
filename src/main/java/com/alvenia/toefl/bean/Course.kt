/*
 * Data record whose mutable tag, defaulting to empty, still counts toward equality and copy.
 */
package com.alvenia.toefl.bean

data class Course (val avatar: MutableList<String>, val cover: String, val describe: String, val id: Int, val studentsNum: Int, val title: String, val videoUrl: String, var tag: String = "")
{

}
