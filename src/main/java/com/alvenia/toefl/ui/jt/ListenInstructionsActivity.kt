/*
 * Shows a static instruction layout under a toolbar whose back control finishes the activity and
 * whose centred title is 使用技巧.
 */
package com.alvenia.toefl.ui.jt

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar

/** How to use intensive listening and read-aloud (opened from the read-aloud page's tip). */
class ListenInstructionsActivity : BaseActivity() {
    override fun layoutView(): View = layoutInflater.inflate(R.layout.activity_listen_instructions, null)

    override fun initView(savedInstanceState: Bundle?) {
        // The toolbar sits inside an included layout, so it is looked up through that container's
        // id first.
        findViewById<View>(R.id.listen_instruction_toolbar).findViewById<Toolbar>(R.id.toolbar)
            .initCustomBar { finish() }.initCenterTitle("使用技巧")
    }
}
