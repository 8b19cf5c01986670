/*
 * Shows the graded report for one sentence-insertion question. The question and its reading
 * material arrive as Parcelable arguments, and initView copies them onto a view-binding layout.
 * initView also stores the correct and user answer strings in fields that the option adapter's
 * convert reads later, so initView must run before the list binds. A tap on the "look original"
 * row opens OriginalActivity with the passage text.
 */
package com.alvenia.toefl.ui.page.listening

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.bean.OptionsChildren
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.databinding.FragmentReportcardInsertBinding
import com.alvenia.toefl.ui.page.OriginalActivity
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.loadColor

class ReportInsertFragment : BaseFragment() {

    /**
     * The view comes from the binding root returned by onCreateView, not from this id.
     */
    override fun layoutId(): Int = 0

    // 标记 Fragment 是否已经加载
    private var isLoaded = false

    companion object {
        /**
         * Stores both beans under the keys "question" and "mOriginalInfoBean", which initView
         * reads back with the same keys.
         */
        fun newInstance(question: QuestionBean, mOriginalInfoBean: OriginalInfoBean): ReportInsertFragment {
            val fragment = ReportInsertFragment()
            val bundle = Bundle()
            bundle.putParcelable("question", question)
            bundle.putParcelable("mOriginalInfoBean", mOriginalInfoBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Inflated once, on first access, with the fragment's own layoutInflater and no parent.
     */
    private val viewBinding: FragmentReportcardInsertBinding by lazy {
        FragmentReportcardInsertBinding.inflate(layoutInflater)
    }

    private var mOriginalInfoBean: OriginalInfoBean? = null

    private lateinit var questionBean: QuestionBean
    var correctAnswers: String? = ""
    var userAnsers: String? = ""
    /**
     * Takes questionBean.isTrue. Only the value 1 colours a given user answer green; any other
     * value, including null, colours it red.
     */
    private var tureFlag: Int? = 2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        val args = arguments
        if (args != null) {
            // The fragment must be built through newInstance. A missing argument makes the !!
            // throw, and with no arguments at all questionBean is never set, so the access below
            // throws.
            questionBean = args.getParcelable("question")!!
            mOriginalInfoBean = args.getParcelable("mOriginalInfoBean")!!
        }

        questionBean.answer?.let {
            correctAnswers = it.content
        }
        tureFlag = questionBean.isTrue
        viewBinding.tvUserAnser.text = questionBean.userAnswer
        viewBinding.tvRightAnser.text = questionBean.answer?.content

        userAnsers = questionBean.userAnswer
        // TextUtils.isEmpty treats null and "" alike, so both show the unanswered label and keep
        // the default colour.
        if (TextUtils.isEmpty(userAnsers)) {
            viewBinding.tvUserAnser.text = "未作答"
        } else {
            viewBinding.tvUserAnser.text = questionBean.userAnswer
            viewBinding.tvUserAnser.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    if (tureFlag == 1) R.color.green else R.color.red
                )
            )
        }

        viewBinding.tvCategory.text = questionBean.category
        // The question sequence is rendered as HTML; when it is empty, the passage view keeps its
        // layout text.
        if (!TextUtils.isEmpty(questionBean.questionSequence)) {
            viewBinding.tvArticlePart.text =
                HtmlCompat.fromHtml(questionBean.questionSequence!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        // 解析内容
        viewBinding.tvAnalysisOptions.text = questionBean.answer?.description

        // Only a passage equal to exactly "reading" shows the link to the original text.
        if ("reading" == questionBean.passage) {
            viewBinding.llLookoriginal.visibility = View.VISIBLE
        } else {
            viewBinding.llLookoriginal.visibility = View.GONE
        }

        viewBinding.tvRadio.text = context?.getString(R.string.single)

        // The insert positions are built from the sequence text and the question id. They replace,
        // rather than add to, any rows already in the adapter.
        val inserQuestionOptions = MyStringUtil.getInserQuestionOptions(
            questionBean.questionSequence, questionBean.questionId
        )
        mOptionAdapter.data.clear()
        mOptionAdapter.addData(inserQuestionOptions)

        viewBinding.tvQuestionContent.text = "Look at the four squares 【】 that indicate where the following sentence could be added to the passage. "
        // Only the first child's content is shown as the sentence to insert; a null or empty list
        // leaves that view unchanged.
        questionBean.children?.let {
            if (it.isNotEmpty()) {
                viewBinding.tvInsertContent.text = it.get(0).content
            }
        }

        viewBinding.rvOptions.adapter = mOptionAdapter
    }

    override fun initLister() {
        // Does nothing when no reading material was passed; otherwise it sends readingMaterial
        // under the "orgtxt" extra.
        viewBinding.llLookoriginal.setOnClickListener {
            mOriginalInfoBean?.let {
                startActivity(
                    Intent(requireActivity(), OriginalActivity::class.java)
                        .putExtra("orgtxt", it.readingMaterial)
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // isLoaded is set on the first resume while visible and cleared here; nothing else in this
        // class reads it.
        isLoaded = false;
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded && !isHidden) {
            isLoaded = true;
        }
        Logger.e("initData---onResume>")
    }


    private val mOptionAdapter: BaseQuickAdapter<OptionsChildren, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<OptionsChildren, BaseViewHolder>(R.layout.item_question_option) {
            override fun convert(holder: BaseViewHolder, item: OptionsChildren) {
                // Each option must carry a non-null letter, or the !! below throws. A row reads as
                // the uppercased letter, a dot, then the content, so "b" with "text" shows
                // "B.text".
                val option = item.option
                val tvQuestionContent = holder.getView<TextView>(R.id.tvQuestionContent)
                tvQuestionContent.text =
                    "${option!!.uppercase()}.${item.content}"
                if (!TextUtils.isEmpty(correctAnswers) && !TextUtils.isEmpty(option)) {
                    // Matching is a substring test on the raw letter, so a correct answer "B"
                    // marks option "B". The correct-answer check runs first, so a user pick that
                    // is also correct shows green only. Options that are neither correct nor
                    // picked keep the item layout's default style.
                    if (correctAnswers!!.contains(option)) {
//                正确选项
                        tvQuestionContent.background =
                            requireContext().getDrawable(R.drawable.bg_question_top_green)
                        tvQuestionContent.setTextColor(
                            requireContext().loadColor(R.color.white)
                        )
                    } else if (!TextUtils.isEmpty(userAnsers) && userAnsers!!.contains(option)) {
                        tvQuestionContent.background =
                            requireContext().getDrawable(R.drawable.item_report_red_bg)
                        tvQuestionContent.setTextColor(
                            requireContext().loadColor(R.color.red)
                        )
                    }
                }
            }
        }
    }
}
