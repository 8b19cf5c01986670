/*
 * Tracks which list item is playing as Compose state and keeps an in-memory progress map keyed by
 * video id. setCurrentVideo saves the outgoing item's progress and restores the incoming item's,
 * defaulting to 0. resetProgress empties the map, and setCurrentlyPlaying changes the index
 * without touching progress.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.alvenia.toefl.ui.page.VideoItemBean

class VideoPlayerViewModel : ViewModel() {
    // 当前正在播放的索引
    private val _currentlyPlayingIndex = mutableStateOf<Int?>(null)
    /**
     * Exposed as MutableState, so callers can also write the index directly, which skips the
     * progress bookkeeping in setCurrentVideo.
     */
    val currentlyPlayingIndex: MutableState<Int?> = _currentlyPlayingIndex

    // 用于保存每个视频的播放进度
    private val _videoProgressMap = mutableMapOf<String, Long>()

    fun setCurrentlyPlaying(index: Int?) {
        _currentlyPlayingIndex.value = index
    }

    /** 播放进度 */
    fun getVideoProgressMap() = _videoProgressMap

    /**
     * 设置某个视频正在播放，并更新进度（如果之前有保存）
     */
    fun setCurrentVideo(index: Int, vid: String, videoList: List<VideoItemBean>) {
        // 1. 先保存当前正在播放视频的进度（如果不是第一次切换）
        if (_currentlyPlayingIndex.value != null && _currentlyPlayingIndex.value != -1 &&
            _currentlyPlayingIndex.value!! < videoList.size) {
            // This runs only when the old index is set, not -1 and inside the list. The old item's
            // progress is stored under its id and then read back, so the item keeps the value it
            // had.
            saveProgress(videoList[_currentlyPlayingIndex.value!!])
            videoList[_currentlyPlayingIndex.value!!].currentProgress =
                _videoProgressMap[videoList[_currentlyPlayingIndex.value!!].id] ?: 0
        }

        // 更新当前播放的索引
        _currentlyPlayingIndex.value = index

        // 2. 更新新视频的进度（如果之前有保存）
        if (index != -1) {
            // 如果设置的是正在播放的索引，更新该视频的进度
            videoList[index].currentProgress = _videoProgressMap[videoList[index].id] ?: 0
        }
    }

    /**
     * 保存指定视频的播放进度
     */
    private fun saveProgress(video: VideoItemBean) {
        _videoProgressMap[video.id] = video.currentProgress
    }

    /**
     * 重置所有视频进度
     */
    fun resetProgress() {
        _videoProgressMap.clear()
    }
}
