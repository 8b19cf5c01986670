package com.alvenia.toefl.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alvenia.toefl.network.RetrofitManager
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.launch

/**
 * A screen built from layoutView(): onCreate sets it as the content, then runs initView,
 * initLister and initData in that order.
 */
abstract class BaseActivity : AppCompatActivity() {
    lateinit var mContext: Context
    val mService by lazy { RetrofitManager.getInstance().create() }
    private val loadingDialog by lazy { LoadingDialog(this) }

    abstract fun layoutView(): View?
    abstract fun initView(savedInstanceState: Bundle?)
    open fun initLister() {}
    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        layoutView()?.let { setContentView(it) }
        initView(savedInstanceState)
        initLister()
        initData()
    }

    fun showToast(msg: String?) {
        ToastUtils.showShort(msg)
    }

    fun showLoadingDialog() {
        loadingDialog.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog.dismiss()
    }

    open fun errorData(bean: ErrorResultBean) {
        showToast(bean.msg)
    }

    /**
     * Runs reallyGo when the server's released version is at least this one (1.4.8), debugGo when
     * this build is newer than the released one (still in review) or the server can't be asked.
     */
    fun checkVersion(reallyGo: () -> Unit) = checkVersion(reallyGo, {})

    fun checkVersion(reallyGo: () -> Unit, debugGo: () -> Unit) {
        lifecycleScope.launch {
            val released = runCatching { mService.getVersion().data.versionName }.getOrNull()
            // Compared part by part, so "1.5" and "1.10" count as newer than 1.4.8.
            val diff = released?.split(".")?.map { it.toIntOrNull() ?: 0 }?.let { p ->
                (0 until maxOf(p.size, 3)).map { p.getOrElse(it) { 0 } - listOf(1, 4, 8).getOrElse(it) { 0 } }.firstOrNull { it != 0 } ?: 0
            }
            if (diff != null && diff >= 0) {
                reallyGo()
            } else {
                debugGo()
            }
        }
    }
}
