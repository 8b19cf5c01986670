/*
 * Base for Compose screens: after super.onCreate it keeps the activity as mContext and offers a
 * toast and a loading dialog; unlike BaseActivity it runs no init steps.
 */
package com.alvenia.toefl.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils

/** A screen drawn with Compose: subclasses call setContent in onCreate. */
abstract class BaseComposeActivity : AppCompatActivity() {
    lateinit var mContext: Context
    /**
     * Built on first show or dismiss.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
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
}
