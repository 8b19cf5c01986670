package com.alvenia.toefl.utils

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The list the danmu layout (image_with_danmu) shows its comment rows in. */
class AutoPollRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)
