/*
 * Shows a list of study-material entries and sends the user out through `wxUtil`. `initData` asks
 * the view model for design data, and the observer set up in `initLister` flattens the response
 * into the adapter. Tapping an item's `ll_get` row calls `saveNum` with that item's id. The
 * resulting `saveNumData` emission then either calls `jump2WX` or shows a toast, as chosen by
 * `checkVersion`.
 */
package com.alvenia.toefl.ui.page

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityAllStudyDataBinding
import com.alvenia.toefl.network.resp.DesignDataBean
import com.alvenia.toefl.ui.viewmodel.AllDesignDataViewModel
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.loadImg

class AllStudyDataActivity : BaseVmActivity<AllDesignDataViewModel>() {

    private val viewBinding by lazy { ActivityAllStudyDataBinding.inflate(layoutInflater) }

    override fun layoutView(): View {
        return viewBinding.root
    }

    /**
     * Created lazily on first use and shared by the `vGet` button and the `saveNumData` observer,
     * so both call the same `WXUtil` instance.
     */
    val wxUtil by lazy { WXUtil(mContext) }

    private val mAdapter: BaseQuickAdapter<DesignDataBean, BaseViewHolder> by lazy {
        object :
            BaseQuickAdapter<DesignDataBean, BaseViewHolder>(R.layout.item_study) {
            /**
             * Rows are recycled, so the click listener is set again on every bind; each tap then
             * sends the id of the item currently shown. Note the image mapping: `imgTwo` goes to
             * `iv_study_a` and `imgOne` to `iv_study_b`.
             */
            override fun convert(holder: BaseViewHolder, item: DesignDataBean) {
                holder.getView<LinearLayout>(R.id.ll_get).setOnClickListener {
                    mViewModel.saveNum(item.id)
                }
                item.let {
                    holder.getView<ImageView>(R.id.iv_study_a).loadImg(mContext, it.imgTwo)
                    holder.getView<ImageView>(R.id.iv_study_b).loadImg(mContext, it.imgOne)
                    holder.getView<ImageView>(R.id.iv_study_c).loadImg(mContext, it.imgThree)
                    holder.setText(R.id.tv_name, it.name)
                    holder.setText(R.id.tv_title, it.title)
                    holder.setText(R.id.tv_content, it.content)

                }

            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.rvStudy.adapter = mAdapter
        viewBinding.rvStudy.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {

                // The last row gets no bottom gap and every other row gets 16dp; with 5 items,
                // positions 0–3 get 16dp and position 4 gets 0. The `!!` relies on the adapter
                // being attached first, which happens just above.
                if (itemPosition == parent.adapter!!.itemCount - 1) {
                    outRect.bottom = getDp(0)
                } else {
                    outRect.bottom = getDp(16)
                }
            }
        })
    }

    override fun initLister() {
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        viewBinding.vGet.setOnClickListener {
            wxUtil.jump2WX()
        }
        // Each response element contributes its whole `list`; groups of 3 and 2 items become 5
        // rows. `setNewInstance` replaces the adapter's data rather than appending to it.
        mViewModel.mDesignDataResp.observe(this,{
            mutableListOf<DesignDataBean>().apply {
                it.forEach {
                    addAll(it.list)
                }
                mAdapter.setNewInstance(this)
            }
        })
        mViewModel.saveNumData.observe(this,{
            // The first lambda calls `jump2WX` and the second shows the add-friends toast;
            // `checkVersion` decides which one runs.
            checkVersion({
                wxUtil.jump2WX()
            },{
                showToast(getString(R.string.add_friends_wechat))
            })

        })


    }

    /**
     * Results do not come back here; they arrive through the `mDesignDataResp` observer registered
     * in `initLister`.
     */
    override fun initData() {
        mViewModel.getDesignData()
    }
}
