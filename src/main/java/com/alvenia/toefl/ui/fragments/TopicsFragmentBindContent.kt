/*
 * Sets up the fragment's content list. It gives the shared contentAdapter the last stored index
 * record, installs a click handler and adds the item decoration. A click on a header section does
 * nothing. A click on any other section starts TopicInfoActivity, with pType and the section's
 * bean passed as extras.
 */
package com.alvenia.toefl.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.alvenia.toefl.bean.TopicesSection
import com.alvenia.toefl.room.entity.TopicIndexRecord
import com.alvenia.toefl.ui.page.TopicInfoActivity
import com.alvenia.toefl.utils.toBundle

internal fun TopicsFragment.bindContent(lastDbSeqRc: TopicIndexRecord?) {
    viewBinding.rvtopicconent.adapter = contentAdapter.apply {
        setLastSeqRc(lastDbSeqRc)
        setOnItemClickListener { adapter, view, position ->
            val datax = contentData[position] as TopicesSection
            if (!datax.isHeader) {
                val context: Context = requireActivity()
                val params = mapOf(
                    "type" to pType,
                    "TopicChildrenBean" to datax.bean!!
                )
                // If the activity cannot be started or a null is hit, the exception is swallowed
                // and the click has no effect.
                try {
                    val intent = Intent(context, TopicInfoActivity::class.java)
                    if (params.isNotEmpty()) {
                        intent.putExtras(params.toBundle())
                    }
                    if (params.isNotEmpty()) {
                        intent.putExtras(params.toBundle())
                    }
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                } catch (e: NullPointerException) {
                }
            }
        }
    }
    // Each call adds one more decoration, so this must run once per view.
    viewBinding.rvtopicconent.addItemDecoration(TopicsItemDecoration())
}
