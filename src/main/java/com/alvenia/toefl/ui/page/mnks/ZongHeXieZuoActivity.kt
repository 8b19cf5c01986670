/*
 * Entry screen for ZongHeXieZuoView. A tap anywhere on the root view starts
 * ZongHeXieZuoCaiLiaoActivity and then finishes this screen, so going back from there skips it.
 * The back icon only finishes.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Intent
import android.os.Bundle

import com.alvenia.toefl.base.BaseActivity

class ZongHeXieZuoActivity : BaseActivity() {

    val view: ZongHeXieZuoView by lazy { ZongHeXieZuoView(this) }
    override fun layoutView() = view

    override fun initView(savedInstanceState: Bundle?) {
        view.setOnClickListener {
            startActivity(Intent(this, ZongHeXieZuoCaiLiaoActivity::class.java))
            finish()
        }
        view.back.setOnClickListener {
            finish()
        }
    }
}
