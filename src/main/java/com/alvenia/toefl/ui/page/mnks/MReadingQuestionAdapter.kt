/*
 * Shows reading questions one page per MReadBean and later gathers the chosen answers. bindData
 * fills the list, and getItemViewType maps each bean's questionType to a page kind.
 * onCreateViewHolder then builds a MReadQuestionView holding the matching choice view, and
 * onBindViewHolder hands it to question1 or question2 to fill. The option lists given to the
 * choice views are the beans' own objects, so a selection made on screen is what getAnswer reads
 * back. The adapter is also its own LifecycleOwner: it moves forward on attach and reaches
 * DESTROYED on detach.
 */
package com.alvenia.toefl.ui.page.mnks

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.get
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.ui.page.mnks.bean.MnksAnserBean
import com.alvenia.toefl.utils.htmlText

class MReadingQuestionAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LifecycleOwner {
    val list = ArrayList<MReadBean>()
    private val mRegistry = LifecycleRegistry(this)

    /**
     * The int values serve as the RecyclerView view types that getItemViewType returns and that
     * onCreateViewHolder and onBindViewHolder compare against.
     */
    enum class QuestionType(val type: Int) {
        TYPE_1(1),//单选题
        TYPE_2(2),//多选题
        TYPE_DEFAULT(5)
    }

    //是否显示按钮
    val isShowButton = MutableLiveData<Boolean>()
    /**
     * Each page is a NestedScrollView that fills its parent, with the MReadQuestionView as its
     * single child. A choice view is added only for the two known types, so a TYPE_DEFAULT page
     * has no choice view and is left unbound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = NestedScrollView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)
        val questionView = MReadQuestionView(parent.context)

        view.addView(questionView)
        if (viewType == QuestionType.TYPE_1.type) {
            questionView.questionView.addView(MSingleChoiceView(parent.context))
        } else if (viewType == QuestionType.TYPE_2.type) {
            questionView.questionView.addView(MultipleChoiceQuestionView(parent.context))
        }

        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    /**
     * Sets the button flag to false. Because postValue delivers on the main thread, observers
     * receive it only after a later main-loop pass.
     */
    init {
        isShowButton.postValue(false)
    }

    /**
     * The casts depend on the structure built in onCreateViewHolder, where the scroll view's first
     * child is the question view. The position is passed one-based for the counter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.d("TAG", "onBindViewHolder: $position")
        val itemViewType = getItemViewType(position)
        if (itemViewType == QuestionType.TYPE_1.type) {
            val nestedScrollView = holder.itemView as NestedScrollView
            val nestedScrollViewChildAt = nestedScrollView[0] as MReadQuestionView
            question1(nestedScrollViewChildAt, list[position], position + 1)
        } else if (itemViewType == QuestionType.TYPE_2.type) {
            val nestedScrollView = holder.itemView as NestedScrollView
            val nestedScrollViewChildAt = nestedScrollView[0] as MReadQuestionView
            question2(nestedScrollViewChildAt, list[position], position + 1)
        }
    }

    /**
     * Type "3" uses the single-choice page, as type "1" does. Any other string falls to
     * TYPE_DEFAULT.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position].questionType) {
            "1" -> {
                QuestionType.TYPE_1
            }

            "2" -> {
                QuestionType.TYPE_2
            }

            "3" -> {
                QuestionType.TYPE_1
            }

            else -> {
                QuestionType.TYPE_DEFAULT
            }
        }.type
    }

    /**
     * Copies the bean references into the adapter's own list, so later edits to the caller's list
     * do not show here. The beans and their options are still the same objects.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun bindData(list: ArrayList<MReadBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override val lifecycle: Lifecycle
        get() = mRegistry


    /**
     * Moves the registry to CREATED, then through start and resume, so observers tied to this
     * adapter become active once it sits on a RecyclerView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRegistry.currentState = Lifecycle.State.CREATED
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }


    /**
     * Ends in DESTROYED when the adapter leaves its RecyclerView, which removes observers bound to
     * this lifecycle.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        mRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Writes one entry per bean into the view model's anserMap, keyed by questionId, so a repeated
     * id keeps only the last bean's entry.
     */
    fun  getAnswer( mnks: MnksPartViewModel) {
        for (bean in list) {
            var select = "0"
            var  answer = ""
            // If several options are selected, the last one in list order wins. With none
            // selected, the entry gets an empty answer and "0". For example, A unselected and B
            // selected and correct give answer "B" and "1".
            bean.option.forEach {
                if (it.isSelect) {
                    answer = it.option
                    select = if (it.isTrue) "1" else "0"
                }
            }

            mnks.anserMap[bean.questionId] = MnksAnserBean(select,bean.questionId,bean.subjectId,"3",answer)
        }
    }


    @SuppressLint("SetTextI18n")
    private fun question1(view: MReadQuestionView, bean: MReadBean, position: Int) {
        val  question = view.questionView.getChildAt(0) as MSingleChoiceView
        // Before rendering, rewrites span tags that carry this inline colour style into font tags
        // with a colour attribute. question2 applies the same rewrite to the passage and to the
        // question text.
        view.content.htmlText(
            bean.content.replace("<span", "<font").replace("</span>", "</font>")
                .replace("style=\"color: rgb(0, 204, 207);", "color='#00CCCF'")
        )
        // Shows the one-based number in black over the total; the third of ten questions reads
        // "3/10".
        view.questionNum.text =
            HtmlCompat.fromHtml("<font color='#000000'>$position</font>/${list.size}",HtmlCompat.FROM_HTML_MODE_COMPACT)
        view.questionType.text = "单选题"

        question.question.text = HtmlCompat.fromHtml(bean.question.replace("<span", "<font").replace("</span>", "</font>")
            .replace("style=\"color: rgb(0, 204, 207);", "color='#00CCCF'"),HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Passes the bean's own option list, so taps in the choice view set isSelect on the same
        // objects that getAnswer reads.
        question.setData(bean.option)

    }

    @SuppressLint("SetTextI18n")
    private fun question2(view: MReadQuestionView, bean: MReadBean, position: Int) {

        val  question = view.questionView.getChildAt(0) as MultipleChoiceQuestionView
        view.content.htmlText(
            bean.content.replace("<span", "<font").replace("</span>", "</font>")
                .replace("style=\"color: rgb(0, 204, 207);", "color='#00CCCF'")
        )
        view.questionNum.text =
            HtmlCompat.fromHtml("<font color='#000000'>$position</font>/${list.size}",HtmlCompat.FROM_HTML_MODE_COMPACT)
        view.questionType.text = "多选题"
        question.question.text = HtmlCompat.fromHtml(bean.question.replace("<span", "<font").replace("</span>", "</font>")
            .replace("style=\"color: rgb(0, 204, 207);", "color='#00CCCF'"),HtmlCompat.FROM_HTML_MODE_COMPACT)
        question.setData(bean.option)
    }
}
