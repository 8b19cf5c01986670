/*
 * Hosts KaoShiChuShiYeView. A tap on its root opens FirsReadYuLanActivity and finishes this
 * screen, and the back icon just finishes it.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alvenia.toefl.base.BaseActivity

class KaoShiChuShiYeActivity : BaseActivity() {
    val view by lazy { KaoShiChuShiYeView(this) }
    override fun layoutView(): View {
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        view.setOnClickListener {
            startActivity(Intent(this, FirsReadYuLanActivity::class.java))
            finish()
        }
        view.back.setOnClickListener {
            finish()
        }
    }

}
