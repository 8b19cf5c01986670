/*
 * Lazily hands out the activity's default ViewModel factory, reading it from the activity each
 * time it is invoked.
 */
package com.alvenia.toefl.ui.page

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class DefaultViewModelFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
