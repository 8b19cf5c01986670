/*
 * Shows an essay taken from the host XuShuWriteActivity, with a button that opens
 * WritingInputActivity to answer it. onCreateView needs the fragment attached to an
 * XuShuWriteActivity, since the data and the title id both come from casting the host.
 */
package com.alvenia.toefl.ui.fragments.jijing

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.alvenia.toefl.ui.page.XuShuWriteActivity
import com.alvenia.toefl.ui.page.jijing.WritingInputActivity
import com.alvenia.toefl.ui.view.jijing.WriteEssayFragmentView
import com.alvenia.toefl.ui.viewmodel.WriteQuestionViewModel

class XSWriteEssayFragment : Fragment() {
    val view: WriteEssayFragmentView by lazy { WriteEssayFragmentView(requireContext()) }
    private val viewModel by viewModels<WriteQuestionViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val data = (requireActivity() as XuShuWriteActivity).getData()
        view.content.text = data.essay
        view.answer.setOnClickListener {
            // This intent carries titleId, type 1 and isXs 1, with no practiceId, and reads the
            // title id from the host at tap time.
            startActivity(Intent(requireContext(), WritingInputActivity::class.java).apply {
                putExtra("titleId", (requireActivity() as XuShuWriteActivity).getTitleId())
                putExtra("type", 1)
                putExtra("isXs", 1)
            })
        }
        return view
    }
}
