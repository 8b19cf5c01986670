/*
 * Lets the user pick a word book. Categories from mBookTypeBeans become radio buttons, checking
 * one calls thesaurus with its id, and mWordsMainResps fills DictionaryAdapter. Tapping a book
 * makes it the only one with studying == 1, sends it to the view model's updateConfig flow and
 * shows a toast with the result. Without a selBookId, the tap opens ModifyPlanActivityNew and
 * closes this screen; with one, finish() returns the studying book through setResult.
 */
package com.alvenia.toefl.words

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.dp
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.WordUpateBean
import com.alvenia.toefl.databinding.ActivityDictionarySelBinding
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.itemTop
import com.alvenia.toefl.words.bean.WordsMainResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DictionarySelActivity: BaseVmActivity<DicSelViewModel>() {

    private val viewBinding: ActivityDictionarySelBinding by lazy {
        ActivityDictionarySelBinding.inflate(layoutInflater)
    }

    private val mAdapter: DictionaryAdapter by lazy { DictionaryAdapter(this, R.layout.item_dictionary_sel) }

    private var fromMainPage: Boolean = false
    /**
     * Null or empty means no current book was passed in. It decides both whether a tap navigates
     * onward and whether finish() sets a result.
     */
    private var selBookId: String? = ""

    override fun layoutView(): View {
        fromMainPage = intent.getBooleanExtra("fromMainPage", false)
        selBookId = intent.getStringExtra("selBookId")
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.apply {
            dictionaryToolbar.root.setBackgroundColor(this@DictionarySelActivity.getColor(R.color.transparent))
            dictionaryToolbar.toolbar.initCustomBar {
                finish()
            }.initRightTitle("").initCenterTitle("选择词书")
            rvBook.adapter = mAdapter.apply {
                setOnItemClickListener { adapter, view, position ->
                    val bookId = data[position]
                    // mClickBook is recorded before the early return, so tapping the book already
                    // marked studying updates it but does nothing else, not even navigation.
                    this@DictionarySelActivity.mClickBook = bookId
                    if (bookId.studying == 1) return@setOnItemClickListener
                    // Clearing every item first keeps at most one book with studying == 1, which
                    // finish() relies on when it takes the first such book.
                    for (i in data) {
                        i.studying = 0
                    }
                    bookId.studying = 1
                    notifyDataSetChanged()
                    GlobalScope.launch(Dispatchers.Main) {
                        val wordUpateBean = WordUpateBean()
                        wordUpateBean.bookId = bookId.bookId
                        wordUpateBean.bookName = bookId.bookTitle
                        val updateConfig = mViewModel.updateConfig(wordUpateBean)
                        // Only the emitted values 1 and 0 produce a toast; any other value is
                        // ignored.
                        updateConfig.collect {
                            when (it) {
                                1 -> ToastUtils.showShort("操作成功")
                                0 -> ToastUtils.showShort("操作失败")
                            }

                        }
                    }

                    // 没有传入词书时，进入修改计划页面
                    if (TextUtils.isEmpty(selBookId)) {
                        val intent =
                            Intent(this@DictionarySelActivity.mContext, ModifyPlanActivityNew::class.java)
                        // The tapped book is passed as clickBook to the plan screen.
                        intent.putExtra("clickBook", mClickBook)
                        startActivity(intent)
                        finish()
                    }
                }
            }
            rvBook.itemTop(20)
        }
    }

    override fun initData() {
        mViewModel.getBooksType()
    }


    private var mClickBook: WordsMainResp? = null
    override fun initLister() {
        mViewModel.mBookTypeBeans.observe(this){
            with(viewBinding) {
                // Old buttons are removed so a new emission of categories replaces the buttons
                // instead of adding to them.
                radioGroup.removeAllViews() // 清空已有的RadioButton
                val inflater = LayoutInflater.from(this@DictionarySelActivity)
                it.forEachIndexed { index, classifyBookModel ->
                    val radioButton = inflater.inflate(R.layout.item_radio_btn, radioGroup, false) as RadioButton
                    // Each button needs its own id because the listener finds the checked button
                    // by checkedId.
                    radioButton.id = View.generateViewId() // 生成一个不重复的ID
                    radioButton.text=classifyBookModel.typeName
                    // The category id is read back as an Int in the checked-change listener and
                    // passed to thesaurus.
                    radioButton.tag=classifyBookModel.id
                    // 设置LayoutParams，确保宽度和高度
                    val layoutParams = RadioGroup.LayoutParams(
                        60.dp,
                        24.dp
                    )

                    // 设置起始边距（除了第一个元素）
                    if (index > 0) {
                        // Only buttons after the first get the start margin, so 60x24dp buttons
                        // are spaced 15dp apart.
                        layoutParams.marginStart = 15.dp
                    }
                    radioButton.layoutParams = layoutParams

                    radioGroup.addView(radioButton)

                    if (index == 0) {
                        // The posted check runs after the listener below has been set in this same
                        // pass. Checking the first button therefore calls thesaurus for the first
                        // category and loads its books.
                        radioGroup.post {
                            radioButton.isChecked = true // 默认选中第一个RadioButton
                        }
                    }
                }
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    val radioButton = group.findViewById<RadioButton>(checkedId)
                    val selectedText = radioButton.tag as Int
                    mViewModel.thesaurus(selectedText)
                }

            }
        }
        mViewModel.mWordsMainResps.observe(this) {
            // forEach changes the same objects that are then handed to the adapter, so books whose
            // bookId equals selBookId show as studying. For example, selBookId "b2" marks only
            // items with bookId "b2".
            it.filter {
                it.bookId.equals(selBookId)
            }?.forEach {
                it.studying=1
            }
            mAdapter.setNewInstance(it)
        }
    }

    override fun finish() {

        // This runs only when a book was passed in. The first studying book is sent to userconfig
        // and put, possibly null, as selBook in the result intent.
        if (!TextUtils.isEmpty(selBookId)) {
            val first = mAdapter.data.firstOrNull {
                it.studying==1
            }
            first?.let {
                mViewModel.userconfig(it.bookId)

            }
            var intent=Intent(mContext, ModifyPlanActivityNew::class.java)
            // The intent's target class follows fromMainPage, and the selBook extra is the same
            // either way.
            if (fromMainPage) {
                intent=Intent(mContext, WordsMainActivity::class.java)
            }
            intent.putExtra("selBook", first)
            setResult(Activity.RESULT_OK,intent)
        }
        // Every exit path ends here, including the toolbar back action and a tap with no
        // selBookId; in those cases no result is set.
        super.finish()

    }



}
