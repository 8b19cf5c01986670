/*
 * Callback that reports whether an operation on a video at a list position succeeded or failed.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.bean.FunVideoBean

interface VideoListPlayView {

    fun onOpSuccess(msg: String, videoBean: FunVideoBean, position: Int)

    fun onOpFail(msg: String, videoBean: FunVideoBean, position: Int)

}
