/*
 * Creates the fragment-scoped view model in onCreate from the type argument found by walking up
 * the superclasses.
 */
package com.alvenia.toefl.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/** A BaseFragment with the view model its type argument names; errors reach errorData. */
abstract class BaseVmFragment<VM : BaseViewModel> : BaseFragment() {
    lateinit var mViewModel: VM

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        mViewModel = ViewModelProvider(this)[type.actualTypeArguments[0] as Class<VM>]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observed before super runs initView and initData, so their errors reach errorData;
        // viewLifecycleOwner ends the observation with the view, so a recreated view does not
        // observe twice.
        mViewModel.errorData.observe(viewLifecycleOwner) { errorData(it) }
        super.onViewCreated(view, savedInstanceState)
    }
}
