/*
 * Binds one WordsMainResp book into a list row: title, word count, cover image, learned/total text
 * and progress bar, and which of two action labels is visible.
 */
package com.alvenia.toefl.words

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.TimeUtils
import com.alvenia.toefl.utils.loadImg
import com.alvenia.toefl.words.bean.WordsMainResp

class DictionaryAdapter(
    private val activity: DictionarySelActivity,
    @LayoutRes layoutResId: Int
) : BaseQuickAdapter<WordsMainResp, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: WordsMainResp) {
        holder.setText(R.id.tv_bookTitle, item.bookTitle)
        holder.setText(R.id.tv_wordSize,"共 "+item.wordSize+" 词")
        val iv_cover = holder.getView<ImageView>(R.id.iv_cover)
        iv_cover.loadImg(activity.mContext,item.cover)

        val word_size_info=holder.getView<TextView>(R.id.word_size_info)
        word_size_info.text=item.learned.toString()+"/"+item.wordSum.toString()


        val pbAccuracy=holder.getView<ProgressBar>(R.id.pb_accuracy)
        // learned and wordSum are passed to TimeUtils.getRatio as doubles, and its result is shown
        // after the prefix in yxstr.
        val timeRatio=TimeUtils.getRatio(item.learned.toDouble(),item.wordSum.toDouble())
        holder.setText(R.id.yxstr, "已学$timeRatio")
        // max is set before progress so the bar measures learned against this book's wordSum; for
        // example, learned 40 with wordSum 200 fills a fifth of the bar.
        pbAccuracy.max =item.wordSum
        pbAccuracy.progress =item.learned
        // Both labels are set in each branch because rows are reused. studying == 1 shows
        // tv_study, and any other value shows tv_sel_book.
        if (item.studying==1){
            holder.setVisible(R.id.tv_sel_book, false)
            holder.setVisible(R.id.tv_study, true)
        }else{
            holder.setVisible(R.id.tv_sel_book, true)
            holder.setVisible(R.id.tv_study, false)
        }
    }
}
