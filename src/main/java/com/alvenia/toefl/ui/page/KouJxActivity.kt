package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.viewmodel.KouJxViewModel

class KouJxActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so initFromJson always gets a non-null value.
        val json = intent.getStringExtra("submitRespJson") ?: ""
        setContent {
            val vm: KouJxViewModel = viewModel()
            // Keyed on json, so initFromJson does not rerun on recomposition.
            LaunchedEffect(key1 = json) {
                vm.initFromJson(json)
            }

            KouYuJxScreen(vm)
        }

    }
}
