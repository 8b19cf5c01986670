/*
 * Handles a permission request's result. When every permission is granted and canSpeed allows it,
 * it stops playback, clears the playing text, resets the countdown, shows the recorder and
 * connects. On permanent denial it opens the app's permission settings page.
 */
package com.alvenia.ielts.ui.view

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alvenia.toefl.ui.viewmodel.AISpokenViewModel
import com.alvenia.toefl.utils.AppPlayer
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class AIBottomBarPermissionCallback(
    private val viewModel: AISpokenViewModel,
    private val currentlyPlayingString: MutableState<String>,
    private val totalSeconds: Int,
    private val showRecordState: MutableState<Boolean>,
    private val remainingSecondsState: MutableState<Int>,
    private val context: Context
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // Partial grants are ignored, so nothing starts unless every requested permission was
        // given.
        if (!all) return

        // canSpeed is cleared first, so a repeated grant does nothing until it is set true again.
        if (viewModel.canSpeed) {
            viewModel.canSpeed = false
            showRecordState.value = true
            AppPlayer.instance().stop()
            currentlyPlayingString.value = ""
            remainingSecondsState.value = totalSeconds
            viewModel.connect()
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        // An ordinary denial does nothing here.
        if (never) {
            XXPermissions.startPermissionActivity(context, permissions)
        }
    }
}
