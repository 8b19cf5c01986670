package com.alvenia.toefl.ui.viewmodel

import android.support.v4.media.session.PlaybackStateCompat

/**
 * Private to this file; 300 ms gives about three position updates per second.
 */
private const val POSITION_UPDATE_INTERVAL_MILLIS = 300L

/**
 * Playback state with no media loaded.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()
