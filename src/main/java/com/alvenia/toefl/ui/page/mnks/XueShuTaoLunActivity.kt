/*
 * Shows XueShuTaoLunView as an entry screen. A tap anywhere on the root view opens MWriteActivity2
 * and finishes this screen, and the back icon only finishes it.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Intent
import android.os.Bundle

import com.alvenia.toefl.base.BaseActivity

class XueShuTaoLunActivity : BaseActivity() {

    val view: XueShuTaoLunView by lazy { XueShuTaoLunView(this) }
    override fun layoutView() = view

    override fun initView(savedInstanceState: Bundle?) {
        view.setOnClickListener {
            startActivity(Intent(this, MWriteActivity2::class.java))
            finish()
        }
        view.back.setOnClickListener {
            finish()
        }
    }
}
