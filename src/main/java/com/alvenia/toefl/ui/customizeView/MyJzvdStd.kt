package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/**
 * The video player of the long-sentence analysis screen.
 */
class MyJzvdStd @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JzvdStd(context, attrs)
