/*
 * Shows one fill-in-the-blank question and records the user's answers in the host
 * EvalStartActivity's shared view model. The question arrives as a parcelable argument, is read in
 * initView and is displayed in initData. initLister keeps the commit button enabled only while
 * every blank holds text, and clears blank focus when the soft keyboard hides. On commit it
 * advances the host and stores the joined answers under the question's id.
 */
package com.alvenia.toefl.ui.typetest

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.KeyboardUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.bean.Answer32Bean
import com.alvenia.toefl.bean.typingtest.TbaseQuestionsBean
import com.alvenia.toefl.databinding.FragmentFillBlanksBinding
import com.alvenia.toefl.ui.viewmodel.EvalStartViewModel
import com.alvenia.toefl.widget.fillblankview.FillBlankView

class FillBlanksFragment : BaseFragment() {

    lateinit var qBean: TbaseQuestionsBean

    /**
     * Borrows the host activity's view model so that answers from every question page land in one
     * map; the cast fails with ClassCastException if another activity hosts this fragment.
     */
    private val mModel: EvalStartViewModel by lazy {
        return@lazy (activity as EvalStartActivity).mViewModel
    }

    private val viewBinding by lazy {
        FragmentFillBlanksBinding.inflate(layoutInflater)
    }


    companion object {
        fun newInstance(qBean: TbaseQuestionsBean): FillBlanksFragment {
            val fragment = FillBlanksFragment()
            val bundle = Bundle()
            bundle.putParcelable("qBean", qBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun layoutId(): Int = R.layout.fragment_fill_blanks

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // initData reads qBean, so it relies on this assignment happening first; a missing
        // argument throws here through !!.
        qBean = arguments?.getParcelable("qBean")!!
    }

    override fun initData() {
        viewBinding.tvquestiontype.text = qBean.questionType
        viewBinding.fillBlankView1.setFillText(qBean.questionContent)
    }

    override fun initLister() {
        viewBinding.fillBlankView1.setOnBlankFocusChangeListener(object : FillBlankView.OnBlankFocusChangeListener{
            override fun onLoseFocus(index: Int, spanText: String) {
                // This is recomputed each time a blank loses focus, and the button is enabled only
                // if no answer is empty.
                viewBinding.tvCommitAnswer.isEnabled = viewBinding.fillBlankView1.userAnswers.filter { it == "" }.isEmpty()
            }

        })
        // A reported height of 0 means the keyboard was hidden.
        KeyboardUtils.registerSoftInputChangedListener(this.activity!!) { height ->
            if (height==0){
                viewBinding.fillBlankView1.clearFocusFillBlankEditText()
            }
        }

        viewBinding.tvCommitAnswer.setOnClickListener {

            (this.activity as EvalStartActivity).nextPage()
            // The answers become one comma-separated string, for example ["cat", "dog"] becomes
            // "cat,dog". A later commit for the same id overwrites the earlier entry.
            val join = TextUtils.join(",", viewBinding.fillBlankView1.userAnswers)
            mModel.anserMap[qBean.id!!] = Answer32Bean(qBean.id!!,join)
        }
    }

    override fun onDestroyView() {
        // Unregisters through the same activity's window so the keyboard listener does not outlive
        // this view.
        activity?.window?.let { KeyboardUtils.unregisterSoftInputChangedListener(it) }
        super.onDestroyView()
    }

}
