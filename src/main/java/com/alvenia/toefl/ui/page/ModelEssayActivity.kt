/*
 * Shows a model essay passed in through the launching intent: the lazily built ModelEssayView is
 * the screen, initView fills its two text fields from extras, and back closes it.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View

import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.ui.view.ModelEssayView

class ModelEssayActivity : BaseActivity() {

    val view by lazy {
        ModelEssayView(this)
    }

    override fun layoutView(): View = view

    override fun initView(savedInstanceState: Bundle?) {
        view.modelEssayContent.setText(intent.getStringExtra("modelEssay"))
        view.originalContent.setText(intent.getStringExtra("title"))
    }

    override fun initLister() {
        view.back.setOnClickListener {
            finish()
        }
    }
}
