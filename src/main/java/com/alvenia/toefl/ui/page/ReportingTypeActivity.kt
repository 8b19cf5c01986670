/*
 * Lets the user file a report: it loads report types from the view model into a two-column grid,
 * tracks the chosen type through the adapter's currentIndex, and on submit sends a ReprtReq built
 * from the typed text and the intent's "mNumbering" and "type" extras, then calls shield with
 * those numbers. When mReportSave emits, a toast shows and the screen closes.
 */
package com.alvenia.toefl.ui.page

import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ReportingTypeBean
import com.alvenia.toefl.bean.ReprtReq
import com.alvenia.toefl.databinding.ActivityReportingTypeBinding
import com.alvenia.toefl.ui.viewmodel.ReportingTypeViewModel
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCenterTitleColor
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.text_

class ReportingTypeActivity : BaseVmActivity<ReportingTypeViewModel>() {

    /**
     * List handed to the adapter; submit looks up the chosen type here by currentIndex.
     */
    private val mData = arrayListOf<ReportingTypeBean>()
    private val spanCount = 2

    /**
     * Both reread from the intent on each submit; -1 is also the getIntExtra default when an extra
     * is absent.
     */
    private var mNumbering = -1
    private var mType = -1

    private val viewBinding by lazy { ActivityReportingTypeBinding.inflate(layoutInflater) }
    private val mReportingAdapter by lazy {
        ReportingTypeAdapter(
            this,
            R.layout.report_list_item,
            mData
        ).apply {
            // Select the tapped item and redraw both the new and the previous selection
            setOnItemClickListener { _, _, position ->
                val current = currentIndex
                currentIndex = position
                notifyItemChanged(currentIndex)
                // Only the two affected rows rebind, so convert paints the new selection and
                // clears the old; the check skips a negative previous index.
                if (current >= 0) notifyItemChanged(current)
            }
        }
    }

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.reportToolbar.toolbar.initCustomBar { onBackPressed() }
            .initCenterTitle(R.string.reportstr)
            .initCenterTitleColor(R.color.black)
            .initRightTitle("")

        // Change animations are off so a selection swap redraws rows in place instead of
        // cross-fading.
        viewBinding.rvRep.run {
            layoutManager = GridLayoutManager(
                this@ReportingTypeActivity,
                spanCount,
                RecyclerView.VERTICAL,
                false
            )
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            adapter = mReportingAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    // First column has no left inset
                    if (parent.getChildLayoutPosition(view) % spanCount == 0) {
                        outRect.left = 0.getDp()
                    } else {
                        // E.g. position 3 gives 3 % 2 = 1, the second column, so it gets the 7
                        // inset; positions 0, 2 and 4 get 0.
                        outRect.left = 7.getDp()
                    }
                    outRect.bottom = 6.getDp()
                    outRect.top = 6.getDp()
                    outRect.right = 7.getDp()
                }
            })
        }
    }

    override fun initData() {
        // The result arrives through mReportingTypeBeans, observed in initLister.
        mViewModel.getReportypeList()
    }

    override fun initLister() {
        mViewModel.run {
            // Each emission is appended to the adapter; list!! throws if the value is null.
            mReportingTypeBeans.observe(this@ReportingTypeActivity) { list ->
                mReportingAdapter.addData(list!!)
            }
            mReportSave.observe(this@ReportingTypeActivity) {
                showToast(getString(R.string.reportOk))
                finish()
            }
        }
        viewBinding.btSubmit.click {
            val mRepContent = viewBinding.edRepcontent.text_()

            // While no types are loaded, getOrNull yields null and the click does nothing.
            val reportType = mData.getOrNull(mReportingAdapter.currentIndex) ?: return@click

            mNumbering = intent.getIntExtra("mNumbering", -1)
            mType = intent.getIntExtra("type", -1)

            mViewModel.run {

                reportSave(
                    ReprtReq().apply {
                        describe = mRepContent
                        // Sent as strings, so a missing extra becomes "-1".
                        numbering = mNumbering.toString()
                        this.reportType = reportType.id.toString()
                        type = mType.toString()
                    }
                )
                // Called right after reportSave, without waiting for mReportSave.
                shield(mNumbering, mType)
            }
        }
    }
}
