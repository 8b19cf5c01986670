/*
 * Shows an answer sheet of numbered tiles for the listening and reading items passed in through
 * the intent, with each tile's background showing whether that item has an answer. initView reads
 * the elapsed time and the answer list from the intent; initData and the submit handler both rely
 * on that list. Tapping a tile returns RESULT_OK with that item's position and the current list,
 * then closes. Submitting sends every answer plus the total time through the view model,
 * confirming first if any answer is blank. When okData emits, the result screen opens and both
 * this screen and EvaluationActivity close.
 */
package com.alvenia.toefl.ui.page.eval

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.SaveAnswerBean
import com.alvenia.toefl.databinding.ActivityEvaluationCardBinding
import com.alvenia.toefl.network.req.AnswerEvaluaReq
import com.alvenia.toefl.ui.dialog.RecordSaveDialog
import com.alvenia.toefl.ui.viewmodel.EvaluationCardViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyActivityManager
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCenterTitleColor
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle

class EvaluationCardActivity : BaseVmActivity<EvaluationCardViewModel>() {

    private val viewBinding by lazy { ActivityEvaluationCardBinding.inflate(layoutInflater) }
    override fun layoutView() = viewBinding.root
    /**
     * Total answering time from the caller. It is sent unchanged with the submission.
     */
    private var allTime: Long = 0L
    /**
     * Filled from the intent in initView. The grid adapters, the blank-answer check and the
     * returned result all use this same list.
     */
    private lateinit var userAnserList: ArrayList<SaveAnswerBean>
    private val mListingAdapter by lazy {
        // The tile background marks a blank answer. The label is the 1-based position, so
        // itemPostion 0 shows "1". A null itemPostion throws here.
        object : BaseQuickAdapter<SaveAnswerBean, BaseViewHolder>(R.layout.item_card_eval) {
            override fun convert(holder: BaseViewHolder, item: SaveAnswerBean) {
                if (TextUtils.isEmpty(item.answer)) {
                    holder.setBackgroundResource(R.id.tvNum, R.drawable.bg_item_eval_noanser)
                } else {
                    holder.setBackgroundResource(R.id.tvNum, R.drawable.bg_item_eval)
                }
                holder.setText(R.id.tvNum, "${item.itemPostion!! + 1}")
            }

        }
    }
    /**
     * Same tile rendering as the listening adapter, but it holds only the reading items.
     */
    private val mReadAdapter by lazy {
        object : BaseQuickAdapter<SaveAnswerBean, BaseViewHolder>(R.layout.item_card_eval) {
            override fun convert(holder: BaseViewHolder, item: SaveAnswerBean) {
                if (TextUtils.isEmpty(item.answer)) {
                    holder.setBackgroundResource(R.id.tvNum, R.drawable.bg_item_eval_noanser)
                } else {
                    holder.setBackgroundResource(R.id.tvNum, R.drawable.bg_item_eval)
                }
                holder.setText(R.id.tvNum, "${item.itemPostion!! + 1}")
            }

        }
    }
    // Lays items out in rows of five, pulling the last column in slightly
    private val mItemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Each child is placed by its column (adapter position mod 5), 70dp apart, minus
                // its current left edge. For example, position 7 is in column 2, so its target is
                // 140dp from the start.
                val left = (getDp(44) + getDp(26)) * (parent.getChildAdapterPosition(view) % 5)
                if (parent.getChildAdapterPosition(view) % 5 != 4) {
                    outRect.left = left - view.left
                } else {
                    // The fifth column gets a further 2dp pulled in.
                    outRect.left = left - view.left - getDp(2)
                }
                outRect.bottom = getDp(20)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.evalCardToolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initCenterTitle(getString(R.string.answer_sheet))
            .initCenterTitleColor(R.color.c_141623)
            .initRightTitle("")
        // Defaults to 0 when the caller supplies no time.
        allTime = intent.getLongExtra("allTime", 0)
        // The !! throws if the caller did not supply the list.
        userAnserList = intent.getParcelableArrayListExtra("userAnserList")!!
        // The shared decoration is attached inside post, which defers it until after the adapter
        // is set below.
        viewBinding.rvListing.post {
            viewBinding.rvListing.addItemDecoration(mItemDecoration)
        }
        viewBinding.rvListing.adapter = mListingAdapter.apply {
            // The click passes the item's own itemPostion, not the row index, since rows are
            // sorted per section.
            setOnItemClickListener { adapter, view, position ->
                continueQuestion(data[position].itemPostion!!)
            }
        }
        viewBinding.rvReading.post {
            viewBinding.rvReading.addItemDecoration(mItemDecoration)
        }
        viewBinding.rvReading.adapter = mReadAdapter.apply {
            setOnItemClickListener { adapter, view, position ->
                continueQuestion(data[position].itemPostion!!)
            }
        }
    }

    override fun initData() {

        if(userAnserList.isNotEmpty()){
            //listening
            val groupList = userAnserList.groupBy { it.passage }
            if (groupList.isNotEmpty() && groupList.containsKey("listening")) {
                val value = groupList["listening"]
                if (!value.isNullOrEmpty()) {
                    Logger.e("Ansers****", value.size.toString() + "")
                    // Sorting by itemPostion orders tiles by question number whatever order the
                    // caller's list had.
                    val sortListingAnser = value.sortedBy { it.itemPostion }
                    Logger.e("sortListingAnser", sortListingAnser[0].toString() + "")
                    mListingAdapter.addData(sortListingAnser)
                }
            }

            if (groupList.isNotEmpty() && groupList.containsKey("reading")) {
                val value = groupList["reading"]
                if (!value.isNullOrEmpty()) {
                    Logger.e("Ansers****", value.size.toString() + "")
                    val sortReadAnser = value.sortedBy { it.itemPostion }
                    mReadAdapter.addData(sortReadAnser)
                }
            }

        }

    }

    override fun initLister() {

        viewBinding.tvSubmit.setOnClickListener {

            // Blank answers decide whether a confirmation is shown. Their count fills the
            // whether_to_submit message.
            val noAnserList = userAnserList.filter {
                TextUtils.isEmpty(it.answer)
            }
            if (noAnserList.size > 0) {
                RecordSaveDialog.Builder(this)
                    .setDlgShToPfStr("是否提交答题卡")
                    .setIvDefualt(R.drawable.img_dati_null)
                    .setDlgContentStr(
                        String.format(
                            getString(R.string.whether_to_submit),
                            noAnserList.size
                        )
                    )
                    .setDlgShNextTimeStr("继续答题")
                    .setDlgShToPfStr("提交答案")
                    .setLeftClick {
                    }.setRightClickListener {
                        // Confirming in the dialog sends the same request as the no-blank path
                        // below.
                        mViewModel.answerEvalua(AnswerEvaluaReq(userAnserList, allTime))
                    }.create().show()
            } else {
                mViewModel.answerEvalua(AnswerEvaluaReq(userAnserList, allTime))
            }
            Logger.e("userAnserList**->" + userAnserList[0].passage + "allTime:" + allTime)

        }

        // The result screen may fail to start. Those exceptions are swallowed so the two screens
        // still close.
        mViewModel.okData.observe(this){
            try {
                startActivity(Intent(this, EvaluationResultActivity::class.java))
            } catch (e: ActivityNotFoundException) {
            } catch (e: NullPointerException) {
            }
            finishPreAndSelf()
        }
    }

    /**
     * Ends this screen and hands the chosen position and the possibly updated list back to the
     * caller through the activity result.
     */
    fun continueQuestion(pIndex: Int) {
        val intent = Intent()
        intent.putExtra("pIndex", pIndex)
        // The list is attached only once initView has set it, which avoids an
        // uninitialized-property exception.
        if(this::userAnserList.isInitialized){
            intent.putParcelableArrayListExtra("userAnserList", userAnserList)
        }
        // 设置返回结果，并关闭当前 Activity
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    /**
     * Back also finishes EvaluationActivity instead of returning to it.
     */
    override fun onBackPressed() {
        finishPreAndSelf()
    }

    fun finishPreAndSelf() {
        // Closes the EvaluationActivity instance tracked by MyActivityManager before finishing
        // this one.
        MyActivityManager.instance.finishActivity(EvaluationActivity::class.java)
        finish()
    }
}
