/*
 * Copies the player's position and duration into Compose state on every batch of player events.
 * Duration is C.TIME_UNSET while it is unknown, and it is stored as is.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.Player

class VideoPlayerListener(
    private val currentPositionState: MutableState<Long>,
    private val durationState: MutableState<Long>
) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        // 更新当前播放位置
        currentPositionState.value = player.currentPosition
        // 更新视频持续时间
        durationState.value = player.duration
    }
}
