/*
 * Backs the reading screen's outer pager with exactly two pages: page 0 is a scrolling passage
 * with a title and a body, and page 1 is a nested question pager driven by an inner question
 * adapter. The activity pushes the passage through bindOriginalText, which only redraws page 0,
 * and pushes the questions through bindData, which hands them to the inner adapter. On the
 * question page, a page-change callback switches which navigation buttons are shown and turns
 * "next" into a submit action on the last question. Submitting records the answers into the shared
 * view model and leaves for the preview or listening screen, depending on currentPart.
 */
package com.alvenia.toefl.ui.page.mnks

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alvenia.toefl.utils.MyActivityManager
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.setColor

class MReadAdapter(val viewModel: MnksPartViewModel) : RecyclerView.Adapter<MReadAdapter.ViewHolder>() {
    var originalText = ""
    var title = ""
    /**
     * Only "part1" routes submission to the reading preview; any other value, including the
     * initial empty string, routes to the listening screen.
     */
    var currentPart = ""
    //viewPager2适配器
    private val adapter = MReadingQuestionAdapter()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == 0) {
            //如果是第一个item，则显示原文
            val linearLayout = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(parent.context))
                addView(TextView(parent.context))
            }
            val nestedScrollView = NestedScrollView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                addView(linearLayout)
            }
            return ViewHolder(nestedScrollView)
        } else {
            val viewPager2 = MReadViewPager(parent.context)
            return ViewHolder(viewPager2)
        }
    }

    override fun getItemCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        // The view type equals the position, so onCreateViewHolder builds the passage layout for
        // type 0 and a question pager for type 1.
        return position
    }

    /**
     * 绑定原文
     */
    fun bindOriginalText(string: String, title: String) {
        this.originalText = string
        this.title = title
        // Rebinds only page 0; the question page is unaffected.
        notifyItemChanged(0)
    }

    /**
     * 绑定数据
     */
    fun bindData(list: ArrayList<MReadBean>,currentPart:String) {
        // The outer adapter is not notified here; the questions reach the screen through the inner
        // adapter.
        adapter.bindData(list)
        this.currentPart = currentPart
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //位置为0显示原文，其他都作为一道题
        if (position == 0) {
            // The children are looked up by index, so the order of addView in onCreateViewHolder
            // (title first, then body) must stay the same.
            val nestedScrollView = holder.itemView as NestedScrollView
            //显示标题
            val textView = (nestedScrollView.getChildAt(0) as LinearLayout).getChildAt(0) as TextView
            //设置字体大小
            textView.textSize = 18f
            //设置内边距
            textView.setPadding(getDp(16), 0, getDp(16), getDp(16))
            //设置文字颜色
            textView.setColor("#00CCCF")
            //设置字体风格
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textView.text = HtmlCompat.fromHtml(title,HtmlCompat.FROM_HTML_MODE_COMPACT)

            val textView2 = (nestedScrollView.getChildAt(0) as LinearLayout).getChildAt(1) as TextView
            //设置字体大小
            textView2.textSize = 16f
            //设置内边距
            textView2.setPadding(getDp(16), 0, getDp(16), 0)
            //设置行距
            textView2.setLineSpacing(14f,1.2f)
            // The title and body are parsed as HTML, so tags in the strings are rendered rather
            // than shown as text.
            textView2.text = HtmlCompat.fromHtml(originalText,HtmlCompat.FROM_HTML_MODE_COMPACT)
        } else {
            val viewPager2 = holder.itemView as MReadViewPager
            viewPager2.viewPager.adapter = adapter
            //设置点击事件
            viewPager2.next.setOnClickListener {
                viewPager2.viewPager.currentItem = viewPager2.viewPager.currentItem + 1
            }
            viewPager2.prev.setOnClickListener {
                viewPager2.viewPager.currentItem = viewPager2.viewPager.currentItem - 1
            }
            viewPager2.button.setOnClickListener {
                viewPager2.viewPager.currentItem = viewPager2.viewPager.currentItem + 1
            }

            (viewPager2.viewPager.tag as? ViewPager2.OnPageChangeCallback)?.let {
                // The previous callback is kept in the tag and removed here, so a rebind does not
                // stack several callbacks that would each react to a page change.
                viewPager2.viewPager.unregisterOnPageChangeCallback(it)
            }
            val pageCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(index: Int) {
                    // With n questions, page 0 shows only the start button. Pages 1 to n-1 show
                    // prev and next, so a single question never reaches the submit branch.
                    if (index == 0) {
                        viewPager2.button.visibility = View.VISIBLE
                        viewPager2.next.visibility = View.GONE
                        viewPager2.prev.visibility = View.GONE
                    } else if (index in 1 until adapter.itemCount) {
                        viewPager2.button.visibility = View.GONE
                        viewPager2.next.visibility = View.VISIBLE
                        viewPager2.prev.visibility = View.VISIBLE
                        //判断 并显示最后一道题和提示
                        if (index == adapter.itemCount - 1) {
                            // This is the last page; for example, with 4 questions it is index 3.
                            // The next button's click handler is replaced with submission, and
                            // moving back to an earlier page restores plain advancing.
                            viewPager2.next.text = "提交答案"
                            viewPager2.next.setOnClickListener {
                                //提交答案
                                if (currentPart == "part1"){
                                    //跳转阅读预览界面
                                    holder.itemView.context.let {
                                        // For part 1, the part extra 1 goes to the preview screen,
                                        // the answers are written into the view model, and the
                                        // activity hosting this view is finished.
                                        val intent = Intent(it, FirsReadYuLanActivity::class.java)
                                        intent.putExtra("part",1)
                                        it.startActivity(intent)
                                        //记录答案
                                        adapter.getAnswer(viewModel)
                                        //关闭当前activity
                                        (it as Activity).finish()
                                    }
                                } else {
                                    //跳转听力界面
                                    holder.itemView.context.let {
                                        // For other parts, the listening screen opens, the answers
                                        // are recorded, and the reading activity is closed through
                                        // the activity manager rather than through this view's
                                        // context.
                                        it.startActivity(Intent(it, MListenActivity::class.java))
                                        //记录答案
                                        adapter.getAnswer(viewModel)
                                        //关闭原文界面
                                        MyActivityManager.instance.finishActivity(MReadActivity::class.java)
                                    }
                                }
                            }
                        } else {
                            viewPager2.next.text = "下一题"
                            // This reinstalls plain advancing, because visiting the last page may
                            // have left the submit handler in place.
                            viewPager2.next.setOnClickListener {
                                viewPager2.viewPager.currentItem = viewPager2.viewPager.currentItem + 1
                            }
                        }
                    }
                }

            }
            viewPager2.viewPager.tag = pageCallback
            viewPager2.viewPager.registerOnPageChangeCallback(pageCallback)

        }
    }
}
