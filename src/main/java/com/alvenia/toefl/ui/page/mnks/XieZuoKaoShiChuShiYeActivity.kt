/*
 * Shows the writing section's intro page. A tap on the page, including the button, which has no
 * listener here, opens ZongHeXieZuoActivity and closes this page, while the back arrow only closes
 * it.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alvenia.toefl.base.BaseActivity

class XieZuoKaoShiChuShiYeActivity : BaseActivity() {
    val view by lazy {
        XieZuoKaoShiChuShiYeView(this)
    }

    override fun layoutView(): View {
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        view.setOnClickListener {
            startActivity(Intent(this, ZongHeXieZuoActivity::class.java))
            finish()
        }
        view.back.setOnClickListener {
            finish()
        }

    }

}
