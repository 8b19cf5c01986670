/*
 * Shows the spell screen: the binding is inflated lazily on first access and its root becomes the
 * activity layout, while initView does no further setup.
 */
package com.alvenia.toefl.words

import android.os.Bundle
import android.view.View
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.databinding.ActivitySpellBinding

class SpellActivity : BaseActivity() {
    private val viewBinding :ActivitySpellBinding by lazy { ActivitySpellBinding.inflate(layoutInflater) }
    override fun layoutView(): View {
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
    }
}
