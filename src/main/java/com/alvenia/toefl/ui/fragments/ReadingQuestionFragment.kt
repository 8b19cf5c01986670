/*
 * Shows reading questions one per page in a ViewPager2, with one floating button below them,
 * inside a FragmentView built in code. The view model feeds ReadingQuestionAdapter, whose
 * isShowButton decides whether the button shows. A page callback sets the button's label and
 * action: middle pages advance the pager, and the last page submits answers and leaves for the
 * report card.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.adpater.ReadingQuestionAdapter
import com.alvenia.toefl.ui.page.ReadingActivity
import com.alvenia.toefl.ui.page.ReportCardActivity
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.ui.viewmodel.ReadingViewModel

/**
 * The view model and context come in through the constructor, and newInstance passes them straight
 * through. Made anew by the system (after a rotation or a restore), the fragment gets neither and
 * takes its activity's view model and its own context.
 */
class ReadingQuestionFragment(viewModel: ReadingViewModel? = null, val mContex: Context? = null) : Fragment() {
    val viewModel: ReadingViewModel by lazy { viewModel ?: ViewModelProvider(requireActivity())[ReadingViewModel::class.java] }
    lateinit var adapter: ReadingQuestionAdapter
    /**
     * Lazy, so one FragmentView is built per fragment instance and every onCreateView call returns
     * that same object; the constructor context wins over the fragment's own.
     */
    private val view by lazy { FragmentView(mContex ?: requireContext()) }
    val view_2: FragmentView get() = view
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Observed with the view lifecycle, so the button is visible only while isShowButton emits
        // true; null or false hides it.
        val a =
            ReadingQuestionAdapter(viewModel).apply {
                isShowButton().observe(viewLifecycleOwner) {
                    view.button.visibility = if (true == it) View.VISIBLE else View.GONE
                }
            }
        adapter = a
        view.viewPager.apply {
            adapter = a
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // With five questions only position 4 turns the button into submit (提交); with
                    // an empty list the target index is -1 and never matches.
                    if (position == viewModel.getQuestionList().size - 1) {
                        view.button.text = "提交"
                        view.button.setOnClickListener {
                            // The steps after submit run inside the callback handed to
                            // commitAnswer. The report card starts with the task bean and a
                            // from-reading flag, then answers are cleared, the task is finished,
                            // and the host is closed if it is a ReadingActivity.
                            viewModel.commitAnswer {
                                Intent(requireContext(), ReportCardActivity::class.java).apply {
                                    putExtra("taskBean", viewModel.childrenBean)
                                    putExtra("fromReadReportCard", true)
                                    requireContext().startActivity(this)
                                }
                                viewModel.clearAnswer()
                                viewModel.finishTask()
                                (requireActivity() as? ReadingActivity)?.finishPage()
                            }
                        }
                    } else {
                        view.button.text = "下一步"
                        view.button.setOnClickListener {
                            a.reList()
                            view.viewPager.currentItem += 1
                        }
                    }
                }
            })
        }
        // Sets the button's next-step action before any page selection; each later onPageSelected
        // replaces this listener.
        view.button.setOnClickListener {
            a.reList()
            view.viewPager.currentItem += 1
        }
        return view
    }

    /**
     * 下一步，
     */
    class FragmentView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : CustomLayout(context, attrs, defStyleAttr) {
        /**
         * Added first and filling the layout, so the button added after it draws on top.
         */
        val viewPager = ViewPager2(context).apply {
            this@FragmentView.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val button = TextView(context).apply{
            background = getDrawable(R.drawable.button_bg_home_color)
            text = "下一步"
            setTextColor(getColor(R.color.white))
            textSize = 14f
            gravity = Gravity.CENTER
            visibility = View.GONE
            addView(this, 251.dp, 44.dp)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            viewPager.layout(l, t, r, b)
            // The bottom edge sits 10dp above b, and the size comes from the 251x44dp params after
            // forEachAutoMeasure.
            button.layout(horizontalCenterX(button), b - button.measuredHeight - 10.dp)
        }
    }

    companion object {
        fun newInstance(viewModel: ReadingViewModel, mContex: Context): ReadingQuestionFragment {
            return ReadingQuestionFragment(viewModel, mContex)
        }
    }
}
