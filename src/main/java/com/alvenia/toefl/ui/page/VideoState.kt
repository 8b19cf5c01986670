/*
 * Pairs a video URI with its mutable playing flag and optional ExoPlayer.
 */
package com.alvenia.toefl.ui.page

import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer

data class VideoState(
    val videoUri: Uri,
    var isPlaying: Boolean = false,
    var player: ExoPlayer? = null
)
