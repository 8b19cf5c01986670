package com.alvenia.toefl.ui.page.newbeici

import android.os.Bundle

import androidx.activity.compose.setContent

import com.alvenia.toefl.base.BaseComposeActivity

class PinXieHuiGuActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole screen is the PinXieHuiGu composable; no XML layout is inflated.
        setContent { PinXieHuiGu() }
    }
}
