/*
 * Binds the order fragment's sectioned list: headers show their section object's text, and each
 * child row is styled from its ChildrenBean and the fragment's pType. For every row it sets a
 * background that marks a section's last child, a numbered title, and a download icon that depends
 * on whether the item's files exist on disk. It also sets a last-practised marker, a score or
 * finish icon, and a coloured difficulty tag. lastSeqRc is assigned from outside and only compared
 * with each bean's id, so rows reflect a change to it only once they are bound again.
 */
package com.alvenia.toefl.ui.fragments

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalSection
import com.alvenia.toefl.room.entity.IndexRecord
import com.alvenia.toefl.utils.loadDrawable
import com.hjq.shape.drawable.ShapeDrawable
import com.hjq.shape.view.ShapeTextView

class OrderSectionAdapter(
  private val fragment: OrderFragment, layoutResId: Int,
  sectionHeadResId: Int, list: ArrayList<OriginalSection>
) : BaseSectionQuickAdapter<OriginalSection, BaseViewHolder>(layoutResId, sectionHeadResId, list), LoadMoreModule {

  /*
  上一次刷题序号
   */
  var lastSeqRc: IndexRecord? = null

  override fun convert(holder: BaseViewHolder, item: OriginalSection) {
    // The cast throws if a child section carries anything other than a ChildrenBean.
    val bean  = item.bean as ChildrenBean
    // Both branches set a background because holders are recycled; without the else, a reused row
    // would keep the last-child drawable.
    if (item.childrenLast) {
      holder.itemView.background = loadDrawable(fragment.requireActivity(),R.drawable.bg_spoken_order)
    } else {
      holder.itemView.setBackgroundColor(fragment.resources.getColor(R.color.white)) // 背景颜色
    }

    //序号处理
    val indexChildren = item.indexChildren
    // pType "2" shows type and name joined by a dot. "3" shows the index twice, so index 7 gives
    // "07.Task 7". Any other pType gives the padded index and the name, for example "07." followed
    // by the name.
    if (fragment.pType == "2") {
      holder.setText(R.id.tvOrderName, bean.type + "." + bean.name)
    } else if (fragment.pType == "3") {
      holder.setText(R.id.tvOrderName, String.format("%02d", indexChildren) + ".Task " + indexChildren)
    } else {
      holder.setText(R.id.tvOrderName, String.format("%02d", indexChildren) + "." + bean.name)
    }
    //下载状态
    val jsonFileExists = FileUtils.isFileExists(bean.respJsonFilePath)
    // For pType 1, 3 and 4, only the JSON response file decides whether the download icon shows;
    // other types also need the audio file. The progress bar is hidden in every case.
    if (fragment.pType == "1" || fragment.pType == "3" || fragment.pType == "4") {
      if (jsonFileExists) {
        holder.setVisible(R.id.ivDownload, false)
        holder.setVisible(R.id.progressbar_download, false)
      } else {
        holder.setVisible(R.id.ivDownload, true)
        holder.setVisible(R.id.progressbar_download, false)
      }
    } else {
      val soundFileExists = FileUtils.isFileExists(bean.audioFilePath)
      if (jsonFileExists && soundFileExists) {
        holder.setVisible(R.id.ivDownload, false)
        holder.setVisible(R.id.progressbar_download, false)
      } else {
        holder.setVisible(R.id.ivDownload, true)
        holder.setVisible(R.id.progressbar_download, false)
      }
    }

    //历史刷题记录展示
    val lastSeqRcVisible = lastSeqRc != null && lastSeqRc!!.taskId == bean.id
    holder.setVisible(R.id.ll_last_seq, lastSeqRcVisible)
    // Score and finish icon appear only for pType 1 and 2 with the JSON file present, and the
    // last-practised marker takes precedence: that row gets gray text with both hidden.
    if (fragment.pType == "2" || fragment.pType == "1") {
      if (jsonFileExists) {
        if (lastSeqRcVisible) {
          holder.setTextColorRes(R.id.tvOrderName, R.color.text_gray)
          holder.setGone(R.id.tvAnswerCorrectly, true)
          holder.setGone(R.id.ivFinish, true)
        } else {
          // A problemNum above zero shows the finish icon and the correct count over the total,
          // for example answerNum 3 and total 5 give "3/5", in gray text; zero or less shows dark
          // text with no score.
          if (bean.problemNum > 0) {
            holder.setGone(R. id.ivFinish, false)
            holder.setGone(R. id.tvAnswerCorrectly, false)
            val anwser = "答对 " + bean.answerNum + "/" + bean.total
            holder.setText(R.id.tvAnswerCorrectly, anwser)
            holder.setTextColorRes(R.id.tvOrderName, R.color.text_gray)
          } else {
            holder.setGone(R.id.ivFinish, true)
            holder.setGone(R.id.tvAnswerCorrectly, true)
            holder.setTextColorRes(R.id.tvOrderName, R.color.c_141623)
          }
        }
      } else {
        holder.setGone(R.id.ivFinish, true)
        holder.setGone(R.id.tvAnswerCorrectly, true)
        holder.setTextColorRes(R.id.tvOrderName, R.color.c_141623)
      }
    } else {
      holder.setGone(R.id.ivFinish, true)
      holder.setGone(R.id.tvAnswerCorrectly, true)
      holder.setTextColorRes(R.id.tvOrderName, R.color.c_141623)
    }

    //设置难度
    val tvDifficulty = holder.getView<ShapeTextView>(R.id.tvDifficulty)
    // TextUtils.isEmpty treats null and "" alike, so either one hides the tag.
    if (TextUtils.isEmpty(bean.difficulty)) {
      tvDifficulty.visibility = View.GONE
    } else {
      tvDifficulty.visibility = View.VISIBLE
      // Recolours the view's existing ShapeDrawable in place; the cast throws if the background is
      // any other drawable type.
      val shapeDrawable = tvDifficulty.background as ShapeDrawable
      // Only "1", "2" and "3" are styled here; any other non-empty value leaves the tag visible
      // with the text and colours the holder already had.
      when (bean.difficulty) {
        "1" -> {
          tvDifficulty.text = fragment.getString(R.string.easy)
          tvDifficulty.setTextColor(fragment.resources.getColor(R.color.c_46FFA5))
          shapeDrawable.setSolidColor(fragment.resources.getColor(R.color.c_E0FFE9))
        }
        "2"->{
          tvDifficulty.text =fragment.getString(R.string.ordinary)
          tvDifficulty.setTextColor(fragment.resources.getColor(R.color.c_FFA346))
          shapeDrawable.setSolidColor(fragment.resources.getColor(R.color.c_FFDCC2))
        }
        "3"->{
          tvDifficulty.text =fragment.getString(R.string.difficultstr)
          tvDifficulty.setTextColor(fragment.resources.getColor(R.color.c_FF4646))
          shapeDrawable.setSolidColor(fragment.resources.getColor(R.color.c_FFC2C2))
        }
      }
    }

  }

  /**
   * The header text is the header bean's toString(), so whatever object the section carries
   * decides what is shown.
   */
  override fun convertHeader(holder: BaseViewHolder, item: OriginalSection) {
    //类型大标题
    holder.setText(R.id.tv_spoken_head, item.bean.toString())
  }
}
