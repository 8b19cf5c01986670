/*
 * Shows the reading material, then runs a preparation countdown. It takes MnksPartViewModel from
 * the application-wide store and observes xieZuoContent. Each value is rendered as HTML into
 * view.content, and then the countdown is started. Every tick rewrites view.clockText with the
 * seconds left. When the countdown ends, XieZouTingLiActivity opens and this screen finishes.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Intent
import android.os.Bundle

import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider

import com.alvenia.toefl.App
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.utils.myinterval.MInterval

import java.util.concurrent.TimeUnit

class ZongHeXieZuoCaiLiaoActivity : BaseActivity() {

    val view: ZongHeXieZuoCaiLiaoView by lazy { ZongHeXieZuoCaiLiaoView(this) }

    val viewModel: MnksPartViewModel by lazy {
        // App acts as the ViewModelStoreOwner here, so this is the instance held in the
        // application store rather than one scoped to this activity.
        ViewModelProvider(application as App)[MnksPartViewModel::class.java]
    }

    override fun layoutView() = view

    // 180 second countdown; when it ends the listening part is opened
    private val mInterval: MInterval by lazy {
        MInterval(
            0,
            1,
            TimeUnit.SECONDS,
            180
        ).life(this).subscribe { surplusSeconds ->
            view.clockText.text =
                HtmlCompat.fromHtml(
                    "还有 <font color='#FF4E5A'>${surplusSeconds}s</font> 准备时间，结束后将开始播放听力",
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
        }.finish {
            this@ZongHeXieZuoCaiLiaoActivity.startActivity(
                Intent(this@ZongHeXieZuoCaiLiaoActivity, XieZouTingLiActivity::class.java)
            )
            this@ZongHeXieZuoCaiLiaoActivity.finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The lazy countdown is first created inside this observer. It starts only once content
        // has been delivered, not when the screen opens.
        viewModel.xieZuoContent.observe(this) {
            view.content.text = HtmlCompat.fromHtml(it.original, HtmlCompat.FROM_HTML_MODE_COMPACT)
            mInterval.start()
        }
    }
}
