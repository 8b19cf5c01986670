/*
 * Lets the user pick a daily word count and a matching number of days for a word book on two
 * linked wheels, then saves the daily count to the server. The two wheels hold the parallel lists
 * listA (counts) and listB (days), and both always point at the same index. Book data comes from
 * the launching Intent, from a book-picker result in onActivityResult, and from a refresh in
 * onResume. setWordBookData rebuilds both lists through the view model and redraws the tip text.
 * baocun checks the current selection and sends it through updateConfig.
 */
package com.alvenia.toefl.words

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.contrarywind.view.WheelView
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.WordUpateBean
import com.alvenia.toefl.databinding.ActivityModifyPlanNewBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.dialog.PlanExitDialog
import com.alvenia.toefl.ui.page.WordsHomeActivity
import com.alvenia.toefl.utils.TimeUtils
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.words.bean.WordsMainResp
import com.lxj.xpopupext.adapter.ArrayWheelAdapter
import kotlinx.coroutines.launch

class ModifyPlanActivityNew : BaseVmActivity<PlanViewModel>() {
    val itemsVisibleCount = 3
    val itemTextSize = 18
    val lineSpace = 2.8f
    val textColorOut = -5723992 // 未选中项的颜色
    /**
     * Shared index into listA and listB; setWordBookData moves both wheels here, and setDay reads
     * the day count from listB at this index.
     */
    var cIndex: Int = 1 //当前选择的

    private val mPlanExitDialog by lazy {
        PlanExitDialog.Builder(this)
    }

    /**
     * Word total last passed to setDay, reused by the wheel listeners when they redraw the tip.
     */
    var wSize = 100
    var bookId = "" // 选择的单词书的ID
    var bookName = "" // 选择单词书的名字
    /**
     * Placeholder entries shown until a book is loaded; "--" marks a selection that the listeners
     * and baocun refuse to act on.
     */
    var listA: ArrayList<String> = arrayListOf("--", "--", "--")
    var listB: ArrayList<String> = arrayListOf("--", "--", "--")
    var selA: String = "" // 当前选择的A
    var selB: String = "" // 当前选择的B
    private var mWordsMainResp: WordsMainResp? = null

    private val viewBinding by lazy {
        ActivityModifyPlanNewBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View {
        return viewBinding.root
    }

    /**
     * Book passed in by the caller under "clickBook"; used only in initData.
     */
    var clickBook: WordsMainResp? = null

    override fun initView(savedInstanceState: Bundle?) {
        clickBook = intent.getParcelableExtra("clickBook")
        mWordsMainResp = intent.getParcelableExtra("wordsMainResp")

        viewBinding.planToolbar.root.run {
            setBackgroundColor(getColor(R.color.transparent))
            val mtoolbarBll = initCustomBar(viewBinding.planToolbar.toolbar) {
                onBackPressed()
            }
            val r = initRightTitle(mtoolbarBll, "")
            initCenterTitle(r, "修改背词计划")
        }




        // Placeholder tip until setDay replaces it with real numbers.
        viewBinding.tvWordTips.text =
            Html.fromHtml(getTips("xx", "20xx年xx月xx日"))

    }

    override fun initData() {
        // Sets up styling on the placeholder lists first, so setWordBookData only has to swap
        // adapters and positions.
        initWheelView()

        clickBook?.apply {
            this@ModifyPlanActivityNew.bookId = this.bookId;
            setWordBookData(this)
            // Index 2 is the default pick, so the list from getAdata must hold at least three
            // entries or this throws.
            selA = listA[2]
            viewBinding.tvDayCount.text = "每日背词数量：$selA"
            selB = listB[2]
        }

        clickBook?.apply {
            // Restores the earlier choice: if wordSum is 20 and listA is ["10","20","30"], indexOf
            // gives 1 and both wheels move to index 1.
            val indexOf = listA.indexOf(this.wordSum.toString())  //显示选择之前
            if (-1 != indexOf) {
                viewBinding.a.currentItem = indexOf
                viewBinding.b.currentItem = indexOf
                selA = listA[indexOf]
                viewBinding.tvDayCount.text = "每日背词数量：$selA"
                selB = listB[indexOf]
            }
        }

        // Runs after the clickBook block, so when both extras are present this book's id, lists
        // and selection win.
        mWordsMainResp?.apply {
            this@ModifyPlanActivityNew.bookId = this.bookId;
            setWordBookData(this)
            selA = listA[2]
            viewBinding.tvDayCount.text = "每日背词数量：$selA"
            selB = listB[2]
        }

        mWordsMainResp?.apply {
            val indexOf = listA.indexOf(this.wordSum.toString())  //显示选择之前
            if (-1 != indexOf) {
                viewBinding.a.currentItem = indexOf
                viewBinding.b.currentItem = indexOf
                selA = listA[indexOf]
                viewBinding.tvDayCount.text = "每日背词数量：$selA"
                selB = listB[indexOf]
            }
        }
    }


    override fun initLister() {
        // Moving either wheel drags the other to the same index, so selA and selB always come from
        // one pair, e.g. listA[3] with listB[3].
        viewBinding.a.setOnItemSelectedListener { cindex ->
            selA = listA[cindex]
            viewBinding.tvDayCount.text = "每日背词数量：$selA"
            selB = listB[cindex]
            // The label updates first, but a "--" row stops before setDay, which would fail
            // parsing "--" as a day count.
            if ("--" == selA) {
                return@setOnItemSelectedListener
            }
            viewBinding.b.currentItem = cindex
            cIndex = cindex
            setDay(wSize)
        }
        viewBinding.b.setOnItemSelectedListener { cindex ->
            selB = listB[cindex]
            selA = listA[cindex]
            viewBinding.tvDayCount.text = "每日背词数量：$selA"
            if ("--" == selB) {
                return@setOnItemSelectedListener
            }
            viewBinding.a.currentItem = cindex
            cIndex = cindex
            setDay(wSize)

        }

        // A finished update request closes the exit dialog and leaves the screen.
        mViewModel.mWordsUpdateReq.observe(this) {
            mPlanExitDialog.dismissDlg()
            finish()
        }


        viewBinding.tvBaocun.setOnClickListener {
            baocun()
        }


    }


    /**
     * Both wheels get identical styling; only the list and the unit label differ.
     */
    private fun initWheelView() {
        viewBinding.a.run {
            setItemsVisibleCount(this@ModifyPlanActivityNew.itemsVisibleCount)  //设置显示item个数
            setAlphaGradient(true)  //设置字体渐变color
            setTextSize(itemTextSize.toFloat()) //设置字体大小
            setCyclic(false)  //设置首尾相连
            setDividerColor(getColor(R.color.transparent)) //设置内隔线颜色
            setDividerType(WheelView.DividerType.FILL) //设置选中项框样式
            setLineSpacingMultiplier(lineSpace)  //设置行间距
            setTextColorOut(this@ModifyPlanActivityNew.textColorOut)  //设置未选中的颜色
            setTextColorCenter(getColor(R.color.c_00cccf))  //设置中间选中项字体颜色
            isCenterLabel(false)
            setAdapter(ArrayWheelAdapter(listA))
            setLabel("个")
        }

        viewBinding.b.run {
            setItemsVisibleCount(this@ModifyPlanActivityNew.itemsVisibleCount)  //设置显示item个数
            setAlphaGradient(true)  //设置字体渐变color
            setTextSize(itemTextSize.toFloat()) //设置字体大小
            setCyclic(false)  //设置首尾相连
            setDividerColor(getColor(R.color.transparent)) //设置内隔线颜色
            setDividerType(WheelView.DividerType.FILL) //设置选中项框样式
            setLineSpacingMultiplier(lineSpace)  //设置行间距
            setTextColorOut(this@ModifyPlanActivityNew.textColorOut)  //设置未选中的颜色
            setTextColorCenter(getColor(R.color.c_00cccf))  //设置中间选中项字体颜色
            isCenterLabel(false)
            setAdapter(ArrayWheelAdapter(listB))
            setLabel("天")
        }
    }


    /**
     * OK in the dialog runs the same save as the save button; continue just closes the dialog.
     */
    private fun showExit() {
        mPlanExitDialog.setokListener {
            baocun()
        }.setContinueTo {
            mPlanExitDialog.dismissDlg()
        }.setNoTipListener {

        }.create().show()
    }

    /**
     * The save is sent only when both picks are real values and a book id is set; bookId is
     * checked here but not put in the request.
     */
    private fun baocun() {
        if (!TextUtils.isEmpty(selA) && "--" != selA && !TextUtils.isEmpty(selB) && "--" != selB && !TextUtils.isEmpty(
                bookId
            )
        ) {
            lifecycleScope.launch {
                val mwordupdate = WordUpateBean()
                mwordupdate.wordCount = selA
                // The flow emits 1 for success, which returns to WordsHomeActivity, and 0 for
                // failure, which only shows a toast; other values are ignored.
                mViewModel.updateConfig(mwordupdate).collect({
                    when (it) {
                        1 -> {
                            ToastUtils.showShort("操作成功")
                            startActivity(Intent(mContext, WordsHomeActivity::class.java))
                            finish()
                        }

                        0 -> {
                            ToastUtils.showShort("操作失败")
                        }

                    }
                })

            }
        }
    }

    /**
     * A book chosen from the picker started with request code 1 rebuilds both wheels through
     * setWordBookData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                data?.getParcelableExtra<WordsMainResp>("selBook")?.apply {
                    setWordBookData(this)
                }
            }
        }
    }


    /**
     * Builds HTML with the word count and the date in the accent colour, e.g. ws "300" reads "300
     * 个词待学习 预计 … 完成".
     */
    private fun getTips(ws: String, time: String): String {
        return "<font color='#00CCCF'>${ws}</font> 个词待学习 预计 <font color='#00CCCF'>${time}</font> 完成"
    }

    /**
     * The finish date comes from the day count at cIndex in listB, so cIndex must be valid and
     * that entry numeric.
     */
    private fun setDay(wordSum: Int) {
        viewBinding.tvWordTips.text =
            Html.fromHtml(getTips(wordSum.toString(), TimeUtils.getOldDate(listB[cIndex].toInt())))
        wSize = wordSum
    }

    /**
     * Replaces both lists with the pair getAdata derives from the book's wordSum, resets both
     * wheels to cIndex, and redraws the tip with wordSum as the word total.
     */
    fun setWordBookData(mWordBook: WordsMainResp) {
        mWordBook.run {
            val adata = mViewModel.getAdata(wordSum)
            listA = adata.first
            listB = adata.second
            this@ModifyPlanActivityNew.bookId = this.bookId
            this@ModifyPlanActivityNew.bookName = this.bookTitle
            viewBinding.a.adapter = ArrayWheelAdapter(listA)
            viewBinding.a.currentItem = cIndex
            viewBinding.b.adapter = ArrayWheelAdapter(listB)
            viewBinding.b.currentItem = cIndex
            setDay(wordSum)
        }

    }

    override fun onResume() {
        // Refreshes the current book each time the screen returns to the foreground.
        mViewModel.wordhome(object : MyHttpCallBack<WordsMainResp>() {
            override fun onSuccess(data: WordsMainResp, msg: String) {
                mWordsMainResp?.run {
                    // The refresh is applied only when a book with a non-empty bookId was already
                    // loaded; otherwise the response is dropped.
                    if (!TextUtils.isEmpty(mWordsMainResp!!.bookId)) {
                        mWordsMainResp = data
                        TimeUtils.getRatio(
                            data.learned.toDouble(),
                            data.wordSum.toDouble()
                        )
                        // Re-selects the row whose count equals the refreshed wordSum and stores
                        // it in cIndex; the lists themselves are not rebuilt here.
                        listA.indexOf(mWordsMainResp!!.wordSum.toString()).let { // 显示选择之前
                            if (-1 != it) {
                                cIndex = it
                                viewBinding.a.currentItem = it
                                viewBinding.b.currentItem = it
                                selA = listA[it]
                                viewBinding.tvDayCount.text = "每日背词数量：$selA"
                                selB = listB[it]
                            }


                        }

                    }
                }


            }

            override fun onFail(msg: String?) {

            }
        })
        super.onResume()
    }

}
