/*
 * Lists the user's collected items, which MyCollectionViewModel supplies. initData asks the view
 * model to load, and initLister observes collectListData, replacing the adapter's rows with each
 * list it emits. Each row shows the task name and, when a difficulty code is present, a coloured
 * badge for that code. Tapping a row opens NewIntensiveListeningActivity for that item. When the
 * list is empty, the adapter shows empty_layout in its place.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.CollectionBean
import com.alvenia.toefl.databinding.ActivityMyCollectionBinding
import com.alvenia.toefl.ui.viewmodel.MyCollectionViewModel
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.hjq.shape.drawable.ShapeDrawable
import com.hjq.shape.view.ShapeTextView
import com.alvenia.toefl.ui.jt.NewIntensiveListeningActivity

class MyCollectionActivity : BaseVmActivity<MyCollectionViewModel>() {

    private val viewBinding: ActivityMyCollectionBinding by lazy {
        ActivityMyCollectionBinding.inflate(layoutInflater)
    }

    /**
     * Inflated without a parent and handed to the adapter, which shows it whenever its data list
     * is empty.
     */
    val emptyView: View by lazy {
        LayoutInflater.from(this).inflate(R.layout.empty_layout, null)
    }

    private val mAdapter: BaseQuickAdapter<CollectionBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<CollectionBean, BaseViewHolder>(R.layout.item_collection) {
            /**
             * Holders are reused for other rows, so every row sets the badge's visibility
             * explicitly.
             */
            override fun convert(holder: BaseViewHolder, mChildren: CollectionBean) {
                holder.setText(R.id.tvOrderName, mChildren.taskName)
                val tvDifficulty = holder.getView<ShapeTextView>(R.id.tvDifficulty)
                // A null or empty difficulty hides the badge entirely.
                if (TextUtils.isEmpty(mChildren.difficulty)) {
                    tvDifficulty.isVisible = false
                } else {
                    tvDifficulty.isVisible = true
                    val difficulty = mChildren.difficulty
                    // The badge's background must be a ShapeDrawable; any other background makes
                    // this cast throw.
                    val mBgDrawable: ShapeDrawable = tvDifficulty.background as ShapeDrawable
                    // Codes "1", "2" and "3" get the easy, ordinary and difficult labels, each
                    // with its own text colour and badge fill.
                    when (difficulty) {
                        "1" -> {
                            tvDifficulty.text = getString(R.string.easy)
                            tvDifficulty.setTextColor(resources.getColor(R.color.c_46FFA5))
                            mBgDrawable.setSolidColor(resources.getColor(R.color.c_E0FFE9))
                        }
                        "2" -> {
                            tvDifficulty.text = getString(R.string.ordinary)
                            tvDifficulty.setTextColor(resources.getColor(R.color.c_FFA346))
                            mBgDrawable.setSolidColor(resources.getColor(R.color.c_FFDCC2))
                        }
                        "3" -> {
                            tvDifficulty.text = getString(R.string.difficultstr)
                            tvDifficulty.setTextColor(resources.getColor(R.color.c_FF4646))
                            mBgDrawable.setSolidColor(resources.getColor(R.color.c_FFC2C2))
                        }
                    }
                }
            }

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.collectionToolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initRightTitle("").initCenterTitle(getString(R.string.mycollection))
        viewBinding.rvCollction.apply {
            mAdapter.setEmptyView(emptyView)
            // The position indexes straight into the adapter's current data, which the observer
            // replaces on each load.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val bean: CollectionBean = mAdapter.data[position]
                val intent = Intent(mContext, NewIntensiveListeningActivity::class.java)
                // NewIntensiveListeningActivity reads these as the "SequenceId" and "Type" extras.
                intent.putExtra("SequenceId", bean.seqId)
                intent.putExtra("Type", bean.type)
                startActivity(intent)
            }
            // Inside apply, this sets the RecyclerView's own adapter property.
            adapter = mAdapter
        }
    }

    override fun layoutView(): View {
        return viewBinding.root
    }

    override fun initData() {
        // Only starts the load. The rows arrive later through collectListData.
        mViewModel.collectList()
    }

    override fun initLister() {
        mViewModel.collectListData.observe(this, Observer {
            // Clearing first means each emission replaces the list rather than appending. The !!
            // throws if the LiveData posts null.
            mAdapter.data.clear()
            mAdapter.addData(it!!)
        })
    }

}
