/*
 * Holds a single nullable Android View reference and no other state.
 */
package com.alvenia.toefl.ui.viewmodel

import android.view.View

import com.alvenia.toefl.base.BaseViewModel

class SummViewModel : BaseViewModel() {
    var view:View ? = null
}
