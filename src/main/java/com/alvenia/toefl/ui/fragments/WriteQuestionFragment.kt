/*
 * Shows one writing question as a scrolling column of cards (the question text, the user's saved
 * answers and a model-essay preview) with a start button fixed near the bottom. The fragment fills
 * FragmentView from WriteViewModel in onCreateView and loads the answers in a coroutine. It wires
 * each tappable view to start WritingInputActivity, AnswerListActivity or ModelEssayActivity,
 * passing ids or data from the view model as extras. onResume loads the answers again, so the card
 * keeps up with changes made while another screen was in front. FragmentView and its nested
 * ModelEssay and SolutionIdeaItem build their children in init and place them by hand in onLayout,
 * using fixed dp sizes.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.alvenia.toefl.R
import com.alvenia.toefl.ui.customizeView.AnswerCardItemView
import com.alvenia.toefl.ui.page.AnswerListActivity
import com.alvenia.toefl.ui.page.ModelEssayActivity
import com.alvenia.toefl.ui.page.WritingInputActivity
import com.alvenia.toefl.ui.view.CardItemView
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.ui.viewmodel.WriteViewModel

import kotlinx.coroutines.launch

class WriteQuestionFragment(viewModel: WriteViewModel? = null) : Fragment() {

    /**
     * Made anew by the system (after a rotation or a restore), the fragment gets no view model and
     * takes its activity's.
     */
    val viewModel: WriteViewModel by lazy { viewModel ?: ViewModelProvider(requireActivity())[WriteViewModel::class.java] }

    /**
     * Built once, on first use in onCreateView, and kept for the fragment's life, so onResume and
     * every click handler reach the same views. Because of requireContext, first access is valid
     * only once the fragment is attached.
     */
    val fragmentView: FragmentView by lazy {
        FragmentView(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Text from the view model replaces the built-in text only when it is non-null; a null
        // essay or question leaves FragmentView's own text in place.
        viewModel.modelEssay?.let {
            fragmentView.modelEssayContent.content.text = it
        }
        viewModel.question?.let {
            fragmentView.questionContent.text = it
        }
        fragmentView.questionContent.text = viewModel.question ?: fragmentView.questionContent.text
        // lifecycleScope cancels this load if the fragment is destroyed before getUserAnswers
        // returns; once it returns, the list is set on the main thread.
        lifecycleScope.launch {
            fragmentView.myAnswer.setList(viewModel.getUserAnswers())
        }
        // This callback and the bottom button start WritingInputActivity with the same sequenceId
        // and questionId extras, so both entry points open the same question.
        fragmentView.myAnswer.goToAnswer {
            val intent = Intent(requireContext(), WritingInputActivity::class.java).apply {
                putExtra("sequenceId", viewModel.sequenceId)
                putExtra("questionId", viewModel.questionId)
            }
            startActivity(intent)
        }
        // The list is fetched afresh on each tap rather than taken from the card. When
        // getUserAnswers gives null, the "list" extra is left out and AnswerListActivity starts
        // without it.
        fragmentView.myAnswer.enterIcon.setOnClickListener {
            lifecycleScope.launch {
                val intent = Intent(requireContext(), AnswerListActivity::class.java)
                val list = viewModel.getUserAnswers()
                list?.let {
                    intent.putParcelableArrayListExtra("list", list)
                }
                startActivity(intent)
            }
        }
        // modelEssay and title are read at tap time, so they reflect the view model as it is then;
        // a null modelEssay is passed as a null extra.
        fragmentView.modelEssayContent.enter.setOnClickListener {
            val intent = Intent(requireContext(), ModelEssayActivity::class.java)
            intent.putExtra("modelEssay",viewModel.modelEssay)
            intent.putExtra("title",viewModel.title)
            startActivity(intent)
        }
        fragmentView.button.setOnClickListener {
            val intent = Intent(requireContext(),WritingInputActivity::class.java).apply {
                putExtra("sequenceId", viewModel.sequenceId)
                putExtra("questionId", viewModel.questionId)
            }
            startActivity(intent)
        }
        return fragmentView
    }
    /**
     * Runs after onCreateView on first display and again each time the fragment returns to the
     * front, such as after an activity started here is closed, so the answers card is refilled
     * from getUserAnswers.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            fragmentView.myAnswer.setList(viewModel.getUserAnswers())
        }
    }

    /**
     * Root view: a scroll view holding a vertical column of cards, plus a button that is a direct
     * child so it stays put while the column scrolls.
     */
    class FragmentView(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) :
        CustomLayout(context, attrs, defStyleAttr) {
        val scrollView: NestedScrollView
        val linearLayout: LinearLayout
        val question: CardItemView
        val questionContent: TextView
        val myAnswer: AnswerCardItemView
        val modelEssay: CardItemView
        val modelEssayContent:ModelEssay
        val solution: CardItemView
        val solutionIdeaItem1: SolutionIdeaItem
        val solutionIdeaItem2: SolutionIdeaItem
        val button:TextView
        init {
            // Width is WRAP_CONTENT and onLayout centres it horizontally; the MATCH_PARENT height
            // gives the column this layout's full height to scroll in.
            scrollView = NestedScrollView(context).also {
                addView(it, WRAP_CONTENT, MATCH_PARENT)
            }

            linearLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
            }.also {
                // The 88dp bottom margin is larger than the 69dp the button takes from the bottom
                // (a 25dp gap plus 44dp height), so the last card can scroll fully clear of the
                // button.
                scrollView.addView(it, CustomLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    setMargins(0, 0, 0, 88.dp)
                })
            }

            question = CardItemView(context).apply {
                setInfo(R.mipmap.icon_speak_question, "Question")
            }.also {
                linearLayout.addView(it, CustomLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    setMargins(0, 8.dp, 0, 0)
                })
            }

            questionContent = TextView(context).apply {
                text = "Summarize the points made in the lecture, being sure to explain how they challenge specific points made in the reading passage."
                textSize = 16f
                setTextColor(getColor(R.color.text_black))
                // With a multiplier of 0 the font's own line height drops out, and each line is
                // exactly the 24dp of added spacing, whatever the 16sp text size.
                setLineSpacing(24.dp.toFloat(), 0f)

                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }.also {
                // Added at a fixed 323dp width, so lines wrap at that width rather than at the
                // card's.
                question.content.addView(it, 323.dp, WRAP_CONTENT)
            }


            myAnswer = AnswerCardItemView(context).also {
                linearLayout.addView(it, CustomLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    setMargins(0, 8.dp, 0, 0)
                })
            }

            modelEssay = CardItemView(context).apply {
                setInfo(R.mipmap.icon_speak_question, context.getString(R.string.model_essay))
            }.also {
                linearLayout.addView(it, CustomLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    setMargins(0, 8.dp, 0, 0)
                })
            }

            modelEssayContent = ModelEssay(context).also {
                modelEssay.content.addView(it, WRAP_CONTENT, WRAP_CONTENT)
            }

            // Built but not attached to the layout
            solution = CardItemView(context).apply {
                setInfo(R.mipmap.icon_speak_question, context.getString(R.string.solution_ideas))
            }

            solutionIdeaItem1 = SolutionIdeaItem(context).also {
                solution.content.addView(it, WRAP_CONTENT, WRAP_CONTENT)
            }

            solutionIdeaItem2 = SolutionIdeaItem(context).also {
                solution.content.addView(it, CustomLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    setMargins(0, 16.dp, 0, 0)
                })
            }

            button = TextView(context).apply {
                background = getDrawable(R.drawable.button_bg_home_color)
                text = "去答题"
                setTextColor(getColor(R.color.white))
                textSize = 14F
                gravity = Gravity.CENTER
            }.also {
                // Added after the scroll view, so it is drawn over the column; onLayout pins it
                // using this fixed 251x44dp size.
                addView(it, 251.dp, 44.dp)
            }
        }

        /**
         * Each child is measured by CustomLayout's forEachAutoMeasure helper; the specs passed in
         * are not used here.
         */
        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            scrollView.layout(horizontalCenterX(scrollView), 0)
            // Bottom edge sits 25dp above this layout's bottom: with a measured height of 800dp,
            // the button's top is 800 − 25 − 44 = 731dp.
            button.layout(horizontalCenterX(button),measuredHeight-25.dp-button.measuredHeight)
        }

        /**
         * Model-essay preview: bold text capped in height, a 70dp overlay on top of it, and a text
         * link with an icon that the fragment wires to ModelEssayActivity.
         */
        class ModelEssay(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) :
            CustomLayout(context, attrs, defStyleAttr) {
            val content : TextView
            val view : View
            val enter : TextView
            val image :ImageView
            override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                forEachAutoMeasure()
            }
            init {
                content = TextView(context).apply {
                    text = "Do you know that the current social phenomen is very distorted, many peopl three views have been chanand all kinds of unreasonable demands make.Do you know that the current social phenomen is very distorted, many people's three views have completely phenomen know that the current social phenomen is very distviews have completely phenomen very distviews have completely phenomen"
                    textSize = 16f
                    setLineSpacing(24.dp.toFloat(), 0f)
                    lineSpacingMultiplier
                    setTextColor(getColor(R.color.text_black))
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    // With 24dp lines, a 70dp cap shows at most two full lines plus part of a
                    // third (2 × 24 = 48, 3 × 24 = 72).
                    maxHeight = 70.dp

                }.also {
                    // Added first, so the overlay, link and icon added after it are drawn on top
                    // of the text.
                    addView(it, 323.dp, WRAP_CONTENT)
                }
                // Translucent overlay fading out the bottom of the preview text
                view = View(context).apply {
                    background = getDrawable(R.drawable.translucent_bg_white)
                }.also {
                    addView(it, 323.dp, 70.dp)
                }
                enter = TextView(context).apply {
                    text = "查看全文"
                    textSize = 12f
                    setTextColor(getColor(R.color.main_home_text_color))
                }.also {
                    addView(it, WRAP_CONTENT, WRAP_CONTENT)
                }
                image = ImageView(context).apply {
                    setImageResource(R.mipmap.icon_speak_advance_selected)
                }.also {
                    addView(it, 16.dp, 16.dp)
                }
            }

            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                // The fixed 323x80dp size replaces whatever super measured, leaving 10dp below
                // text held at its 70dp cap.
                setMeasuredDimension(323.dp, 80.dp)
            }

            override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
                content.layout(horizontalCenterX(content),0)
                // The overlay's bottom is aligned with the text's bottom; when the text is at its
                // 70dp cap, the 70dp overlay covers it exactly.
                view.layout(horizontalCenterX(view),content.bottom-view.measuredHeight)
                // The link sits 128dp in from the text's left edge, its bottom 6dp above the
                // text's bottom and over the overlay. The icon goes 5dp to its right, with its top
                // from inControlsVerticalCenter against the link.
                enter.layout(content.left+128.dp,content.bottom-6.dp-enter.measuredHeight)
                image.layout(enter.right+5.dp,inControlsVerticalCenter(image,enter))
            }
        }
        /**
         * One solution-idea entry: a small 3x8dp tag bar beside a bold title, with body text
         * below.
         */
        class SolutionIdeaItem(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : CustomLayout(context, attrs, defStyleAttr) {
            val tagView:View
            val title:TextView
            val content:TextView

            init {
                tagView = View(context).apply {
                    background = getDrawable(R.drawable.line_bg)
                }.also {
                    addView(it, 3.dp, 8.dp)
                }

                title = TextView(context).apply {
                    text = "阅读"
                    textSize = 14f
                    setTextColor(getColor(R.color.text_black))
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }.also {
                    addView(it, WRAP_CONTENT, WRAP_CONTENT)
                }
                content = TextView(context).apply {
                    text = "恐龙是恒温动物。\n1.恐龙曾生活在极地地区，只有恒温动物才能在这些地区生存。\n2.恐龙腿的位置和恒温动物一样。\n3.恐龙骨头中的一种结构和恒温动物相同，这种结构意味着快速的生长、在恒温动物中很常见。"
                    textSize = 14f
                    setTextColor(getColor(R.color.text_gray))
                }.also {
                    addView(it, 323.dp, WRAP_CONTENT)
                }
            }

            override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                forEachAutoMeasure()
            }

            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                // Height mirrors onLayout: the title at 0, a 4dp gap, then the body. Width is
                // fixed at 355dp whatever the specs say.
                setMeasuredDimension(355.dp, title.measuredHeight + content.measuredHeight +  4.dp)
            }

            override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
                title.layout(27.dp,0)
                // The tag's x works out to 27 − 8 − 3 = 16dp. The body starts at the same 16dp, so
                // with its 323dp width it ends at 339dp, 16dp inside the 355dp measured width.
                tagView.layout(title.left-8.dp-tagView.measuredWidth, inControlsVerticalCenter(tagView,title))
                content.layout(tagView.left, title.bottom + 4.dp)
            }
        }
    }
}
