package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity

class WxSettingActivity : BaseComposeActivity() {

    var phone: String = ""
    var token: String = ""
    var fansId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "phone" or "token" extra throws NullPointerException here, before any content
        // is set.
        phone = intent.getStringExtra("phone")!!
        token = intent.getStringExtra("token")!!
        // Absent "fansId" leaves -1.
        fansId = intent.getIntExtra("fansId", -1)

        setContent {
            SettingScreen(phone, token, fansId)
        }
    }
}
