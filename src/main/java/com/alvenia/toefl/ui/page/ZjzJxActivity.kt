package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.xlx.jx.JxRespBean

class ZjzJxActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The caller must pass the submit response JSON under this key; a missing extra becomes an
        // empty string.
        val submitRespJson = intent.getStringExtra("submitRespJson") ?: ""
        val jxRespBean = GsonUtils.fromJson(submitRespJson, JxRespBean::class.java)

        setContent {
            ZjzJxScreen(jxRespBean)
        }

    }

}
