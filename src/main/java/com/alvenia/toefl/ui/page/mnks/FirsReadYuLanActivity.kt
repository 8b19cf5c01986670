/*
 * Shows an intro screen before a reading passage. The "part" extra, defaulting to 0, picks the
 * passage label. Tapping the screen opens MReadActivity with the same part and closes this one.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Intent
import android.os.Bundle
import com.alvenia.toefl.base.BaseActivity

class FirsReadYuLanActivity : BaseActivity() {

    val view by lazy {
        FirstReadYuLanView(this)
    }

    override fun layoutView() = view

    override fun initView(savedInstanceState: Bundle?) {
        val part = intent.getIntExtra("part", 0)
        // Every non-zero part is labelled Passage 2.
        if (part==0){
            view.secondText.text="Passage 1"
        }else{
            view.secondText.text="Passage 2"
        }
        view.setOnClickListener {
            val intent=Intent(this,MReadActivity::class.java);
            intent.putExtra("part",part)
            startActivity(intent)
            // Finishing here means pressing back from the reading screen skips this intro.
            finish()
        }
        view.back.setOnClickListener {
            finish()
        }
    }

}
