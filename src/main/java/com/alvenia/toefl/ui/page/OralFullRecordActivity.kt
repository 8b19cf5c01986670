/*
 * Loads every recording for the question id in the intent and lists them in a JJRecordAdapter
 * whose like button toggles the like on the server. initData asks the view model for the list, and
 * the observer set in initLister fills the adapter and shows the empty view. onPause stops
 * whatever the adapter is playing.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityOralFullRecordBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.adpater.JJRecordAdapter
import com.alvenia.toefl.ui.viewmodel.OralFullRecordViewModel
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle

/** All of the user's recordings of one machine-bank speaking question (extra "id"), with likes. */
class OralFullRecordActivity : BaseVmActivity<OralFullRecordViewModel>() {
    private val viewBinding by lazy { ActivityOralFullRecordBinding.inflate(layoutInflater) }
    private val adapter by lazy { JJRecordAdapter(arrayListOf(), mContext, R.layout.item_orall_record) }

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.oralFullToolbar.toolbar.initCustomBar { onBackPressed() }.initRightTitle("").initCenterTitle("我的录音")
        viewBinding.rvFullRecord.adapter = adapter
    }

    override fun initLister() {
        adapter.setmLLItemClick { action, position, bean, _ ->
            if (action == 0) {
                mViewModel.jjlike(bean.id, object : MyHttpCallBack<Boolean>() {
                    override fun onSuccess(data: Boolean, msg: String) {
                        // The count changes locally only after the server reports success, and it
                        // is read before isLike flips below. A liked row with 3 likes drops to 2,
                        // an unliked row with 0 rises to 1, and a liked row never goes below 0.
                        bean.likeNum = if (bean.isLike) (bean.likeNum - 1).coerceAtLeast(0) else bean.likeNum + 1
                        bean.isLike = !bean.isLike
                        adapter.notifyItemChanged(position)
                    }

                    // On failure the row keeps its old like state and count.
                    override fun onFail(msg: String) {}
                })
            }
        }
        mViewModel.mSpokenQuestionInfoBean.observe(this) {
            // An empty list shows the empty view and is still handed to the adapter, so old rows
            // are cleared.
            viewBinding.emptyMy.root.isVisible = it.isEmpty()
            adapter.setAudioItems(it)
        }
    }

    override fun initData() {
        // A missing "id" extra sends -1.
        mViewModel.myAllAnswer(intent.getIntExtra("id", -1))
    }

    override fun onPause() {
        // Playback stops before the activity leaves the foreground.
        adapter.stopPlayer()
        super.onPause()
    }
}
