/*
 * Binds each course group to a row: the group's name as its title and an inner list that pairs the
 * group's courses two to a column through courseColumns and HomeCourseAdapter.
 */
package com.alvenia.toefl.ui.fragments

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.TcourseDoDto

/** The course centre's course groups: the group's name over its course cards. */
class MainCourseAdapter(private val fragment: Fragment, data: ArrayList<TcourseDoDto>) :
    BaseQuickAdapter<TcourseDoDto, BaseViewHolder>(R.layout.item_main_couser, data) {
    override fun convert(holder: BaseViewHolder, item: TcourseDoDto) {
        holder.setText(R.id.tv_course_title, item.name)
        // A new HomeCourseAdapter is built on every bind, so a recycled row never keeps the
        // previous group's cards.
        holder.getView<RecyclerView>(R.id.rv_item_course).adapter =
            HomeCourseAdapter(fragment, R.layout.item_course, ArrayList(courseColumns(item.courseList)))
    }
}
