/*
 * Shows the essay held by the hosting WriteActivity and, when the answer control is tapped, opens
 * WritingInputActivity with that activity's title id and a type extra of 1. Only WriteActivity can
 * host it: both onCreateView and the click handler cast requireActivity() to WriteActivity, which
 * throws ClassCastException under any other host.
 */
package com.alvenia.toefl.ui.fragments.jijing

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.alvenia.toefl.ui.page.jijing.WriteActivity
import com.alvenia.toefl.ui.page.jijing.WritingInputActivity
import com.alvenia.toefl.ui.view.jijing.WriteEssayFragmentView
import com.alvenia.toefl.ui.viewmodel.WriteQuestionViewModel

class WriteEssayFragment : Fragment() {
    /**
     * Built lazily from requireContext(), so it must first be accessed while the fragment is
     * attached.
     */
    val contentView:WriteEssayFragmentView by lazy {
        WriteEssayFragmentView(requireContext())
    }
    private  val  viewModel: WriteQuestionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        var activity = requireActivity() as WriteActivity

        var data = activity.getData()
        contentView.content.setText(data.essay)
        contentView.answer.setOnClickListener {
            val intent = Intent(requireContext(),WritingInputActivity::class.java)
            var activity = requireActivity() as WriteActivity


            intent.putExtra("titleId",activity.getTitleId())
            intent.putExtra("type",1)
            startActivity(intent)
        }

        return contentView
    }



}
