package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.clj.ParallelBean

class LongTrainingActivity : BaseComposeActivity() {

    private var parallelBean: ParallelBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blank or malformed JSON leaves the bean null
        parallelBean = runCatching {
            intent.getStringExtra("json").orEmpty()
                .takeIf { it.isNotBlank() }
                ?.let { GsonUtils.fromJson(it, ParallelBean::class.java) }
        }.getOrNull()
        setContent {
            // The screen is always shown, even with a null bean when the "json" extra is missing
            // or unparsable.
            LAScreen(parallelBean)
        }
    }
}
