package com.alvenia.toefl.ui.fragments

import android.widget.ImageView
import androidx.fragment.app.Fragment
import cn.jzvd.JzvdStd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.CourseDto
import com.alvenia.toefl.bean.TcourseVo
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.loadImgRoundedCorners
import com.alvenia.toefl.utils.getDp

/** Course cards two to a column (the second may be missing); a card plays its course video full screen. */
class HomeCourseAdapter(private val fragment: Fragment, layoutResId: Int, data: ArrayList<CourseDto>) :
    BaseQuickAdapter<CourseDto, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: CourseDto) {
        bind(holder, R.id.ll_course_a, R.id.ivCover, R.id.tv_course_name, R.id.tvPeopleLearn, item.oneBean)
        bind(holder, R.id.ll_course_b, R.id.ivCoverB, R.id.tvCourseNameB, R.id.tvPeopleLearnb, item.twoBean)
    }

    private fun bind(holder: BaseViewHolder, card: Int, cover: Int, name: Int, people: Int, course: TcourseVo?) {
        holder.setGone(card, course == null)
        course ?: return
        holder.getView<ImageView>(cover).loadImgRoundedCorners(fragment.requireContext(), course.cover, getDp(8))
        holder.setText(name, course.title)
        holder.setText(people, MyStringUtil.getLearningNumStr(course.studentsNum.toDouble()))
        holder.getView<android.view.View>(card).setOnClickListener {
            JzvdStd.startFullscreenDirectly(fragment.requireContext(), JzvdStd::class.java, course.videoUrl, course.title)
        }
    }
}

/** Courses paired into columns, in order: five courses give three columns, the last with one card. */
fun courseColumns(courses: List<TcourseVo>) = courses.chunked(2) { CourseDto(it[0], it.getOrNull(1)) }
