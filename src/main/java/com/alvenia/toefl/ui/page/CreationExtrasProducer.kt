/*
 * Supplies ViewModel creation extras on demand, using the caller's producer when one is given and
 * otherwise the activity's default extras.
 */
package com.alvenia.toefl.ui.page

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: activity.defaultViewModelCreationExtras
}
