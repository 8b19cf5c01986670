/*
 * Shows a list of videos for one dictionary value and opens a player positioned at the tapped
 * video. onCreateView reads dictValue from the arguments, and initData requests the list only when
 * that value is non-empty. The observer copies each result into mDatas and the adapter. A click by
 * a logged-in user stores the whole list and the position in BigPojoDataHolder before starting the
 * player, so the data travels through the holder rather than the Intent. Users who are not logged
 * in are sent to LoginActivity.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.bean.DataDto
import com.alvenia.toefl.bean.FunVideoBean
import com.alvenia.toefl.databinding.FragmentFunKnowBinding
import com.alvenia.toefl.ui.page.LoginActivity
import com.alvenia.toefl.ui.page.VideoListPlayActivity
import com.alvenia.toefl.ui.viewmodel.FunKnowViewModel
import com.alvenia.toefl.utils.BigPojoDataHolder
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.MyNumberUtils
import com.alvenia.toefl.utils.loadImg

class FunKnowlwdgeFragment : BaseVmFragment<FunKnowViewModel>() {

    /**
     * Becomes null when the argument is missing. initData then skips the request.
     */
    private var dictValue: String? = ""
    private val viewBinding by lazy { FragmentFunKnowBinding.inflate(layoutInflater) }
    /**
     * Mirrors the last loaded list so a click can hand the full list to the player, not just one
     * item.
     */
    private val mDatas = arrayListOf<FunVideoBean>()
    private val mAdapter by lazy {
        object : BaseQuickAdapter<FunVideoBean, BaseViewHolder>(R.layout.item_fun_knowge) {
            override fun convert(holder: BaseViewHolder, item: FunVideoBean) {
                holder.getView<ImageView>(R.id.water_fall_img).loadImg(
                    requireContext(),
                    item.image
                )
                holder.setText(R.id.tv_title, item.title)
                // amountConversion formats the like count, and the "" prefix turns the result into
                // the String setText expects.
                holder.setText(R.id.tv_waterlike, "" + MyNumberUtils.amountConversion(item.likeNum))
                // The icon_speak_likeb variant shows when isLike is true, the plain icon
                // otherwise.
                holder.setImageResource(
                    R.id.iv_heart,
                    if (item.isLike) (R.mipmap.icon_speak_likeb) else R.mipmap.icon_speak_like
                )

            }
        }
    }

    companion object {
        fun newInstance(dictValue: String) = FunKnowlwdgeFragment()
            .apply {
                arguments = Bundle().apply { putString("dictValue", dictValue) }
            }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_fun_know
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read before the root is returned, because initData depends on this value.
        dictValue = arguments?.getString("dictValue")
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        viewBinding.rvFun.adapter = mAdapter.apply {
            setOnItemClickListener { adapter, view, position ->
                if (MyCacheUtil.alreadyLogin()) {
                    // Saved before startActivity so the data is in the holder when the player
                    // starts. The key has to match the one the player reads.
                    BigPojoDataHolder.getInstance().saveData("VIDEIODATADTO", DataDto(mDatas, position))
                    startActivity(Intent(requireContext(), VideoListPlayActivity::class.java))
                }else{
                    val intent = Intent(requireContext(), LoginActivity::class.java)
                    startActivity(intent)
                }

            }
        }
    }

    override fun initData() {
        if (!TextUtils.isEmpty(dictValue)) {
            // The isEmpty check above rules out null, so !! cannot throw here.
            mViewModel.knowledgeTypeList(dictValue!!)
        }

    }

    override fun initLister() {
        mViewModel.knowledgeListResp.observe(this) {
            // clear then addAll keeps mDatas as a separate copy, while the adapter receives the
            // emitted list itself.
            mDatas.clear()
            mDatas.addAll(it)
            mAdapter.setNewInstance(it)
        }

    }
}
