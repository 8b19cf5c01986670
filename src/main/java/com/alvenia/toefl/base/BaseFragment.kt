package com.alvenia.toefl.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils

/**
 * A fragment built from layoutId() (or its own onCreateView); once its view exists it runs
 * initView, initLister and initData in that order.
 */
abstract class BaseFragment : Fragment() {
    abstract fun layoutId(): Int
    abstract fun initView(rootView: View)
    open fun initLister() {}
    open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initLister()
        initData()
    }

    fun showToast(msg: String?) {
        ToastUtils.showShort(msg)
    }

    open fun errorData(bean: ErrorResultBean) {
        showToast(bean.msg)
    }
}
