/*
 * Inflates the item_xlx_list_record layout into a View with no parent, not attached to any parent.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.alvenia.toefl.R

private object RecordItemInflater : (Context) -> View {
    override fun invoke(ctx: Context): View =
        LayoutInflater.from(ctx).inflate(R.layout.item_xlx_list_record, null, false)
}
