/*
 * Lists long-sentence practice examples and sends a tapped item to fresh practice, continued
 * practice or its past analysis. initData requests the list, the LiveData observer replaces the
 * adapter contents, and a non-empty "titleId" event on DataBus requests it again. The cache key
 * "clickId" holds "titleId_id" for the item last opened for a fresh attempt, and every row is
 * compared against it when bound. If a locally cached answer exists, a dialog offers to continue
 * (pair screen with flag "2") or redo. Otherwise a server flag of "1" offers the past analysis or
 * a redo, and any other item opens new practice directly. Each path that starts a new attempt
 * writes "clickId" first and refreshes the list.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.LongDiffPracticeExampleListBean
import com.alvenia.toefl.databinding.ActivityLongDifficultListBinding
import com.alvenia.toefl.ui.dialog.ContinueDialog
import com.alvenia.toefl.ui.viewmodel.LongDiffViewModel
import com.alvenia.toefl.utils.DataBus
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.loadImg
import com.alvenia.toefl.utils.MyCacheUtil

class LongDifficultListActivity : BaseVmActivity<LongDiffViewModel>() {

    /**
     * Each row shows exactly one status marker. The last-opened row gets tv_last, and this
     * overrides the server flag. Other rows get tv_done and grey text when flag is "1", or the
     * question count otherwise.
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<LongDiffPracticeExampleListBean, BaseViewHolder>(R.layout.item_longdiff_new) {
            override fun convert(helper: BaseViewHolder, item: LongDiffPracticeExampleListBean) {
                val txt = helper.getView<TextView>(R.id.titleName)
                val vLine = helper.getView<View>(R.id.v_line)
                txt.text = item.titleName
                helper.setText(R.id.tv_sentence, item.sentence)
                helper.getView<ImageView>(R.id.ivCover).loadImg(this@LongDifficultListActivity.mContext, item.videoImage)
                helper.setText(R.id.tvquestionNum, "共 ${item.questionNum} 题")
                //这里是根据文字长度设置下划线长度
                txt.post {
                    val length = txt.width
                    val layoutParams = vLine.layoutParams
                    layoutParams.width = length
                    vLine.layoutParams = layoutParams
                }
                // For example, titleId 3 and id 12 give "3_12", so this matches only if that exact
                // item was the last one opened fresh.
                if (MyCacheUtil.getStringValue("clickId") == "${item.titleId}_${item.id}") {
                    //本地做标记
                    helper.setGone(R.id.tv_last, false)
                    // setGone with true hides the view and with false shows it.
                    helper.setGone(R.id.tvquestionNum, true)
                    helper.setGone(R.id.tv_done, true)
                    helper.setTextColorRes(R.id.tv_sentence, R.color.c_141623)
                } else {
                    helper.setGone(R.id.tvquestionNum, false)
                    helper.setGone(R.id.tv_last, true)
                    //这里是根据接口返回是否查看过分析设置完成字样
                    if ("1" == item.flag) {
                        helper.setGone(R.id.tv_done, false)
                        helper.setGone(R.id.tvquestionNum, true)
                        helper.setTextColorRes(R.id.tv_sentence, R.color.text_gray)
                    } else {
                        helper.setGone(R.id.tv_done, true)
                        helper.setGone(R.id.tvquestionNum, false)
                        helper.setTextColorRes(R.id.tv_sentence, R.color.c_141623)
                    }
                }
            }

        }
    }

    private val viewBinding by lazy { ActivityLongDifficultListBinding.inflate(layoutInflater) }

    override fun layoutView(): View {
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.ldToolbar.toolbar.initCustomBar { onBackPressed() }
            .initRightTitle("")
            .initCenterTitle("长难句练习")


        val rvdf: RecyclerView = viewBinding.rvdf
        // The local cache is checked before the server flag, so an item with a locally saved
        // answer always gets the continue dialog, whatever its flag says.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val mItem = adapter.data[position] as LongDiffPracticeExampleListBean
            //先判断本地有没有缓存做过的题
            if (TextUtils.isEmpty(MyCacheUtil.getLongAnswer(mItem.id.toString()))) {
                //在服务器获取是否做过
                if ("1" == mItem.flag) {
                    //选择继续答题（分析解析），重新答题
                    ContinueDialog.Builder(mContext, false, 0).setContinueTxt("查看上次答题")
                        .setContinueTo {
                            val intent =
                                Intent(
                                    mContext,
                                    AnalysisQuestionWithVideoActivity::class.java
                                )
                            intent.putExtra("id", mItem.id)
                            // This forwards the server flag, which on this path is always "1".
                            intent.putExtra("flag", mItem.flag)
                            startActivity(intent)
                        }
                        .setRedoClickListener {
                            // The marker is stored and the list refreshed before the new screen
                            // opens, so on return this row is the one shown as last opened.
                            MyCacheUtil.saveStringValue(
                                "clickId",
                                "${mItem.titleId}_${mItem.id}"
                            )
                            mAdapter.notifyDataSetChanged()
                            val intent = Intent(mContext, LongAndDifficultSentenceActivity::class.java)
                            intent.putExtra("id", mItem.id)
                            startActivity(intent)
                        }
                        .setSaveOrExitClickListener {
                        }.create().show()

                } else {
                    MyCacheUtil.saveStringValue("clickId", "${mItem.titleId}_${mItem.id}")
                    mAdapter.notifyDataSetChanged()
                    val intent = Intent(mContext, LongAndDifficultSentenceActivity::class.java)
                    intent.putExtra("id", mItem.id)
                    startActivity(intent)
                }
            } else {
                //选择继续答题（分析解析），重新答题
                ContinueDialog.Builder(mContext, false, 0).setContinueTxt("继续练习")
                    .setContinueTo {
                        val intent = Intent(mContext, LongAndDifficultSentencePairActivity::class.java)
                        intent.putExtra("id", mItem.id)
                        // Any non-empty flag makes the pair screen restore the saved answer for
                        // this id instead of fetching the next question; "2" is what this path
                        // sends.
                        intent.putExtra("flag", "2")
                        startActivity(intent)
                    }
                    .setRedoClickListener {
                        MyCacheUtil.saveStringValue(
                            "clickId",
                            "${mItem.titleId}_${mItem.id}"
                        )
                        mAdapter.notifyDataSetChanged()
                        val intent = Intent(mContext, LongAndDifficultSentenceActivity::class.java)
                        intent.putExtra("id", mItem.id)
                        startActivity(intent)
                    }
                    .setSaveOrExitClickListener {}.create().show()
            }
        }
        rvdf.adapter = mAdapter
    }

    override fun initData() {
        mViewModel.practiceExampleList()

    }

    override fun initLister() {

        mViewModel.apply {
            mLongDiffPracticeExampleListBean.observe(this@LongDifficultListActivity) { result ->
                mAdapter.setNewInstance(result)
            }
        }
        DataBus.with<String?>("titleId")
            .observerSticky(this, true) {
                // Null or empty titleId values are ignored, so only a real title triggers a
                // reload.
                if (!TextUtils.isEmpty(it)) {
                    mViewModel.practiceExampleList()
                }
            }
    }
}
