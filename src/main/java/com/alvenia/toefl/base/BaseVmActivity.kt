package com.alvenia.toefl.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alvenia.toefl.App
import java.lang.reflect.ParameterizedType

/**
 * A BaseActivity with the view model its type argument names, created before initView; its
 * loading state and errors are shown by this screen.
 */
abstract class BaseVmActivity<VM : BaseViewModel> : BaseActivity() {
    lateinit var mViewModel: VM

    /** True: the view model is the application's, shared with the other screens that ask for it. */
    open var applicationViewModel = false

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        mViewModel = ViewModelProvider(if (applicationViewModel) application as App else this)[type.actualTypeArguments[0] as Class<VM>]
        mViewModel.loadingStatus.observe(this) { if (it) showLoadingDialog() else dismissLoadingDialog() }
        mViewModel.errorData.observe(this) { errorData(it) }
        super.onCreate(savedInstanceState)
    }
}
