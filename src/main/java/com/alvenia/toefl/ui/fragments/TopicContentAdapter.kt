/*
 * Section adapter for the topics tab: header rows show their bean as text, content rows show one
 * topic. TopicsFragment hands in the last-opened record through setLastSeqRc and then has to
 * refresh the rows, since the marker is only recomputed when a row is bound.
 */
package com.alvenia.toefl.ui.fragments

import android.widget.ImageView
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.TopicChildrenBean
import com.alvenia.toefl.bean.TopicesSection
import com.alvenia.toefl.room.entity.TopicIndexRecord
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.loadImg
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The topics tab's topics under their group headers; the topic opened last (lastSeqRc) shows llLast.
 */
class TopicContentAdapter(private val fragment: TopicsFragment, data: ArrayList<TopicesSection>) :
    BaseSectionQuickAdapter<TopicesSection, BaseViewHolder>(R.layout.item_topics_head, R.layout.item_topice, data) {
    /**
     * The marked topic is the one whose id equals this record's id; it is null until the fragment
     * sets it.
     */
    private var lastSeqRc: TopicIndexRecord? = null

    /**
     * Only stores the record; rows already on screen keep their old marker until they are rebound
     * or notified.
     */
    fun setLastSeqRc(record: TopicIndexRecord?) {
        lastSeqRc = record
    }

    override fun convertHeader(helper: BaseViewHolder, item: TopicesSection) {
        // TopicsFragment builds headers with the group's labelName as bean, so toString gives the
        // group's name.
        helper.setText(R.id.tv_topic_head, item.bean.toString())
    }

    override fun convert(holder: BaseViewHolder, item: TopicesSection) {
        // Content rows must carry a TopicChildrenBean; a section with any other bean fails this
        // cast.
        val bean = item.bean as TopicChildrenBean
        holder.setText(R.id.tvContentName, bean.labelName)
        holder.setText(R.id.tvPeopleLearn, MyStringUtil.getLearningNumStr(bean.learningNum.toDouble()))
        // llLast stays visible only on the row whose id matches the record and is hidden on every
        // other row.
        holder.setGone(R.id.llLast, lastSeqRc?.id != bean.id)
        holder.getView<ImageView>(R.id.tvCover).loadImg(fragment.requireContext(), bean.imageUrl)
    }
}
