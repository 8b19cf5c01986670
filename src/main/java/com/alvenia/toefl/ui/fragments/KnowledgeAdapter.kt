package com.alvenia.toefl.ui.fragments

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.FunVideoBean
import com.alvenia.toefl.utils.loadImg

/** The fun-knowledge video cards of the home and course tabs: cover and title. */
class KnowledgeAdapter(private val fragment: Fragment, layoutResId: Int) :
    BaseQuickAdapter<FunVideoBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: FunVideoBean) {
        holder.getView<ImageView>(R.id.water_fall_img).loadImg(fragment.requireContext(), item.image)
        holder.setText(R.id.tv_title, item.title)
    }
}

/** The home tab's name for the same cards. */
typealias HomeKnowledgeAdapter = KnowledgeAdapter
