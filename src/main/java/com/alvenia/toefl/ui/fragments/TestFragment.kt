/*
 * Serves as a menu screen in which each tapped view in FragmentTestLayoutBinding starts one
 * activity, some with a "type" string added as Intent extras. The binding is created lazily and
 * its root is returned from onCreateView, while initLister registers all the click handlers;
 * initData and initView do nothing here. Most handlers take the host activity as the Context and
 * silently swallow ActivityNotFoundException and NullPointerException, so a failed launch leaves
 * the user on this screen with no message.
 */
package com.alvenia.toefl.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.databinding.FragmentTestLayoutBinding
import com.alvenia.toefl.ui.page.ExaminationLocationQueryActivity
import com.alvenia.toefl.ui.page.ReportCardActivity
import com.alvenia.toefl.ui.page.SpokenActivity
import com.alvenia.toefl.ui.page.SpokenDetailActivity
import com.alvenia.toefl.ui.page.eval.EvaluationResultActivity
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.toBundle

class TestFragment : BaseFragment() {
    /**
     * Inflated once, on first access, with the fragment's own layoutInflater; because it is lazy,
     * every later onCreateView call on the same fragment instance returns this same root view.
     */
    private val viewBinding by lazy { FragmentTestLayoutBinding.inflate(layoutInflater) }

    override fun layoutId(): Int = R.layout.fragment_test_layout

    override fun initData() {

    }

    override fun initView(rootView: View) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater and container passed in are not used; the view comes from the lazy binding
        // above.
        return viewBinding.root
    }

    override fun initLister() {
        viewBinding.tvTest.click {
            // requireActivity throws IllegalStateException when the fragment is not attached, and
            // that exception is not one of those caught below.
            val context: Context = requireActivity()
            try {
                context.startActivity(Intent(context, SpokenDetailActivity::class.java))
            } catch (e: ActivityNotFoundException) {
            } catch (e: NullPointerException) {
            }
        }

        viewBinding.tvcjd.click{
            // This launch has no try block, so an ActivityNotFoundException here propagates
            // instead of being swallowed.
            requireActivity().startActivity(Intent(requireContext(), ReportCardActivity::class.java))
        }

        viewBinding.tvSpokenlanguage.click {
            val context: Context = requireActivity()
            // The "type" string is what tells this SpokenActivity launch apart from the tvhearing
            // ("2"), tvWriting ("4") and test ("4") launches below.
            val map = mapOf(Pair("type", "3"))
            try {
                val intent = Intent(context, SpokenActivity::class.java)
                map.takeIf { it.isNotEmpty() }?.let { intent.putExtras(it.toBundle()) }
                if (map.isNotEmpty()) {
                    intent.putExtras(map.toBundle())
                }
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            } catch (e: NullPointerException) {
            }
        }
        // Registered with setOnClickListener directly rather than the click helper used by the
        // other views.
        viewBinding.jinting.setOnClickListener{
            val context: Context = requireActivity()
            try {
                context.startActivity(Intent(context, EvaluationResultActivity::class.java))
            } catch (e: ActivityNotFoundException) {
            } catch (e: NullPointerException) {
            }
        }


        viewBinding.tvhearing.click {
            val context: Context = requireActivity()
            val map = mapOf(Pair("type", "2"))
            try {
                val intent = Intent(context, SpokenActivity::class.java)
                map.takeIf { it.isNotEmpty() }?.let { intent.putExtras(it.toBundle()) }
                if (map.isNotEmpty()) {
                    intent.putExtras(map.toBundle())
                }
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            } catch (e: NullPointerException) {
            }
        }
        viewBinding.tvWriting.click {
            val context: Context = requireActivity()
            val map = mapOf(Pair("type", "4"))
            try {
                val intent = Intent(context, SpokenActivity::class.java)
                map.takeIf { it.isNotEmpty() }?.let { intent.putExtras(it.toBundle()) }
                if (map.isNotEmpty()) {
                    intent.putExtras(map.toBundle())
                }
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            } catch (e: NullPointerException) {
            }
        }

        viewBinding.tvRead.click {
            val context: Context = requireActivity()
            val map = mapOf(Pair("type", "1"))
            try {
                // tvRead opens ExaminationLocationQueryActivity, not SpokenActivity, but sends
                // "type" = "1" as extras in the same way.
                val intent = Intent(context, ExaminationLocationQueryActivity::class.java)
                map.takeIf { it.isNotEmpty() }?.let { intent.putExtras(it.toBundle()) }
                if (map.isNotEmpty()) {
                    intent.putExtras(map.toBundle())
                }
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            } catch (e: NullPointerException) {
            }
        }
        viewBinding.test.click {
            val context: Context = requireActivity()
            // Same target activity and the same "type" value "4" as tvWriting, so tapping either
            // view starts SpokenActivity identically.
            val map = mapOf(Pair("type", "4"))
            try {
                val intent = Intent(context, SpokenActivity::class.java)
                map.takeIf { it.isNotEmpty() }?.let { intent.putExtras(it.toBundle()) }
                if (map.isNotEmpty()) {
                    intent.putExtras(map.toBundle())
                }
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            } catch (e: NullPointerException) {
            }
        }

        viewBinding.tvDlg.click {
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = TestFragment().apply {
            // Attaches an empty arguments Bundle; nothing in this class reads it.
            arguments = Bundle()
        }
    }

}
