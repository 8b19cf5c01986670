package com.alvenia.toefl.ui.fragments

import com.alvenia.toefl.network.resp.TcourseDo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Lays the courses of every group, group after group, into the home tab's course columns. */
internal suspend fun HomeFragment_new.loadCourse(tcourseVos: ArrayList<TcourseDo>) {
    val columns = courseColumns(tcourseVos.sortedBy { it.sort }.flatMap { it.courseList })
    withContext(Dispatchers.Main) {
        courseDtos.clear()
        courseDtos.addAll(columns)
        mCourseAdapter.notifyDataSetChanged()
    }
}
