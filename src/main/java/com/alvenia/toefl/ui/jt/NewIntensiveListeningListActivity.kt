/*
 * Loads the intensive-listening categories once in initData and hands them to IntensiveListAdapter
 * as one flat list. Each category becomes a TITLE row with its name, followed by its children, so
 * headings and materials share a single RecyclerView. Both a non-200 code and a thrown request go
 * to errorData; a thrown request uses code -1 and the message from ExceptionUtil.
 */
package com.alvenia.toefl.ui.jt

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.base.ErrorResultBean
import com.alvenia.toefl.bean.Children
import com.alvenia.toefl.utils.ExceptionUtil
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import kotlinx.coroutines.launch

/**
 * The intensive-listening materials by category (opened from the home tab); a material opens its
 * listening and read-aloud screen.
 */
class NewIntensiveListeningListActivity : BaseActivity() {
    private val adapter = IntensiveListAdapter {
        // A tapped material opens the listening screen with its id as SequenceId and a fixed Type
        // of 2.
        startActivity(Intent(this, NewIntensiveListeningActivity::class.java).putExtra("SequenceId", it.id).putExtra("Type", 2))
    }

    override fun layoutView(): View = layoutInflater.inflate(R.layout.intensive_listening_list_layout, null)

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Toolbar>(R.id.toolbar).initCustomBar { finish() }.initCenterTitle("精听跟读")
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
    }

    override fun initData() {
        lifecycleScope.launch {
            runCatching { mService.getIntensiveListeningList() }.onSuccess { result ->
                if (result.code != 200) return@onSuccess errorData(ErrorResultBean(result.code, result.msg))
                // Example: category A with two materials and category B with one give five rows:
                // A, a1, a2, B, b1.
                adapter.setData(result.data.flatMap { category ->
                    listOf(Children(name = category.name, type = IntensiveListAdapter.ViewType.TITLE)) + category.children
                })
            }.onFailure { errorData(ErrorResultBean(-1, ExceptionUtil.catchException(it))) }
        }
    }
}
