package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.xlx.jx.JxRespBean

class XzEmailXueSuJxActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "submitRespJson" extra falls back to an empty string instead of passing null
        // to the parser.
        val bean = GsonUtils.fromJson(
            intent.getStringExtra("submitRespJson") ?: "", JxRespBean::class.java
        )
        setContent {
            EmailJxScreen(
                bean
            )
        }


    }

}
