/*
 * Shows an insert-sentence question and records the user's choice on the QuestionBean passed in
 * through the fragment arguments. initView displays the sentence to insert and replaces the bean's
 * children with option rows built from its question sequence. It also scores every tap. When
 * itemType is -1, a tap selects exactly one option. Otherwise taps toggle options, and the
 * unselected ones are disabled once numAnser options are chosen. Each tap writes userOption and
 * flag (1 for a match, 2 otherwise) into the bean and sets checked or unChecked on the host
 * activity's EvaluationViewModel.
 */
package com.alvenia.toefl.ui.page.eval

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.databinding.FragmentQuestionInsertOptionBinding
import com.alvenia.toefl.ui.adpater.OptionAdapter
import com.alvenia.toefl.ui.viewmodel.EvaluationViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyStringUtil

class InsertOptionFragment : BaseFragment() {

    private lateinit var questionBean: QuestionBean
    /**
     * Compared as a plain string with the built userOption, so in multi-select mode it matches
     * only when its letters are in the same sorted, concatenated form.
     */
    private var correctAnswers: String? = ""

    private val optionAdapter: OptionAdapter by lazy {
        OptionAdapter()
    }

    /**
     * The host activity must be a BaseVmActivity<EvaluationViewModel>; this is first resolved
     * inside the click listener.
     */
    private val mInsertViewModel: EvaluationViewModel by lazy {
        (activity!! as BaseVmActivity<EvaluationViewModel>).mViewModel
    }

    /**
     * onCreateView returns this binding's root, so the views touched in initView are the ones on
     * screen.
     */
    private val viewBinding: FragmentQuestionInsertOptionBinding by lazy {
        FragmentQuestionInsertOptionBinding.inflate(layoutInflater)
    }

    override fun layoutId(): Int = R.layout.fragment_question_insert_option

    companion object {
        fun newInstance(question: QuestionBean): InsertOptionFragment {
            val fragment = InsertOptionFragment()
            val bundle = Bundle()
            bundle.putParcelable("question", question)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = viewBinding.root

    override fun initView(rootView: View) {
        arguments?.let {
            // Requires the "question" argument set by newInstance; without it, questionBean is
            // still uninitialized on the next line.
            questionBean = it.getParcelable<QuestionBean>("question") as QuestionBean
        }
        val itemType = questionBean.itemType

        questionBean.answer?.let {
            correctAnswers = it.content
            optionAdapter.numAnser = it.numAnser
        }
        viewBinding.tvQuestionContent.text =
            "Look at the four squares \u3010\u3011 that indicate where the following sentence could be added to the passage."

        val children = questionBean.children

        if (!children.isNullOrEmpty()) {
            // Only the first child's content is shown, and it must be read here because children
            // is overwritten below.
            viewBinding.tvInsertContent.text = children[0].content
        }

        val surpList = questionBean.questionSequence
        val insertQuestionOptions = MyStringUtil.getInserQuestionOptions(surpList, questionBean.questionId)
        optionAdapter.data.clear()
        // From here on, the bean's children are the generated options rather than the original
        // child questions.
        questionBean.children = insertQuestionOptions
        optionAdapter.addData(insertQuestionOptions)
        viewBinding.rvOptions.apply {
            optionAdapter.setOnItemClickListener { _, _, position ->
                var tmpUserAnswer = ""
                val data = optionAdapter.data
                // Single-select mode: clearing every flag before setting the tapped one makes the
                // options behave like radio buttons.
                if (itemType == -1) {

                    data.forEach {
                        it.seltedFlag = false
                    }
                    data[position].seltedFlag = true
                    optionAdapter.notifyDataSetChanged()

                    tmpUserAnswer = data[position].option ?: ""
                    val checked = tmpUserAnswer == correctAnswers
                    Logger.e("tmpUserAnswer == correctAnswers:$correctAnswers-->$tmpUserAnswer")
                    val selctIndexList = data.filter {
                        it.seltedFlag
                    }
                    // The tapped option was just set, so this branch always posts to checked in
                    // single-select mode.
                    if (selctIndexList.isNotEmpty()) {
                        mInsertViewModel.checked.value = "1"
                    } else {
                        mInsertViewModel.unChecked.value = "1"
                    }

                    questionBean.userOption = tmpUserAnswer
                    questionBean.flag = if (checked) 1 else 2
                } else {
                    val questionNum = optionAdapter.numAnser
                    // Multi-select mode: a tap toggles the option, so tapping a selected option
                    // deselects it.
                    data[position].seltedFlag = !data[position].seltedFlag
                    val selctIndexList = data.filter {
                        it.seltedFlag
                    }
                    val unselctIndexList = data.filter {
                        !it.seltedFlag
                    }

                    if (selctIndexList.isNotEmpty()) {
                        mInsertViewModel.checked.value = "1"

                        // With numAnser 2, the second selection disables the two remaining
                        // options. Deselecting one of the chosen options takes the else branch and
                        // enables them again.
                        if (questionNum == selctIndexList.size) {
                            unselctIndexList.forEach {
                                it.enableFlag = false
                            }
                        } else {
                            unselctIndexList.forEach {
                                it.enableFlag = true
                            }
                        }
                    } else {
                        mInsertViewModel.unChecked.value = "1"
                        unselctIndexList.forEach {
                            it.enableFlag = true
                        }
                    }

                    // Sorting makes the answer independent of tap order: tapping C then A gives
                    // "AC".
                    val single = selctIndexList.sortedBy {
                        it.option
                    }

                    single.forEach {
                        tmpUserAnswer += it.option
                    }
                    questionBean.userOption = tmpUserAnswer
                    Logger.e("questionBean.userOption:", questionBean.userOption)

                    val checked = questionBean.userOption == correctAnswers
                    questionBean.flag = if (checked) 1 else 2

                    // Refreshes the list so the enableFlag changes made above are drawn.
                    optionAdapter.notifyDataSetChanged()

                }
            }
            // The adapter is attached only after its data and click listener are in place.
            adapter = optionAdapter
        }
    }

    override fun initData() {

    }

    override fun initLister() {

    }
}
