/*
 * Shows a spoken question's model essay and, when it is non-empty, its statement, each passed
 * through delHtml. The data is a SpokenQuestionInfoBean that newInstance stores as a Parcelable
 * argument under "bean". initView reads it back under the same key and fills the binding views
 * that onCreateView returned.
 */
package com.alvenia.toefl.ui.fragments.jijing

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.bean.jijing.SpokenQuestionInfoBean
import com.alvenia.toefl.databinding.FragmentModelEssayLayoutBinding
import com.alvenia.toefl.utils.delHtml

class ModelEssayFragment : BaseFragment() {

    /**
     * Inflated on first access, so onCreateView and initView share one view tree.
     */
    private val viewBinding by lazy {
        FragmentModelEssayLayoutBinding.inflate(layoutInflater)
    }

    private lateinit var bean: SpokenQuestionInfoBean
    override fun layoutId() =  R.layout.fragment_model_essay_layout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // The !! throws if no bean was stored under this key, which happens when the fragment is
        // not built through newInstance.
        bean = arguments?.getParcelable<SpokenQuestionInfoBean>("bean")!!
        viewBinding.tvmodelEssay.text = bean.modelEssay.delHtml()
        // TextUtils.isEmpty is true for null as well as "", so either case hides the statement
        // row.
        if (TextUtils.isEmpty(bean.statement)) {
            viewBinding.llStatement.visibility = View.GONE
        } else {
            viewBinding.llStatement.visibility = View.VISIBLE
            viewBinding.tvstatement.text = bean.statement.delHtml()
        }
    }

    override fun initData() {

    }

    override fun initLister() {
    }


    companion object {
        /**
         * Putting the bean in the arguments lets it survive fragment recreation, and initView
         * reads it back from there.
         */
        fun newInstance(bean: SpokenQuestionInfoBean): ModelEssayFragment {
            val fragment = ModelEssayFragment()
            val bundle = Bundle()
            bundle.putParcelable("bean",bean)
            fragment.arguments = bundle
            return fragment
        }
    }




}
