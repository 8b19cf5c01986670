/*
 * Shows a saved essay answer from the "WriteRecordList" extra under the title passed in the
 * intent. It fills in the answer's word count, its text and its answer time, which MyStringUtil
 * formats. The share button sends an H5 link to WeChat through WXUtil.
 */
package com.alvenia.toefl.ui.page.jijing

import android.os.Bundle
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.jijing.WriteRecordList
import com.alvenia.toefl.ui.view.jijing.WriteInfoView
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.WXUtil
import java.util.Base64

class WriteInfoActivity : BaseActivity() {
    val view: WriteInfoView by lazy { WriteInfoView(this) }
    override fun layoutView() = view
    val wxUtil by lazy {WXUtil(this)}

    override fun initView(savedInstanceState: Bundle?) {
        // Throws if the extra is absent; the title extra may be null.
        val data = intent.getParcelableExtra<WriteRecordList>("WriteRecordList")!!
        val titleName = intent.getStringExtra("title")
        view.count.text = "Word count：" + data.wordCount
        view.inputView.text = data.answer
        view.chronometer.text = MyStringUtil.parseDuration(data.answerTime.toLong())

        view.title.text = titleName
        view.back.setOnClickListener {
            finish()
        }
        // The cached token is Base64-encoded with the JDK encoder and placed in the link's query
        // with the record id and its question id.
        val textToShare = MyCacheUtil.token
        val base64Bytes = Base64.getEncoder().encode(textToShare.toByteArray())
        val encodedText = String(base64Bytes)
        val url = "https://share.example/h5x/h5/writeShare.html?token=${encodedText}&id=${data.id}&questionid=${data.titleId}"

        view.share.setOnClickListener {
            wxUtil.shareH5toWx(url, 1)
        }
    }

}
