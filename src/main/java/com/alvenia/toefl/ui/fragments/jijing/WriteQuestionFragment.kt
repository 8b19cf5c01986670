/*
 * Shows a writing prompt in one of two forms, chosen by isXueShuXieZuo: a Compose screen, or a
 * classic view filled from the host WriteActivity's data with a button that opens
 * WritingInputActivity. The flag must be set before onCreateView runs, because the branch is taken
 * only there. The classic path casts the host to WriteActivity, so the fragment must be attached
 * to one.
 */
package com.alvenia.toefl.ui.fragments.jijing

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.alvenia.toefl.ui.page.jijing.WriteActivity
import com.alvenia.toefl.ui.page.jijing.WritingInputActivity
import com.alvenia.toefl.ui.view.jijing.WriteQuestionFragmentView
import com.alvenia.toefl.ui.viewmodel.WriteQuestionViewModel

class WriteQuestionFragment : Fragment() {
    /**
     * Built on first access and then reused by every onCreateView of this fragment instance.
     * requireContext makes access before attach throw.
     */
    val view: WriteQuestionFragmentView by lazy { WriteQuestionFragmentView(requireContext()) }
    val viewModel: WriteQuestionViewModel by viewModels()
    var isXueShuXieZuo = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (isXueShuXieZuo) {
            return ComposeView(requireActivity()).apply { setContent { XueShuXieZuoQuestionScreen() } }
        } else {
            val data = (requireActivity() as WriteActivity).getData()
            view.content.text = data.content
            Glide.with(view).load(data.img).into(view.image)
            // The host is cast again at click time, so the ids are read when the user taps, not
            // when the view is built.
            view.answer.setOnClickListener {
                val activity = requireActivity() as WriteActivity
                // Extras are keyed by plain strings, so these names must match what
                // WritingInputActivity reads.
                startActivity(Intent(requireContext(), WritingInputActivity::class.java).apply {
                    putExtra("titleId", activity.getTitleId())
                    putExtra("practiceId", activity.getPracticeId())
                    putExtra("type", 1)
                })
            }
            return view
        }
    }
}
