/*
 * Hosts a web page inside the fragment. AgentWeb is built when the view is created and loads the
 * url argument, and the fragment forwards its pause, resume and view-destroy callbacks to
 * AgentWeb's web lifecycle.
 */
package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.alvenia.toefl.databinding.FragmentZuoyeBinding
import com.just.agentweb.AgentWeb

/** The online school's homework tab: its web page (the url argument) in the fragment's container. */
class ZuoyeFragment : Fragment() {

    companion object {
        private const val KEY_URL = "key_url"

        /**
         * The url is stored under KEY_URL and read back with requireArguments, so the fragment
         * must be created through this method.
         */
        fun newInstance(url: String) = ZuoyeFragment().apply {
            arguments = Bundle().apply { putString(KEY_URL, url) }
        }
    }

    private var mAgentWeb: AgentWeb? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentZuoyeBinding.inflate(inflater, container, false)
        // The web view fills binding.container, since -1 in both dimensions is MATCH_PARENT. The
        // page starts loading as soon as go is called, before the view is returned.
        mAgentWeb = AgentWeb.with(requireActivity())
            .setAgentWebParent(binding.container, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(requireArguments().getString(KEY_URL))
        return binding.root
    }

    override fun onPause() {
        // The web view is paused before the fragment's own onPause runs.
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        // The safe call skips this if onCreateView has not built AgentWeb.
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroyView() {
        // Tied to the view rather than the fragment, because the web view lives in the view that
        // is being torn down here.
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroyView()
    }
}
