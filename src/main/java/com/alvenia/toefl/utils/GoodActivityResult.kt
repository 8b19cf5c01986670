/*
 * Wraps an AndroidX activity-result launcher so a caller registers once and then launches with a
 * replaceable callback object instead of a lambda. The private constructor registers the contract
 * with the caller at once and keeps the returned launcher, and the companion factories are the
 * only way to build one. Each launch may swap the stored callback. The result that comes back is
 * routed through callOnActivityResult to whichever callback is stored at that moment.
 */
package com.alvenia.toefl.utils

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

@Suppress("Unused")
class GoodActivityResult<Input, Result> private constructor(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<Input, Result>,
    /** 处理结果 */
    private var onActivityResult: OnActivityResult<Result>?
) {

    companion object {

        /**
         * 注册Activity回调
         *
         * @param caller      Activity or Fragment
         * @param contract    输入输出
         * @param onActivityResult 回调函数
         */
        fun <Input, Result> registerForActivityResult(
            caller: ActivityResultCaller,
            contract: ActivityResultContract<Input, Result>,
            onActivityResult: OnActivityResult<Result>?
        ): GoodActivityResult<Input, Result> {
            return GoodActivityResult(caller, contract, onActivityResult)
        }

        /**
         * 注册Activity回调
         *
         * @param caller      Activity or Fragment
         * @param contract    输入输出
         */
        fun <Input, Result> registerForActivityResult(
            caller: ActivityResultCaller,
            contract: ActivityResultContract<Input, Result>
        ): GoodActivityResult<Input, Result> {
            return registerForActivityResult(caller, contract, null)
        }

        /**
         * 注册Activity回调
         * @param caller Activity or Fragment
         */
        fun registerActivityForResult(caller: ActivityResultCaller): GoodActivityResult<Intent, ActivityResult> {
            // StartActivityForResult takes an Intent and hands back an ActivityResult holding the
            // result code and data.
            return registerForActivityResult(caller, ActivityResultContracts.StartActivityForResult())
        }
    }

    interface OnActivityResult<O> {
        fun onActivityResult(result: O)
    }

    /** 调起器 */
    private val launcher: ActivityResultLauncher<Input> =
        caller.registerForActivityResult(contract) { callOnActivityResult(it) }

    /**
     * 设置结果回调
     *
     * @param onActivityResult 结果回调
     */
    fun setOnActivityResult(onActivityResult: OnActivityResult<Result>?) {
        this.onActivityResult = onActivityResult
    }

    /**
     * 调起Activity
     *
     * @param input            输入
     * @param onActivityResult 结果回调
     */
    fun launch(
        input: Input,
        onActivityResult: OnActivityResult<Result>? = this.onActivityResult
    ) {
        // A null argument keeps the current callback, while a non-null one replaces it and stays
        // for later launches too.
        if (onActivityResult != null) {
            this.onActivityResult = onActivityResult
        }
        launcher.launch(input)
    }

    /**
     * 调起回调
     *
     * @param result 输出
     */
    private fun callOnActivityResult(result: Result) {
        // With no callback stored, the result is dropped.
        onActivityResult?.onActivityResult(result)
    }

}
