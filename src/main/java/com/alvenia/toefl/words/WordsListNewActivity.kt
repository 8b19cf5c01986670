/*
 * Hosts a word list split into tab pages and drives them from one shared toolbar and bottom bar.
 * Each page is a WordListNewFragment for the same book and a status index from 0 to 3. initView
 * and initData read the fields that layoutView fills from the intent extras, which decide which
 * bottom bar shows, which pages exist and the title. Toolbar taps put the current page into a
 * selection mode with checkboxes, and bottomType picks which bulk action the bottom bar offers;
 * each action then calls qxClick to leave that mode. A bottom dialog either launches a practice
 * activity with the current page's word ids or clears a record through the view model and reloads
 * every page.
 */
package com.alvenia.toefl.words

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityWordsListNewBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.dialog.DcBottomDlg
import com.alvenia.toefl.ui.dialog.ZiCeDlg
import com.alvenia.toefl.ui.page.newbeici.NewPinXieActivity
import com.alvenia.toefl.words.bean.AddWordNewReq
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class WordsListNewActivity : BaseVmActivity<SummaryViewModel>() {

    /**
     * Tab labels indexed by pager position. TabLayoutMediator only reads as many labels as the
     * adapter has pages, so the fourth is unused when only three pages are built.
     */
    private val titles =
        arrayListOf("全部","未学", "已学","已掌握")
    /**
     * Pages in pager order, holding 3 or 4 entries depending on bottomStr. Every entry is a
     * WordListNewFragment, which the casts in the click handlers depend on.
     */
    val fgs = ArrayList<Fragment>()

    var bookId: String = ""
    /**
     * Chosen bulk action for selection mode: 1 from iconShu, 2 from iconSc, 3 from shPdf.
     * setBottom shows one button per value, and any value other than 1 or 2 shows shPdf2.
     */
    private var bottomType: Int = 1

    /**
     * Only ever compared against true, so false and null both mean the normal bottom bar.
     */
    private var showPinXie: Boolean? = false
    /**
     * Also becomes the text of shPx. The dialog handler compares that text to fixed strings to
     * choose what to launch, so this value decides which branch runs.
     */
    private var bottomStr: String = ""


    /**
     * Total word counts keyed by page index as a string; onPageSelected reads it with
     * position.toString(), so page 2 reads key "2". This class never writes to the map, so the
     * counts stay 0 unless they are changed from outside it.
     */
    val wordCounts = mutableMapOf("0" to 0, "1" to 0, "2" to 0, "3" to 0)

    /**
     * Inflated on first access and reused for the activity's lifetime.
     */
    private val viewBinding by lazy {
        ActivityWordsListNewBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View {
        // The bookId extra is required: if it is missing, !! throws and the activity fails to
        // open.
        bookId = intent.getStringExtra("bookId")!!
        showPinXie = intent.getBooleanExtra("showPinXie", false)
        bottomStr = intent.getStringExtra("bottomStr") ?: ""
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (showPinXie == true) {
            //显示拼写
            viewBinding.llBottomPinXie.visibility = View.VISIBLE
            viewBinding.llBottom1.visibility = View.GONE
        } else {
            //显示底部其他
            viewBinding.llBottomPinXie.visibility = View.GONE
            viewBinding.llBottom1.visibility = View.VISIBLE
        }

        // 设置底部按钮文字
        if (!TextUtils.isEmpty(bottomStr)) {
            viewBinding.shPx.setText(bottomStr)
        }
    }

    override fun initData() {
        // Keeps three pages alive on each side of the current one. With at most four pages, every
        // page stays created while the user switches tabs.
        viewBinding.vpList.offscreenPageLimit = 3

        // Pages 0 to 2 are always added. The index passed to each fragment matches both its pager
        // position and its key in wordCounts.
        fgs.add(
            WordListNewFragment.newInstance(
                bookId,
                0,
                bottomStr
            )
        )
        fgs.add(
            WordListNewFragment.newInstance(
                bookId,
                1,
                bottomStr
            )
        )
        fgs.add(
            WordListNewFragment.newInstance(
                bookId,
                2,
                bottomStr
            )
        )
        // 只有当底部按钮文字不含"随身"、"速刷"、"拼写"时才添加"已掌握"页面
        if (TextUtils.isEmpty(bottomStr) || 
            (!bottomStr.contains("随身") && !bottomStr.contains("速刷") && !bottomStr.contains("拼写"))) {
            // Example: bottomStr "开始拼写" contains "拼写", so this page is skipped, the pager has
            // three pages and the tabs show only the first three titles.
            fgs.add(
                WordListNewFragment.newInstance(
                    bookId,
                    3,
                    bottomStr
                )
            )
        }

        // 设置标题文字
        if (!TextUtils.isEmpty(bottomStr)) {
            // The first substring that matches wins, in the order checked here.
            when {
                bottomStr.contains("随身") -> viewBinding.title.text = "随身听单词列表"
                bottomStr.contains("速刷") -> viewBinding.title.text = "速刷单词列表"
                bottomStr.contains("拼写") -> viewBinding.title.text = "拼写单词列表"
                else -> viewBinding.title.text = "单词列表"
            }
        } else {
            viewBinding.title.text = "单词列表"
        }

        // The adapter is built from the finished list, so fgs should not change after this point
        // unless the adapter is updated too.
        viewBinding.vpList.adapter = MyViewPagerAdapter(this, fgs)

        // The two true flags make the mediator follow adapter changes and scroll the pager
        // smoothly on tab taps; tab i gets titles[i].
        TabLayoutMediator(
            viewBinding.wTablayout,
            viewBinding.vpList,
            true,
            true
        ) { tab, i ->
            tab.text = titles[i]
        }.attach()

    }

    override fun initLister() {
        // Export uses only the current page's selection. After exportPdf, qxClick leaves selection
        // mode.
        viewBinding.shPdf2.setOnClickListener {
            val fragment =
                fgs[viewBinding.vpList.currentItem] as WordListNewFragment
            if (fragment.selWord.isEmpty()) {
                showToast("请先选择单词")
            } else {
                fragment.exportPdf()
                qxClick()
            }
        }

        // Opens the count dialog for the practice mode named by shPx. The dialog reports which
        // item was tapped along with the chosen size as a string.
        viewBinding.llBottomPinXie.setOnClickListener {
            val popupView = XPopup.Builder(mContext)
                .enableDrag(false)
                .hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                    }
                })

            val dcBottomDlg = DcBottomDlg(
                mContext,
                "选择单词数量",
                true,
                "10",
                mViewModel.getAdata(120).first
            )
            dcBottomDlg.mBottomItemClick = (object : DcBottomDlg.BottomItemClick {
                override fun onBottomItemClick(index: Int, wordSizeStr: String) {
                    // Only indexes 2 and 3 do anything; any other index just dismisses the dialog.
                    when (index) {
                        2 -> {
                            // The branch is chosen by the exact text of shPx, which initView set
                            // from bottomStr.
                            if (viewBinding.shPx.text == "开始拼写") {
                                val fragment =
                                    fgs[viewBinding.vpList.currentItem] as WordListNewFragment
                                // The page's spell-list ids are joined with commas, so ids 5, 9
                                // and 12 give "5,9,12".
                                val str =
                                    fragment.isSpellList.map { it.wordId }
                                        .joinToString(",")

                                val intent =
                                    Intent(
                                        this@WordsListNewActivity,
                                        NewPinXieActivity::class.java
                                    )
                                intent.putExtra("bookId", bookId)
                                // The size is sent as the raw string here. The other two modes
                                // convert it with toInt, which throws if the dialog returns
                                // non-numeric text.
                                intent.putExtra("size", wordSizeStr)
                                intent.putExtra("sortType",fragment.px.toString())
                                intent.putExtra("wordIds", str)
                                startActivity(intent)
                            } else if (viewBinding.shPx.text == "开始随身听") {
                                val fragment =
                                    fgs[viewBinding.vpList.currentItem] as WordListNewFragment
                                val str =
                                    fragment.suShenTingList.map { it.wordId }
                                        .joinToString(",")

                                val intent =
                                    Intent(
                                        dcBottomDlg.context,
                                        SuiShenTingActivity::class.java
                                    )
                                intent.putExtra("bookId", bookId)
                                intent.putExtra("mtype", 0)
                                intent.putExtra("pageSize", wordSizeStr.toInt())
                                intent.putExtra("sortType",fragment.px.toString())
                                intent.putExtra("wordIds", str)
                                dcBottomDlg.context.startActivity(intent)
                            } else if (viewBinding.shPx.text == "开始速刷") {
                                // Unlike the other two modes, this one sends no word ids or sort
                                // order from the current page.
                                val intent =
                                    Intent(
                                        dcBottomDlg.context,
                                        SuShuaActivity::class.java
                                    )
                                intent.putExtra("type", "1")
                                intent.putExtra("bookId", bookId)
                                intent.putExtra("pageSize", wordSizeStr.toInt())
                                dcBottomDlg.context.startActivity(intent)
                            }
                        }

                        3 -> {
                            // Maps the same shPx text to a record type: 1, 2 or 3, or 0 when the
                            // text matches none of them.
                            var type = 0
                            val text = viewBinding.shPx.text.toString()
                            if (text == "开始随身听") {
                                type = 1
                            } else if (text == "开始拼写") {
                                type = 2
                            } else if (text == "开始速刷") {
                                type = 3
                            }
                            // On success, every page reloads only when t == 1, but the success
                            // toast shows for any value of t.
                            mViewModel.clearRecord(type, object : MyHttpCallBack<Int>() {
                                override fun onSuccess(t: Int, msg: String) {
                                    if (t == 1) {
                                        for (fragment in fgs) {
                                            val wordFragment = fragment as WordListNewFragment
                                            wordFragment.reLoadData()
                                        }
                                    }
                                    ToastUtils.showShort("操作成功")
                                }

                                override fun onFail(msg: String?) {
                                    ToastUtils.showShort(msg ?: "未知错误")
                                }
                            })
                        }
                    }
                    // Runs for every index, so the dialog closes as soon as any item is tapped.
                    dcBottomDlg.dismiss()
                }
            })
            popupView
                .asCustom(dcBottomDlg)
                .show()
        }

        viewBinding.ivMyBackImg.setOnClickListener {
            finish()
        }

        // check lives in this closure, but each tap sets it from the current fragment's
        // isSelAllWords, flipping that page's state between 0 and 1.
        var check = 0
        // Toggles select-all on the current page only. selAll returns the number of words now
        // selected, and that number goes into tvAllSel.
        viewBinding.llAllSel.setOnClickListener {
            val fragment =
                fgs[viewBinding.vpList.currentItem] as WordListNewFragment
            check = if (fragment.isSelAllWords == 0) {
                1
            } else {
                0
            }
            val sum = fragment.selAll(check)
            if (check == 0) {
                fragment.isSelAllWords = 0
                viewBinding.ivAllSel.setImageResource(R.mipmap.icon_beici_unselected)
            } else {
                fragment.isSelAllWords = 1
                viewBinding.ivAllSel.setImageResource(R.mipmap.icon_beici_selected)
            }
            viewBinding.tvAllSel.text = "已选 ${sum} 词"
        }

        // Sends one addNewWord request per selected word. Each wordId must parse as a Long, or
        // toLong throws.
        viewBinding.shSc.setOnClickListener {
            val fragment =
                fgs[viewBinding.vpList.currentItem] as WordListNewFragment
            val selWord = fragment.selWord
            if (selWord.isEmpty()) {
                showToast("请先选择单词")
            } else {
                for (t in selWord) {
                    mViewModel.addNewWord(
                        AddWordNewReq(
                            t.wordId.toLong(),
                            bookId
                        )
                    )

                }
                qxClick()
            }
        }

        // Enters selection mode for PDF export. It hides the tab strip and shows the selection
        // header and bottom bar, and setBottom then shows shPdf2 and disables swiping.
        viewBinding.shPdf.setOnClickListener {
            viewBinding.llType1.visibility = View.GONE
            viewBinding.wTablayout.visibility = View.GONE
            viewBinding.llType2.visibility = View.VISIBLE
            bottomType = 3
            viewBinding.yzw.text = "导出PDF"

            // In spell mode the spell bar is hidden as well, so only the selection bar is visible.
            if (showPinXie == true) {
                viewBinding.llBottom1.visibility = View.GONE
                viewBinding.llBottom2.visibility = View.VISIBLE
                viewBinding.llBottomPinXie.visibility = View.GONE
            } else {
                viewBinding.llBottom1.visibility = View.GONE
                viewBinding.llBottom2.visibility = View.VISIBLE
            }

            setBottom()
            val fragment =
                fgs[viewBinding.vpList.currentItem] as WordListNewFragment
            // Selection mode always starts with displayMode 0, which is the value ZiCeDlg is later
            // opened with.
            displayMode = 0
            fragment.showCheckBox()
        }

        // Marks the current page's selected words with a single mastery call carrying all of their
        // ids.
        viewBinding.shZw.setOnClickListener {
            val fragment =
                fgs[viewBinding.vpList.currentItem] as WordListNewFragment
            val selWord = fragment.selWord
            if (selWord.isEmpty()) {
                showToast("请先选择单词")
            } else {
                val array = selWord.map { it.wordId }
                mViewModel.mastery(array)
                showToast("操作成功")
                qxClick()
            }
        }

        // Changing pages drops selection mode. The count and cache are reset, the list layout
        // comes back, and the newly shown page's checkboxes are reset.
        viewBinding.vpList.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Example: moving to page 1 shows wordCounts["1"], or 0 if that key is missing.
                setSum(wordCounts[position.toString()] ?: 0)
                mViewModel.clearCache()

                viewBinding.llType1.visibility = View.VISIBLE
                viewBinding.wTablayout.visibility = View.VISIBLE
                viewBinding.llType2.visibility = View.GONE
                // In spell mode the bottom bars are left as they are.
                if (showPinXie != true) {
                    viewBinding.llBottom1.visibility = View.VISIBLE
                    viewBinding.llBottom2.visibility = View.GONE
                }

                val fragment =
                    fgs[viewBinding.vpList.currentItem] as WordListNewFragment
                fragment.resetCheckBox()
            }
        })

        // Same steps as shPdf, but with bottomType 1, so setBottom shows shZw.
        viewBinding.iconShu.setOnClickListener {
            viewBinding.llType1.visibility = View.GONE
            viewBinding.wTablayout.visibility = View.GONE
            viewBinding.llType2.visibility = View.VISIBLE
            bottomType = 1
            viewBinding.yzw.text = "标记为已掌握"

            if (showPinXie == true) {
                viewBinding.llBottom1.visibility = View.GONE
                viewBinding.llBottom2.visibility = View.VISIBLE
                viewBinding.llBottomPinXie.visibility = View.GONE
            } else {
                viewBinding.llBottom1.visibility = View.GONE
                viewBinding.llBottom2.visibility = View.VISIBLE
            }

            setBottom()
            val fragment =
                fgs[viewBinding.vpList.currentItem] as WordListNewFragment
            displayMode = 0
            fragment.showCheckBox()
        }

        // Same steps as shPdf, but with bottomType 2, so setBottom shows shSc.
        viewBinding.iconSc.setOnClickListener {
            viewBinding.llType1.visibility = View.GONE
            viewBinding.wTablayout.visibility = View.GONE
            viewBinding.llType2.visibility = View.VISIBLE
            bottomType = 2
            viewBinding.yzw.text = "标记为生词"

            if (showPinXie == true) {
                viewBinding.llBottom1.visibility = View.GONE
                viewBinding.llBottom2.visibility = View.VISIBLE
                viewBinding.llBottomPinXie.visibility = View.GONE
            } else {
                viewBinding.llBottom1.visibility = View.GONE
                viewBinding.llBottom2.visibility = View.VISIBLE
            }

            setBottom()
            val fragment =
                fgs[viewBinding.vpList.currentItem] as WordListNewFragment
            displayMode = 0
            fragment.showCheckBox()
        }

        // Cancel handler, also fired by qxClick after each bulk action. It turns swiping back on
        // and restores the bar layout that initView chose for the current mode.
        viewBinding.tvQx.setOnClickListener {
            setVpScoller(true)

            if (showPinXie == true) {
                viewBinding.llType1.visibility = View.VISIBLE
                viewBinding.llType2.visibility = View.GONE
                viewBinding.wTablayout.visibility = View.VISIBLE
                viewBinding.llBottom1.visibility = View.GONE
                viewBinding.llBottom2.visibility = View.GONE
                viewBinding.llBottomPinXie.visibility = View.VISIBLE
            } else {
                viewBinding.llType1.visibility = View.VISIBLE
                viewBinding.llType2.visibility = View.GONE
                viewBinding.wTablayout.visibility = View.VISIBLE
                viewBinding.llBottom1.visibility = View.VISIBLE
                viewBinding.llBottom2.visibility = View.GONE
            }

            val fragment =
                fgs[viewBinding.vpList.currentItem] as WordListNewFragment
            displayMode = 0
            fragment.showCheckBox()
        }

        // Opens ZiCeDlg preset to displayMode. The picked index becomes the new displayMode and is
        // applied to the current page only.
        viewBinding.shZc.setOnClickListener {
            val popupView = XPopup.Builder(mContext)
                .enableDrag(false)
                .hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                    }
                })
            val dlg = ZiCeDlg(mContext, displayMode)

            dlg.mDlgItemClick = (object : ZiCeDlg.DlgItemClick {
                override fun OnItemClick(index: Int) {
                    displayMode = index
                    val fragment =
                        fgs[viewBinding.vpList.currentItem] as WordListNewFragment
                    fragment.setDisplayModel(displayMode)
                    dlg.dismiss()
                }
            })

            popupView
                .asCustom(dlg)
                .show()
        }

    }

    /**
     * Shows the page total; onPageSelected calls it with the count taken from wordCounts.
     */
    @SuppressLint("SetTextI18n")
    fun setSum(sum: Int) {
        viewBinding.tvSum.text = "全部 ${sum} 词"
    }

    /**
     * Sets the selected-count text and icon. A check of true shows the selected icon and false the
     * unselected one, matching what the llAllSel handler sets.
     */
    @SuppressLint("SetTextI18n")
    fun setSelSum(sum: Int, check: Boolean) {
        viewBinding.tvAllSel.text = "已选 ${sum} 词"
        if (check) {
            viewBinding.ivAllSel.setImageResource(R.mipmap.icon_beici_selected)
        } else {
            viewBinding.ivAllSel.setImageResource(R.mipmap.icon_beici_unselected)
        }
    }

    /**
     * Display mode for the current page, passed to ZiCeDlg and setDisplayModel. It is reset to 0
     * whenever selection mode is entered or cancelled.
     */
    var displayMode = 0

    /**
     * Shows exactly one bulk-action button for bottomType, then locks the pager so swiping cannot
     * move the selection to another page.
     */
    private fun setBottom() {
        if (bottomType == 2) {
            viewBinding.shSc.visibility = View.VISIBLE
            viewBinding.shZw.visibility = View.GONE
            viewBinding.shPdf2.visibility = View.GONE
        } else if (bottomType == 1) {
            viewBinding.shSc.visibility = View.GONE
            viewBinding.shZw.visibility = View.VISIBLE
            viewBinding.shPdf2.visibility = View.GONE
        } else {
            viewBinding.shSc.visibility = View.GONE
            viewBinding.shZw.visibility = View.GONE
            viewBinding.shPdf2.visibility = View.VISIBLE
        }
        setVpScoller(false)
    }

    /**
     * ViewPager2 ignores swipe gestures while isUserInputEnabled is false. Tab taps still change
     * pages, because the mediator sets the current item in code.
     */
    fun setVpScoller(flag: Boolean) {
        viewBinding.vpList.isUserInputEnabled = flag
    }

    /**
     * Replays the cancel button's click listener, so every bulk action leaves selection mode the
     * same way tvQx does.
     */
    fun qxClick() {
        viewBinding.tvQx.performClick()
    }

    override fun onStop() {
        super.onStop()
    }
}
