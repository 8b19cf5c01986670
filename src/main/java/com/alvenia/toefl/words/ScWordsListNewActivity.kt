/*
 * Shows the word list for the book named by the "bookId" intent extra in a ViewPager2, and runs a
 * selection mode on top of the page fragment. Tapping one of the three header actions (export PDF,
 * mark mastered, mark as new word) hides llType1 and llBottom1 and shows llType2 and llBottom2. It
 * then tells the current ScWordListNewFragment to show its check boxes. The bottom button reads
 * that fragment's selected words and exports a PDF, sends add-new-word requests, or sends one
 * mastery request through the view model. Each finished action calls qxClick to go back to the
 * normal bars, and the fragment reports its counts back through setSum and setSelSum.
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

class ScWordsListNewActivity : BaseVmActivity<SummaryViewModel>() {
    /**
     * Set in layoutView from the "bookId" extra; the !! there throws if the extra is absent, and
     * the value goes into both the fragment and every AddWordNewReq.
     */
    private var bookId = ""
    val viewBinding by lazy {
        ActivityScWordsListNewBinding.inflate(layoutInflater)
    }
    /**
     * Pages handed to the pager adapter. Every handler indexes this list by vpList.currentItem and
     * casts the entry to ScWordListNewFragment, so each entry must be of that type; initData adds
     * only one.
     */
    val fgs = arrayListOf<Fragment>()
    /**
     * Index last chosen in ZiCeDlg; it is passed back in to preselect the dialog and forwarded to
     * the fragment.
     */
    var displayMode = 0

    private var bottomType = 1  // 1 已掌握   2 已生词   3 导出PDF
    override fun layoutView(): View {
        bookId = intent.getStringExtra("bookId")!!
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.iconCc.visibility=View.GONE
    }

    override fun initData() {
        // Keeps one page on each side of the current one built by the pager.
        viewBinding.vpList.offscreenPageLimit=1
        fgs.add(ScWordListNewFragment.newInstance(bookId,0))
        viewBinding.vpList.adapter= MyViewPagerAdapter(this, fgs)
    }

    override fun initLister() {
        viewBinding.ivMyBackImg.setOnClickListener {
            finish()
        }
        //点击导出pdf
        viewBinding.shPdf.setOnClickListener {
            viewBinding.llType1.visibility=View.GONE
            viewBinding.llType2.visibility=View.VISIBLE
            bottomType=3
            viewBinding.yzw.text="导出PDF"
            viewBinding.llBottom1.visibility=View.GONE
            viewBinding.llBottom2.visibility=View.VISIBLE
            setBottom()

            // Entering PDF mode sets displayMode to 0 locally without forwarding it to the
            // fragment.
            val frag = fgs[viewBinding.vpList.currentItem] as ScWordListNewFragment
            displayMode = 0
            frag.showCheckBox()

        }
        viewBinding.shPdf2.setOnClickListener {
            val frag = fgs[viewBinding.vpList.currentItem] as ScWordListNewFragment
            // An empty selection only shows a toast and stays in selection mode; otherwise the
            // export runs and the cancel path closes the mode.
            if(frag.getSelWord().isEmpty()){
                showToast("请先选择单词")
            }else{
                frag.exportPdf()
                qxClick()
            }
        }

        //全部选择 个数
        var allSel = 0
        viewBinding.llAllSel.setOnClickListener {
            val frag = fgs[viewBinding.vpList.currentItem] as ScWordListNewFragment
            allSel = if (allSel == 0){
                1
            }else{
                0
            }
            val num = frag.selAll(allSel)
            if(allSel==0){
                viewBinding.ivAllSel.setImageResource(R.mipmap.icon_beici_unselected)
            }else{
                viewBinding.ivAllSel.setImageResource(R.mipmap.icon_beici_selected)
            }
            viewBinding.tvAllSel.text = "已选 $num 词"
        }
        //生词
        viewBinding.shSc.setOnClickListener {
            val frag = fgs[viewBinding.vpList.currentItem] as ScWordListNewFragment
            val words = frag.getSelWord()
            if(words.isEmpty()){
                showToast("请先选择单词")
            }else{
                // Sends one request per selected word, using the Int wordId widened to Long plus
                // bookId; for example, three selected words give three addNewWord calls.
                for(it in words){
                    mViewModel.addNewWord(AddWordNewReq(it.wordId.toLong(),bookId))
                }
                qxClick()
            }
        }
        //掌握
        viewBinding.shZw.setOnClickListener {
            val frag = fgs[viewBinding.vpList.currentItem] as ScWordListNewFragment
            val words = frag.getSelWord()
            if(words.isEmpty()){
                showToast("请先选择单词")
            }else{
                // Mastery gathers every selected id into one list and makes a single call; the
                // success toast follows the call directly rather than its result.
                val list = arrayListOf<Int>()
                for(i in words){
                    list.add(i.wordId)
                }
                mViewModel.mastery(list)
                showToast("操作成功")
                qxClick()
            }
        }
        // On every page change the view model cache is cleared, the normal top and bottom bars
        // return, and the newly current fragment resets its check boxes.
        viewBinding.vpList.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mViewModel.clearCache()  //清除缓存
                viewBinding.llType1.visibility =View.VISIBLE
                viewBinding.llType2.visibility =View.GONE
                viewBinding.llBottom1.visibility =View.VISIBLE
                viewBinding.llBottom2.visibility =View.GONE
                val frag = fgs[viewBinding.vpList.currentItem] as ScWordListNewFragment
                frag.resetCheckBox()
            }
        })
        //点击标记已掌握
        viewBinding.iconShu.setOnClickListener {
            viewBinding.llType1.visibility =View.GONE
            viewBinding.llType2.visibility =View.VISIBLE
            bottomType=1
            viewBinding.yzw.text="标记为已掌握"
            // Unlike the PDF action, this handler sets the bottom buttons itself instead of
            // calling setBottom; with bottomType just set to 1, the else branch shows shZw.
            viewBinding.shPdf2.visibility =View.GONE
            viewBinding.llBottom1.visibility =View.GONE
            viewBinding.llBottom2.visibility =View.VISIBLE
            if(bottomType==2){
                viewBinding.shSc.visibility =View.VISIBLE
                viewBinding.shZw.visibility =View.GONE
            }else{
                viewBinding.shSc.visibility =View.GONE
                viewBinding.shZw.visibility =View.VISIBLE
            }
            val frag = fgs[viewBinding.vpList.currentItem] as ScWordListNewFragment
            frag.showCheckBox()
        }
        //点击标记生词
        viewBinding.iconSc.setOnClickListener {
            viewBinding.llType1.visibility =View.GONE
            viewBinding.llType2.visibility =View.VISIBLE
            bottomType=2
            viewBinding.yzw.text="标记为生词"
            // With bottomType just set to 2, the first branch below shows shSc and hides shZw.
            viewBinding.shPdf2.visibility =View.GONE
            viewBinding.llBottom1.visibility =View.GONE
            viewBinding.llBottom2.visibility =View.VISIBLE
            if(bottomType==2){
                viewBinding.shSc.visibility =View.VISIBLE
                viewBinding.shZw.visibility =View.GONE
            }else{
                viewBinding.shSc.visibility =View.GONE
                viewBinding.shZw.visibility =View.VISIBLE
            }
            val frag = fgs[viewBinding.vpList.currentItem] as ScWordListNewFragment
            frag.showCheckBox()
        }
        // Cancel restores the normal bars and calls the fragment; qxClick replays this click, so
        // every batch action leaves selection mode through this same code.
        viewBinding.tvQx.setOnClickListener {
            viewBinding.llType1.visibility =View.VISIBLE
            viewBinding.llType2.visibility =View.GONE
            viewBinding.llBottom1.visibility =View.VISIBLE
            viewBinding.llBottom2.visibility =View.GONE
            val frag = fgs[viewBinding.vpList.currentItem] as ScWordListNewFragment
            frag.showCheckBox()
        }
        //点击选择显示模式
        viewBinding.shZc.setOnClickListener {
            // Drag is off and a shadow backdrop is shown; the dismiss callback adds nothing beyond
            // the base call.
            val builder = XPopup.Builder(mContext)
                .enableDrag(false)
                .hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)


                    }
                })
            // The dialog opens on the current displayMode; picking an item stores the index,
            // applies it to the current fragment and closes the dialog.
            val dlg = ZiCeDlg(mContext, displayMode)
            dlg.mDlgItemClick = object : ZiCeDlg.DlgItemClick {
                override fun OnItemClick(index: Int) {
                    displayMode = index
                    val frag = fgs[viewBinding.vpList.currentItem] as ScWordListNewFragment
                    frag.setDisplayModel(displayMode)
                    dlg.dismiss()
                }
            }
            builder.asCustom(dlg)
                .show()
        }

    }

    //设置总个数
    fun setSum(sum:Int){
        // Called with the fragment's total word count; for example, 120 shows "全部 120 词".
        viewBinding.tvSum.text = "全部 $sum 词"
    }
    /**
     * Lets the fragment push the selected count and whether everything is checked, so the
     * select-all icon and label stay in step with per-item changes.
     */
    fun setSelSum(sum:Int,check:Boolean){
        viewBinding.tvAllSel.text = "已选 $sum 词"
        if(check){
            viewBinding.ivAllSel.setImageResource(R.mipmap.icon_beici_selected)
        }else{
            viewBinding.ivAllSel.setImageResource(R.mipmap.icon_beici_unselected)
        }
    }

    /**
     * Shows exactly one bottom button according to bottomType: 2 shows shSc, 1 shows shZw, and any
     * other value (3 from the PDF action) shows shPdf2.
     */
    private fun setBottom(){
        if(bottomType==2) {
            viewBinding.shSc.visibility = View.VISIBLE
            viewBinding.shZw.visibility = View.GONE
            viewBinding.shPdf2.visibility = View.GONE
        }else if(bottomType==1){
            viewBinding.shSc.visibility = View.GONE
            viewBinding.shZw.visibility = View.VISIBLE
            viewBinding.shPdf2.visibility = View.GONE
        }else{
            viewBinding.shSc.visibility = View.GONE
            viewBinding.shZw.visibility = View.GONE
            viewBinding.shPdf2.visibility = View.VISIBLE
        }
    }

    fun qxClick() {
        viewBinding.tvQx.performClick()
    }
}
