/*
 * Shows reading-practice questions one per item, choosing a custom question view from each
 * QuestionBean's questionType and filling it with the passage, the prompt, the options and a
 * "current/total" counter. Each bind method watches the option group's isSelect LiveData. When a
 * selection is reported, it builds a TrainingRecord, marks it right (flag 1) or wrong (flag 2)
 * against bean.answer.content, hands it to viewModel.saveAnswer, and forwards the selection state
 * through isShowButton. The adapter is its own LifecycleOwner for these observers: attaching it to
 * a RecyclerView moves the lifecycle to RESUMED, and detaching moves it to DESTROYED.
 */
package com.alvenia.toefl.ui.adpater

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.bean.OptionsChildren
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.room.entity.TrainingRecord
import com.alvenia.toefl.ui.view.ReadingQuestionOne
import com.alvenia.toefl.ui.view.ReadingQuestionThree
import com.alvenia.toefl.ui.view.ReadingQuestionTwo
import com.alvenia.toefl.ui.viewmodel.ReadingViewModel
import com.alvenia.toefl.utils.MyStringUtil

/**
 * Being a LifecycleOwner lets bind methods observe LiveData with `this`; observers registered here
 * are active only while the registry is at least STARTED, which happens after
 * onAttachedToRecyclerView.
 */
class ReadingQuestionAdapter(viewModel: ReadingViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    LifecycleOwner {
    val viewModel: ReadingViewModel = viewModel
    /**
     * Read once from the view model in init; adapter positions index it directly and its size is
     * the item count, so it must not be replaced without notifying the adapter.
     */
    val list: ArrayList<QuestionBean>
    private val mRegistry = LifecycleRegistry(this)


    /**
     * Holds whether the question on screen currently has a selection; initialised to false with
     * postValue, so the value arrives on a later main-thread pass rather than immediately after
     * construction.
     */
    private val isShowButton = MutableLiveData<Boolean>()

    init {

        list = viewModel.getQuestionList()
        isShowButton.postValue(false)
    }

    fun isShowButton(): MutableLiveData<Boolean> {
        return isShowButton
    }

    /**
     * TYPE_4 (insert-sentence questions) reuses the single-choice ReadingQuestionOne view; any
     * unrecognised type gets a bare View that onBindViewHolder leaves untouched.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == QuestionType.TYPE_1.type) {
            return ViewHolder(ReadingQuestionOne(parent.context))
        } else if (viewType == QuestionType.TYPE_2.type) {
            return ViewHolder(ReadingQuestionTwo(parent.context))
        } else if (viewType == QuestionType.TYPE_3.type) {
            return ViewHolder(ReadingQuestionThree(parent.context))
        } else if (viewType == QuestionType.TYPE_4.type) {
            return ViewHolder(ReadingQuestionOne(parent.context))
        } else {
            return ViewHolder(View(parent.context))
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Bind methods receive position + 1 as a 1-based index and subtract 1 to fetch the bean again;
     * children!! throws if a question of a bound type has no options.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.d("TAG", "onBindViewHolder: $position")
        val type = getItemViewType(position)
        if (type == QuestionType.TYPE_1.type) {

            bindQuestionOne(holder.itemView as ReadingQuestionOne, list[position].children!!, position + 1)
        } else if (type == QuestionType.TYPE_4.type) {
            bindQuestionFour(holder.itemView as ReadingQuestionOne, list[position].children!!, position + 1)
        } else if (type == QuestionType.TYPE_2.type) {

            bindQuestionTwo(
                holder.itemView as ReadingQuestionTwo,
                list[position].children!!,
                list[position].answer.numAnser,
                position + 1
            )
        } else if (type == QuestionType.TYPE_3.type) {
            bindQuestionThree(
                holder.itemView as ReadingQuestionThree,
                list[position].children!!,
                list[position].answer.numAnser,
                position + 1
            )
        }
    }

    /**
     * Maps the bean's questionType to a view type, e.g. questionType 5 gives TYPE_2 (value 2), the
     * multi-answer ReadingQuestionTwo, and questionType 13 gives TYPE_3; all other values become
     * TYPE_DEFAULT.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position].questionType) {
            1, 2 -> QuestionType.TYPE_1.type
            4, 5 -> QuestionType.TYPE_2.type
            3 -> QuestionType.TYPE_4.type
            13 -> QuestionType.TYPE_3.type
            else -> QuestionType.TYPE_DEFAULT.type
        }
    }

    /**
     * Only the numeric type values matter, since comparisons use .type; declaration order differs
     * from those values and is irrelevant.
     */
    enum class QuestionType(val type: Int) {
        TYPE_1(1), TYPE_4(4), TYPE_2(2), TYPE_3(3), TYPE_DEFAULT(5);
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Inside the bind methods, `list` is the option list parameter and `this.list` is the
     * adapter's question list.
     */
    private fun bindQuestionOne(view: ReadingQuestionOne, list: List<OptionsChildren>, index: Int) {
        val bean=this.list[index - 1]

        val mater = bean.questionSequence
        if (mater != null) {
            // The HTML template carries the style for the passage and a #{mySelf} marker in its
            // body; the result is loaded with a null base URL and UTF-8 encoding, and only when
            // questionSequence is non-null.
            val material = MyStringUtil.getMaterial(
                mater, "<html lang='en'>\n" +
                        "<head>\n" +
                        "<style type=\"text/css\">\n" +
                        "p {color:rgb(20,22,35);font-size:16px;font-weight:bold;line-height :26px;width:100%;}\n" +
                        "strong {color:rgb(0,204,207);font-size:18px}\n" +
                        "</style></head>\n" +
                        "\n" +
                        "<body>\n" +
                        """
                #{mySelf}</body>
                </html>""".trimIndent()
            )
            view.myScroll.original.originalContent.loadDataWithBaseURL(
                null,
                material,
                "text/html",
                "UTF-8",
                null
            )
        }
        view.myScroll.original.reset()
        /**
         * Shows e.g. "3/10" for the third of ten questions, using the 1-based index and the total
         * item count.
         */
        view.myScroll.number.text = "$index/${itemCount}"
        view.myScroll.questionCard.content.text= bean.question
        view.myScroll.questionItemGroup.setQuestion(
            list, this
        )
        /**
         * Views are recycled, so the same option group may still hold an observer from an earlier
         * position; removing it first means only the current bean's observer saves records.
         */
        view.myScroll.questionItemGroup.isSelect.removeObservers(this)
        view.myScroll.questionItemGroup.isSelect.observe(this) {
            if(it){
                val record = TrainingRecord()
                record.questionId = "${bean.questionId}"
                // Only the first selected option is used; its option string must equal
                // bean.answer.content exactly for flag 1.
                record.answer = (view.myScroll.questionItemGroup.getAnswer()[0] as OptionsChildren).option
                record.flag = if (record.answer == bean.answer.content) 1 else 2
                viewModel.saveAnswer(record)
            }
            // Posted for both true and false so the button visibility follows selection and
            // deselection.
            isShowButton().postValue(it)
        }




    }

    private fun bindQuestionTwo(
        view: ReadingQuestionTwo,
        list: List<OptionsChildren>,
        number: Int,
        index: Int
    ) {
        val bean=this.list[index - 1]

        val mater = bean.questionSequence
        if (mater != null) {
            val material = MyStringUtil.getMaterial(
                mater, "<html lang='en'>\n" +
                        "<head>\n" +
                        "<style type=\"text/css\">\n" +
                        "p {color:rgb(20,22,35);font-size:16px;font-weight:bold;line-height :26px;width:100%;}\n" +
                        "strong {color:rgb(0,204,207);font-size:18px}\n" +
                        "</style></head>\n" +
                        "\n" +
                        "<body>\n" +
                        """
                #{mySelf}</body>
                </html>""".trimIndent()
            )
            view.myScroll.original.originalContent.loadDataWithBaseURL(
                null,
                material,
                "text/html",
                "UTF-8",
                null
            )
        }
        view.myScroll.original.reset()
        view.myScroll.questionCard.content.text= bean.question
        view.myScroll.number.text = "$index/${itemCount}"
        view.myScroll.questionItemGroup.setQuestion(
            list, this
        )
        view.myScroll.questionCard.isDouble(true)
        // With number = 2 the prompt reads "Click on 2 answers", and the same count is passed to
        // complexSelect.
        view.myScroll.questionCard.limit.text = "Click on ${number} answers"
        view.myScroll.questionItemGroup.complexSelect(1, number)
        view.myScroll.questionItemGroup.isSelect.removeObservers(this)
        view.myScroll.questionItemGroup.isSelect.observe(this) {
            if(it){
                val record = TrainingRecord()
                record.questionId = "${bean.questionId}"
                var answer = ""
                // Selected option letters are joined in the order getAnswer returns them, e.g. B
                // then D gives "BD"; the plain string comparison means "DB" would not match a
                // stored "BD".
                for (op in view.myScroll.questionItemGroup.getAnswer()) {
                    answer += (op as OptionsChildren).option
                }
                record.answer = answer
                record.flag = if (record.answer == bean.answer.content) 1 else 2
                viewModel.saveAnswer(record)
            }
            isShowButton().postValue(it)
        }

    }

    private fun bindQuestionThree(
        view: ReadingQuestionThree,
        list: List<OptionsChildren>,
        number: Int,
        index: Int
    ) {
        val bean = this.list[index - 1]

        val mater = bean.questionSequence
        if (mater != null) {
            val material = MyStringUtil.getMaterial(
                mater, "<html lang='en'>\n" +
                        "<head>\n" +
                        "<style type=\"text/css\">\n" +
                        "p {color:rgb(20,22,35);font-size:16px;font-weight:bold;line-height :26px;width:100%;}\n" +
                        "strong {color:rgb(0,204,207);font-size:18px}\n" +
                        "</style></head>\n" +
                        "\n" +
                        "<body>\n" +
                        """
                #{mySelf}</body>
                </html>""".trimIndent()
            )
            view.myScroll.original.originalContent.loadDataWithBaseURL(
                null,
                material,
                "text/html",
                "UTF-8",
                null
            )
        }
        view.myScroll.original.reset()

        view.myScroll.questionCard.content.text = bean.question

        // 答案格式: "左标题:左答案|右标题:右答案"
        val fillAnswer = bean.answer.content!!
        // For content "Cause:AC|Effect:BDE", leftKey is "Cause", leftAnswer "AC", rightKey
        // "Effect" and rightAnswer "BDE"; content lacking '|' or ':' throws an
        // IndexOutOfBoundsException here.
        val split = fillAnswer.split('|')
        val leftKey = split[0].split(":")[0]
        val leftAnswer = split[0].split(":")[1]
        val rightKey = split[1].split(":")[0]
        val rightAnswer = split[1].split(":")[1]
        view.myScroll.questionItemGroup.checkBox.leftText.text = leftKey
        view.myScroll.questionItemGroup.checkBox.rightText.text = rightKey
        view.myScroll.number.text = "$index/${itemCount}"

        // The lengths of the two expected answers (2 and 3 in the example above) are passed along
        // with the options.
        view.myScroll.questionItemGroup.setQuestion(
            list, leftAnswer.length, rightAnswer.length
        )
        view.myScroll.questionCard.isDouble(true, false)
        view.myScroll.questionItemGroup.complexSelect(1, number)
        view.myScroll.questionItemGroup.isSelect.removeObservers(this)
        view.myScroll.questionItemGroup.isSelect.observe(this) {
            // Selection state is posted first; when the selection is complete it is posted again
            // after the record has been saved.
            isShowButton().postValue(it)
            if(it){
                val record = TrainingRecord()
                record.questionId = "${bean.questionId}"
                val answerLeftValue = view.myScroll.questionItemGroup.getAnswerLeft()
                val answerRightValue = view.myScroll.questionItemGroup.getAnswerRight()
                record.answer =
                    "${answerLeftValue}|${answerRightValue}"
                // Counted correct only when both sides equal their expected strings exactly; a
                // right left side with a wrong right side is still flag 2.
                record.flag = if (answerLeftValue == leftAnswer && answerRightValue == rightAnswer) 1 else 2
                viewModel.saveAnswer(record)
                isShowButton().postValue(it)
            }

        }



    }

    /**
     * The given options supply only the sentence to insert, taken from the first child, so an
     * empty option list throws at list[0].
     */
    private fun bindQuestionFour(
        view: ReadingQuestionOne,
        list: List<OptionsChildren>,
        index: Int
    ) {
        val bean=this.list[index - 1]

        // Flag 0 is HtmlCompat's legacy mode; the <font> tag colours the sentence and the <br>
        // tags split the prompt into lines.
        view.myScroll.questionCard.content.text = HtmlCompat.fromHtml(
            "Look at the four squares [ ] that indicate where the following sentence could be added to the passage.<br>" +
                    " <font color='#00CCCF'>${list[0].content}</font><br>Where would the sentence best fit? Click on a square to add the sentence to the passage.",
            0
        )
        val mater = bean.questionSequence
        if (mater != null) {
            val material = MyStringUtil.getMaterial(
                mater, "<html lang='en'>\n" +
                        "<head>\n" +
                        "<style type=\"text/css\">\n" +
                        "p {color:rgb(20,22,35);font-size:16px;font-weight:bold;line-height :26px;width:100%;}\n" +
                        "strong {color:rgb(0,204,207);font-size:18px}\n" +
                        "</style></head>\n" +
                        "\n" +
                        "<body>\n" +
                        """
                #{mySelf}</body>
                </html>""".trimIndent()
            )
            view.myScroll.original.originalContent.loadDataWithBaseURL(
                null,
                material,
                "text/html",
                "UTF-8",
                null
            )
        }
        view.myScroll.original.reset()
        view.myScroll.number.text = "$index/${itemCount}"
        // The four squares are represented by fixed options A to D, so the saved answer is one of
        // those letters, compared with bean.answer.content.
        val newChild = ArrayList<OptionsChildren>()
        newChild.add(OptionsChildren("A","",0,"A",0))
        newChild.add(OptionsChildren("B","",0,"B",0))
        newChild.add(OptionsChildren("C","",0,"C",0))
        newChild.add(OptionsChildren("D","",0,"D",0))
        view.myScroll.questionItemGroup.setQuestion(
            newChild, this
        )
        view.myScroll.questionItemGroup.isSelect.removeObservers(this)
        view.myScroll.questionItemGroup.isSelect.observe(this) {
            if(it){
                val record = TrainingRecord()
                record.questionId = "${bean.questionId}"
                record.answer = (view.myScroll.questionItemGroup.getAnswer()[0] as OptionsChildren).option
                record.flag = if (record.answer == bean.answer.content) 1 else 2
                viewModel.saveAnswer(record)
            }
            isShowButton().postValue(it)
        }



    }


    /**
     * Steps the registry from CREATED through STARTED to RESUMED so observers already registered
     * in bind methods become active and receive the current isSelect value.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRegistry.currentState = Lifecycle.State.CREATED
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)



    }

    /**
     * Ends in DESTROYED, at which point LiveData removes every observer registered with this
     * adapter as owner.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        mRegistry.currentState = Lifecycle.State.DESTROYED


    }

    override val lifecycle: Lifecycle
        get() = mRegistry

    /**
     * 清除所有题目选项的选中状态
     */
    fun reList() {
        // Clears selection flags on every option of every question in place; it does not notify
        // the adapter, so visible items show the cleared state only when they are rebound, and
        // children!! throws if any question has null children.
        list.forEach {
            it.children!!.forEach {op->
                op.selected = false
                op.selectedType = 0
            }
        }

    }
}
