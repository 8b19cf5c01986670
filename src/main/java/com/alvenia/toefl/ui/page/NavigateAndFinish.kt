/*
 * Click callback that opens the next study screen and then closes the current one. A view-model
 * type of 0 starts BeiCiActivity, and any other value starts FuXiActivity. Both intents carry
 * bookId under the "bookId" extra. The context must be an Activity, or the final cast throws.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alvenia.toefl.ui.page.newbeici.BeiCiActivity
import com.alvenia.toefl.ui.page.newbeici.FuXiActivity
import com.alvenia.toefl.words.WListViewModel

internal class NavigateAndFinish(
    private val viewModel: WListViewModel,
    private val context: Context,
    private val bookId: String,
) : () -> Unit {
    override fun invoke() {
        if (viewModel.type == 0) {
            val intent = Intent(context, BeiCiActivity::class.java)
            intent.putExtra("bookId", bookId)
            context.startActivity(intent)
        } else {
            val intent = Intent(context, FuXiActivity::class.java)
            intent.putExtra("bookId", bookId)
            context.startActivity(intent)
        }
        (context as Activity).finish()
    }

}
