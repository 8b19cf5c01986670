/*
 * Shows a screen whose image URL comes from the view model and is loaded with Glide, alongside a
 * five-minute countdown. A skip control opens MainActivity, and a button calls wxUtil.jump2WX. The
 * countdown writes hh:mm:ss into the view on every tick, and onDestroy cancels it.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.ui.view.RegisterMaterialsView
import com.alvenia.toefl.ui.viewmodel.RegisterMaterialsViewModel
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.getDp
import java.text.DecimalFormat

class LiWuActivity : BaseActivity() {
    /**
     * Built once on first access; layoutView hands this same instance to the base class.
     */
    val view: RegisterMaterialsView by lazy {
        RegisterMaterialsView(this)
    }
    private val imgUrl1 = "https://cdn.example/h5x/primary.png"
    private val imgUrl2 = "https://cdn.example/h5x/intermediate.png"

    val viewModel: RegisterMaterialsViewModel by viewModels()

    private var timer: CountDownTimer? = null

    val wxUtil: WXUtil by lazy {
        WXUtil(this)
    }

    override fun layoutView(): View {
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The result arrives asynchronously through viewModel.imgUrl, which is observed below.
        viewModel.getImage()

        // 跳过
        view.skip.setOnClickListener {
            // This activity is not finished, so it stays on the back stack.
            startActivity(Intent(this, MainActivity::class.java))
        }
        // 添加微信
        view.button.setOnClickListener {
            wxUtil.jump2WX()
        }

        // The lifecycle-bound observer reloads the image on each new URL, at 375 dp wide with the
        // original height.
        viewModel.imgUrl.observe(this) {
            Glide.with(this)
                .load(it)
                .override(375.getDp(), Target.SIZE_ORIGINAL)
                .into(view.image.image)
        }

        // 开始倒计时
        timer = object : CountDownTimer(300000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val formatter = DecimalFormat("00")
                // Example: 299500 ms gives 299 s, shown as 00:04:59.
                val time = millisUntilFinished / 1000
                val hour = formatter.format(time / 60 / 60)
                val minute = formatter.format(time / 60 % 60)
                val second = formatter.format(time % 60)
                view.timeText.text = "$hour:$minute:$second"
            }

            // Nothing happens at zero; the text keeps the last tick's value.
            override fun onFinish() {}
        }.start()
    }

    override fun onDestroy() {
        // Cancelling stops ticks from writing into a destroyed view.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }
}
