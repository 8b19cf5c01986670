/*
 * A callable task that shows the fragment's add-friends-on-WeChat string as a toast.
 */
package com.alvenia.toefl.ui.fragments

import com.alvenia.toefl.R

internal class ShowWechatToastTask(private val fragment: OrderFragment) {
    operator fun invoke() {
        fragment. showToast(fragment.getString(R.string.add_friends_wechat))
    }
}
