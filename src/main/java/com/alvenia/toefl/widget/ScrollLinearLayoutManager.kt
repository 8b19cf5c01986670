package com.alvenia.toefl.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical list manager of the answer lists of the speaking screens.
 */
class ScrollLinearLayoutManager(context: Context?) : LinearLayoutManager(context)
