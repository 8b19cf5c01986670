/*
 * Shows a ReadingViewModel's reading passage in a WebView placed on a white card inside a
 * horizontally centred scroll view built in code. onCreateView gets the original text, passes it
 * with an HTML template to MyStringUtil.getMaterial and loads the result into the WebView. When
 * the original is null nothing is loaded and the card stays blank.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.ui.viewmodel.ReadingViewModel
import com.alvenia.toefl.utils.MyStringUtil

class  ReadingContentFragment(viewModel: ReadingViewModel? = null) : Fragment() {

    /**
     * Made anew by the system (after a rotation or a restore), the fragment gets no view model and
     * takes its activity's.
     */
    val viewModel: ReadingViewModel by lazy { viewModel ?: ViewModelProvider(requireActivity())[ReadingViewModel::class.java] }

    /**
     * Built lazily on first access and reused for the fragment's lifetime, so every onCreateView
     * returns this same view.
     */
    val contentView: FragmentView by lazy { FragmentView(requireContext()) }

    class FragmentView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CustomLayout(context, attrs, defStyleAttr) {

        val scrollView = NestedScrollView(context)

        val linearLayout = LinearLayout(context)

       val readingContent = WebView(context)

        init {
            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: the scroll view wraps its width and
            // fills the height.
            addView(scrollView, -2, -1)
            linearLayout.background = getDrawable(R.drawable.bg_comm_white)
            linearLayout.orientation = LinearLayout.VERTICAL
            linearLayout.gravity = Gravity.CENTER
            // The card is getDp(355) wide and wraps its height, with getDp(8) above and getDp(88)
            // below.
            scrollView.addView(linearLayout, CustomLayout.LayoutParams(getDp(355), -2).apply {
                setMargins(0, getDp(8), 0, getDp(88))
            })
            readingContent.setPadding(0, getDp(8), 0, getDp(8))
            // Centre gravity places the getDp(323)-wide WebView in the middle of the getDp(355)
            // card, leaving about getDp(16) on each side.
            linearLayout.addView(readingContent, getDp(323), -2)

        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure(this)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            // Only the scroll view is positioned here, horizontally centred at the top; the views
            // inside it are laid out by the scroll view itself.
            scrollView.layout(horizontalCenterX(this, scrollView), 0)
        }
    }

    companion object {
        fun newInstance(viewModel: ReadingViewModel) = ReadingContentFragment(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A null original skips the whole load, leaving the WebView empty.
        var original = viewModel.getOriginal()

            original?.let {
                // The template styles p and strong tags and holds a #{mySelf} placeholder in its
                // body; getMaterial receives it along with the original.
                var material = MyStringUtil.getMaterial(
                    it,
                    "<html lang='en'>\n<head>\n<style type=\"text/css\">\np {color:rgb(20,22,35);font-size:16px;font-weight:bold;line-height :26px;width:100%;}\nstrong {color:rgb(0,204,207);font-size:18px}\n</style></head>\n\n<body>\n#{mySelf}</body>\n</html>"
                )
                // loadDataWithBaseURL takes the markup as plain text, so its "%" and "#" are not
                // read as URL escapes.
                contentView.readingContent.loadDataWithBaseURL(null, material, "text/html", "UTF-8", null)
            }

        return contentView
    }


}
