/*
 * Binds each ChildrenBean to a list row on behalf of TopicInfoActivity, reading the activity's
 * pType to choose the label format and which files must exist. Each bind runs three steps in
 * order: it sets the title and parent name, then picks between a finished state (completion icon
 * plus correct-answer count) and a download icon, then for pTypes "3" and "4" sets the score or
 * finish block. The last step runs after the second, so its ivFinish setting wins for those types.
 */
package com.alvenia.toefl.ui.page

import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.room.entity.IndexRecord

class ChildrenBeanAdapter(
    private val activity: TopicInfoActivity,
    layoutResId: Int,
    data: ArrayList<ChildrenBean>
) : BaseQuickAdapter<ChildrenBean, BaseViewHolder>(
    layoutResId,
    data
) {

    /**
     * Not read or written by the code shown here; any caller may set it.
     */
    var lastSeqRc: IndexRecord? = null

    override fun convert(holder: BaseViewHolder, mChildren: ChildrenBean) {
        // One-based row number used in the label, so layoutPosition 0 gives "01.name" and position
        // 11 gives "12.name"; for pType "2" the bean's own type is used instead.
        val i = holder.layoutPosition + 1
        if (activity.pType == "2") {
            holder.setText(R.id.tvName, mChildren.type + "." + mChildren.name)
        } else if (activity.pType == "3") {
            holder.setText(R.id.tvName, String.format("%02d", i) + "." + mChildren.name)
        } else {
            holder.setText(R.id.tvName, String.format("%02d", i) + "." + mChildren.name)
        }

        holder.setText(R.id.tvOfficalName, mChildren.parentName)

        val jsonFilePathExists = FileUtils.isFileExists(mChildren.respJsonFilePath)
        val audioFilePathExists = FileUtils.isFileExists(mChildren.audioFilePath)

        // A row counts as finished only when total is positive and problemNum has reached it;
        // total 0 always falls to the download branch.
        if (mChildren.total > 0 && mChildren.problemNum == mChildren.total) {
            holder.setGone(R.id.ivFinish, false);
            holder.setGone(R.id.ivDownload, true);
            holder.setGone(R.id.progressbar_download, true);
            holder.setGone(R.id.tvAnswerCorrectly, false);
            holder.setText(R.id.tvAnswerCorrectly, "答对${mChildren.userTotal}/${mChildren.total}")
        } else {
            holder.setGone(R.id.ivFinish, true);
            holder.setGone(R.id.tvAnswerCorrectly, true);
            // These types need only the JSON file to be usable; every other type needs both the
            // JSON and the audio file before the download icon is hidden.
            if (activity.pType == "1"
                || activity.pType == "3"
                || activity.pType == "4"
            ) {
                if (jsonFilePathExists) {
                    holder.setVisible(R.id.ivDownload, false);
                    holder.setVisible(R.id.progressbar_download, false);
                } else {
                    holder.setVisible(R.id.ivDownload, true);
                    holder.setVisible(R.id.progressbar_download, false);
                }
            } else {
                if (jsonFilePathExists && audioFilePathExists) {
                    holder.setVisible(R.id.ivDownload, false);
                    holder.setVisible(R.id.progressbar_download, false);
                } else {
                    holder.setVisible(R.id.ivDownload, true);
                    holder.setVisible(R.id.progressbar_download, false);
                }
            }
        }

        // The score block appears only when the JSON file exists: a positive score replaces the
        // finish block, and otherwise the finish block shows only if problemNum is positive and
        // equals total.
        if (activity.pType == "4" || activity.pType == "3") {
            if (jsonFilePathExists) {
                //加载分数
                if (mChildren.score > 0) {
                    holder.setGone(R.id.ll_score, false)
                    holder.setGone(R.id.ll_finish, true)
                    holder.setText(R.id.tvScore, mChildren.score.toString())
                } else {
                    holder.setGone(R.id.ll_score, true)
                    if (mChildren.problemNum > 0 && mChildren.problemNum == mChildren.total) {
                        holder.setGone(R.id.ll_finish, false)
                        holder.setGone(R.id.ivFinish, false)
                    } else {
                        holder.setGone(R.id.ll_finish, true)
                        holder.setGone(R.id.ivFinish, true)
                    }
                }
            } else {
                holder.setGone(R.id.ll_score, true)
                holder.setGone(R.id.ll_finish, true)
            }
        } else {
            // For other types only the score block is hidden; ll_finish is left as the layout or
            // an earlier bind set it.
            holder.setGone(R.id.ll_score, true)
        }
    }

}
