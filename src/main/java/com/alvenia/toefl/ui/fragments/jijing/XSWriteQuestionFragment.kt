package com.alvenia.toefl.ui.fragments.jijing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.alvenia.toefl.ui.view.jijing.WriteQuestionFragmentView

class XSWriteQuestionFragment : Fragment() {
    val view: WriteQuestionFragmentView by lazy { WriteQuestionFragmentView(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each call builds a new ComposeView that shows only XSWriteQuestion, using the host
        // activity as its context.
        return ComposeView(requireActivity()).apply { setContent { XSWriteQuestion() } }
    }
}
