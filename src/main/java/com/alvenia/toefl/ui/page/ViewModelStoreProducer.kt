/*
 * Lazily hands out the activity's ViewModelStore, which scopes ViewModels to that activity.
 */
package com.alvenia.toefl.ui.page

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
