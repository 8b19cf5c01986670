/*
 * Hosts a word-list fragment for the book id passed in the intent, inside a ViewPager2, and runs a
 * batch-selection mode over that list. Each mode icon swaps the top and bottom bars, stores an
 * action code in bottomType and calls setBottom, so only the matching action button shows. Each
 * action button reads the selected words from the current fragment, acts through the view model or
 * the fragment, and then calls qxClick to go back to the normal bars. displayMode is passed into
 * the ZiCeDlg popup, and the popup's choice is written back to it and sent to the fragment.
 */
package com.alvenia.toefl.words

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityScWordsListNewBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.dialog.ZiCeDlg
import com.alvenia.toefl.words.bean.AddWordNewReq
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class CcWordsListNewActivity :
    BaseVmActivity<SummaryViewModel>() {

    /**
     * Starts at 0 and is set back to 0 when PDF mode opens, but only a ZiCeDlg choice forwards a
     * new value to the fragment through setDisplayModel.
     */
    var displayMode = 0
    /**
     * Pages in adapter order; every handler casts the item at currentItem to
     * CcWordListNewFragment, so any other page type added here would throw ClassCastException.
     */
    val fgs: ArrayList<Fragment> = ArrayList()
    val viewBinding by lazy { ActivityScWordsListNewBinding.inflate(layoutInflater) }
    private var bookId = ""
    override fun layoutView(): View {
        // The !! throws NullPointerException when the intent has no "bookId" extra, so the
        // activity cannot start without it; the id also goes into every AddWordNewReq.
        bookId = intent.getStringExtra("bookId")!!
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        viewBinding.vpList.offscreenPageLimit = 1
        // Only this one page, built with index 0, is added here, so currentItem stays 0 and each
        // cast below reads fgs[0].
        fgs.add(CcWordListNewFragment.newInstance(bookId, 0))
        viewBinding.vpList.adapter = MyViewPagerAdapter(this, fgs)


    }

    override fun initLister() {
        viewBinding.ivMyBackImg.setOnClickListener {
            finish()
        }
        // Held by the lambda, not by the activity, and flips between 0 and 1 on each tap (1 - 0 =
        // 1, 1 - 1 = 0); setSelSum never changes it.
        var allSel = 0
        viewBinding.llAllSel.setOnClickListener {
            val ccWordListNewFragment =
                fgs[viewBinding.vpList.currentItem] as CcWordListNewFragment
            allSel = 1 - allSel
            // The count that selAll returns is what the label shows, so it reflects the fragment's
            // own count and not this flag.
            val selAll = ccWordListNewFragment.selAll(allSel)
            if (allSel == 0) {
                viewBinding.ivAllSel.setImageResource(R.mipmap.icon_beici_unselected)
            } else {
                viewBinding.ivAllSel.setImageResource(R.mipmap.icon_beici_selected)
            }
            viewBinding.tvAllSel.text = "已选 $selAll 词"
        }
        viewBinding.shSc.setOnClickListener {
            val ccWordListNewFragment =
                fgs[viewBinding.vpList.currentItem] as CcWordListNewFragment
            val selWord = ccWordListNewFragment.getSelWord()
            if (selWord.isEmpty()) {
                showToast("请先选择单词")
                return@setOnClickListener
            }
            // Sends one addNewWord request per selected word, with the id converted to Long. This
            // differs from shZw, which sends all ids in one mastery call.
            for (bean in selWord) {
                mViewModel.addNewWord(AddWordNewReq(bean.wordId.toLong(), bookId))
            }
            // No toast is shown here. Leaving selection mode happens right after the requests are
            // issued.
            qxClick()
        }
        viewBinding.shPdf.setOnClickListener {
            viewBinding.llType1.visibility = View.GONE
            viewBinding.llType2.visibility = View.VISIBLE
            bottomType = 3
            viewBinding.yzw.text = "导出PDF"
            viewBinding.llBottom1.visibility = View.GONE
            viewBinding.llBottom2.visibility = View.VISIBLE
            setBottom()
            val ccWordListNewFragment =
                fgs[viewBinding.vpList.currentItem] as CcWordListNewFragment
            // Only the stored value is reset here; the fragment keeps whatever display mode it
            // last received.
            displayMode = 0
            ccWordListNewFragment.showCheckBox()
        }
        viewBinding.shPdf2.setOnClickListener {
            val ccWordListNewFragment =
                fgs[viewBinding.vpList.currentItem] as CcWordListNewFragment
            val selWord = ccWordListNewFragment.getSelWord()
            if (selWord.isEmpty()) {
                showToast("请先选择单词")
                return@setOnClickListener
            }
            // The export is started and selection mode is left in the same tap, without waiting
            // for the export.
            ccWordListNewFragment.exportPdf()
            qxClick()
        }
        viewBinding.iconCc.setOnClickListener {
            val ccWordListNewFragment =
                fgs[viewBinding.vpList.currentItem] as CcWordListNewFragment

        }
        viewBinding.shZw.setOnClickListener {
            val ccWordListNewFragment =
                fgs[viewBinding.vpList.currentItem] as CcWordListNewFragment
            val selWord = ccWordListNewFragment.getSelWord()
            if (selWord.isEmpty()) {
                showToast("请先选择单词")
                return@setOnClickListener
            }
            val list = selWord.map { it.wordId }
            // The success toast is shown right after the call, so it does not depend on the
            // outcome of mastery.
            mViewModel.mastery(list)
            qxClick()
            showToast("操作成功")
        }
        viewBinding.shRemoveCc.setOnClickListener {
            val ccWordListNewFragment =
                fgs[viewBinding.vpList.currentItem] as CcWordListNewFragment
            val selWord = ccWordListNewFragment.getSelWord()
            if (selWord.isEmpty()) {
                showToast("请先选择单词")
                return@setOnClickListener
            }
            // Removal is left to the fragment, unlike the view-model calls used for new-word and
            // mastered actions.
            ccWordListNewFragment.removeCC()
            qxClick()
        }
        viewBinding.vpList.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Changing page clears the view model cache, restores the normal bars and resets
                // the new page's checkboxes, so a half-made selection is not carried across pages.
                mViewModel.clearCache()
                viewBinding.llType1.visibility = View.VISIBLE
                viewBinding.llType2.visibility = View.GONE
                viewBinding.llBottom1.visibility = View.VISIBLE
                viewBinding.llBottom2.visibility = View.GONE
                val ccWordListNewFragment =
                    fgs[viewBinding.vpList.currentItem] as CcWordListNewFragment
                ccWordListNewFragment.resetCheckBox()
            }
        })
        // The mode icons below share one pattern. bottomType must be set before setBottom, which
        // reads it to choose the single visible action button; yzw gets the matching title.
        viewBinding.iconShu.setOnClickListener {
            viewBinding.llType1.visibility = View.GONE
            viewBinding.llType2.visibility = View.VISIBLE
            bottomType = 1
            viewBinding.yzw.text = "标记为已掌握"
            viewBinding.llBottom1.visibility = View.GONE
            viewBinding.llBottom2.visibility = View.VISIBLE
            setBottom()
            val ccWordListNewFragment =
                fgs[viewBinding.vpList.currentItem] as CcWordListNewFragment
            ccWordListNewFragment.showCheckBox()
        }
        viewBinding.iconCc.setOnClickListener {
            viewBinding.llType1.visibility = View.GONE
            viewBinding.llType2.visibility = View.VISIBLE
            bottomType = 4
            viewBinding.yzw.text = "移出错词本"
            viewBinding.llBottom1.visibility = View.GONE
            viewBinding.llBottom2.visibility = View.VISIBLE
            setBottom()
            val ccWordListNewFragment =
                fgs[viewBinding.vpList.currentItem] as CcWordListNewFragment
            ccWordListNewFragment.showCheckBox()
        }
        viewBinding.iconSc.setOnClickListener {
            viewBinding.llType1.visibility = View.GONE
            viewBinding.llType2.visibility = View.VISIBLE
            bottomType = 2
            viewBinding.yzw.text = "标记为生词"
            viewBinding.llBottom1.visibility = View.GONE
            viewBinding.llBottom2.visibility = View.VISIBLE
            setBottom()
            val ccWordListNewFragment =
                fgs[viewBinding.vpList.currentItem] as CcWordListNewFragment
            ccWordListNewFragment.showCheckBox()
        }
        // Cancel restores the normal bars. qxClick reaches this code through performClick, so
        // every batch action ends here.
        viewBinding.tvQx.setOnClickListener {
            viewBinding.llType1.visibility = View.VISIBLE
            viewBinding.llType2.visibility = View.GONE
            viewBinding.llBottom1.visibility = View.VISIBLE
            viewBinding.llBottom2.visibility = View.GONE
            val ccWordListNewFragment =
                fgs[viewBinding.vpList.currentItem] as CcWordListNewFragment

            ccWordListNewFragment.showCheckBox()
        }
        viewBinding.shZc.setOnClickListener {
            // Builds a popup that cannot be dragged and has a shadow background; the dismiss
            // callback only calls the parent implementation.
            val builder = XPopup.Builder(mContext).enableDrag(false).hasShadowBg(true).setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                }
            })
            val dlg = ZiCeDlg(mContext,displayMode)
            dlg.mDlgItemClick = (object : ZiCeDlg.DlgItemClick {
                override fun OnItemClick(index: Int) {
                    // The chosen index becomes displayMode and is sent to the current fragment
                    // before the dialog closes, so the next popup is built with it.
                    displayMode = index
                    val ccWordListNewFragment =
                        fgs[viewBinding.vpList.currentItem] as CcWordListNewFragment
                    ccWordListNewFragment.setDisplayModel(displayMode)

                    dlg.dismiss()
                }

            })

            builder.asCustom(dlg).show()

        }
    }

    /**
     * Each mode icon overwrites this before setBottom reads it, so the initial 1 only matters if
     * setBottom is called first.
     */
    private var bottomType = 1//1：已掌握 2：生词 3：导出PDF 4：移出错词本
    fun setSum(sum: Int) {
        viewBinding.tvSum.text = "全部 $sum 词"
    }

    /**
     * Updates both the selected-count label and the select-all icon. The overload below changes
     * only the label and leaves the icon as it is.
     */
    fun setSelSum(sum: Int, check: Boolean) {
        viewBinding.tvAllSel.text = "已选 $sum 词"
        if (check) {
            viewBinding.ivAllSel.setImageResource(R.mipmap.icon_beici_selected)
        } else {
            viewBinding.ivAllSel.setImageResource(R.mipmap.icon_beici_unselected)
        }
    }

    /**
     * Shows exactly one of the four action buttons. Any value other than 1, 2 or 3 falls through
     * to shRemoveCc; for example, bottomType 3 leaves only shPdf2 visible.
     */
    fun setBottom() {
        if (bottomType == 2) {
            viewBinding.shSc.visibility = View.VISIBLE
            viewBinding.shZw.visibility = View.GONE
            viewBinding.shRemoveCc.visibility = View.GONE
            viewBinding.shPdf2.visibility = View.GONE
        } else if (bottomType == 1) {
            viewBinding.shSc.visibility = View.GONE
            viewBinding.shZw.visibility = View.VISIBLE
            viewBinding.shRemoveCc.visibility = View.GONE
            viewBinding.shPdf2.visibility = View.GONE

        } else if (bottomType == 3) {
            viewBinding.shSc.visibility = View.GONE
            viewBinding.shZw.visibility = View.GONE
            viewBinding.shPdf2.visibility = View.VISIBLE
            viewBinding.shRemoveCc.visibility = View.GONE
        } else {
            viewBinding.shSc.visibility = View.GONE
            viewBinding.shZw.visibility = View.GONE
            viewBinding.shPdf2.visibility = View.GONE
            viewBinding.shRemoveCc.visibility = View.VISIBLE
        }
    }

    fun setSelSum(sum: Int) {
        viewBinding.tvAllSel.text = "已选 $sum 词"
    }

    /**
     * Reuses the cancel handler instead of repeating its view changes.
     */
    fun qxClick() {
        viewBinding.tvQx.performClick()
    }
}
