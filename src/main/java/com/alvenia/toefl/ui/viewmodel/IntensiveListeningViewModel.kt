/*
 * loadList fetches a material from one of two endpoints, chosen by type. It fills list and
 * prepares its audio on the connected service. A main-looper Runnable started in init runs every
 * 300 ms. It refreshes mediaMetadata, mediaPosition and currentPosition, and it applies the play
 * mode at each sentence end. User moves such as seek, next, previous and mode change reset the
 * repeat counter that this polling uses.
 */
package com.alvenia.toefl.ui.viewmodel

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.IntensiveListenBeanItem
import com.alvenia.toefl.bean.ShanListenBean
import com.alvenia.toefl.network.RetrofitManager
import com.alvenia.toefl.utils.ext.MusicServiceConnection
import com.google.gson.Gson
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A sentence end is noticed on the next tick, so playback can run up to about this long past a
 * sentence before it is paused or repeated.
 */
private const val POSITION_UPDATE_INTERVAL_MILLIS = 300L

/**
 * Playback state with no media loaded.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

/**
 * Intensive listening and read-aloud of one material: its sentences (list), played through
 * MusicService. While playing, the position is read every POSITION_UPDATE_INTERVAL_MILLIS to find
 * the current sentence and to apply the play mode (stop after a sentence, repeat it, or go on).
 */
class IntensiveListeningViewModel(
    application: Application,
    private val musicServiceConnection: MusicServiceConnection
) : AndroidViewModel(application) {

    /** The audio's length, as shown ("mm:ss") and as the seek bar's maximum (seconds). */
    data class NowPlayingMetadata(val duration: String, val durationProgress: Int) {
        companion object {
            /** A position in ms as "mm:ss": 83500 gives "01:23". */
            fun timestampToMSS(context: Context, position: Long): String {
                val seconds = position / 1000
                // Minutes are not capped and hours are not split off: 3725000 ms gives 3725 s, so
                // "62:05".
                return String.format("%02d:%02d", seconds / 60, seconds % 60)
            }
        }
    }

    // Needed because the view model takes a MusicServiceConnection, which the default factory
    // cannot supply. It builds this view model whatever class is asked for.
    class Factory(
        private val application: Application,
        private val musicServiceConnection: MusicServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            IntensiveListeningViewModel(application, musicServiceConnection) as T
    }

    // A service of its own, since this class extends AndroidViewModel rather than BaseViewModel.
    private val mService by lazy { RetrofitManager.getInstance().create() }

    /** The sentences shown and read aloud. */
    val list = ArrayList<IntensiveListenBeanItem>()

    /** The sentences as the listening module's server sent them (type 2 materials). */
    val listenList = ArrayList<ShanListenBean>()
    // Set to list.size after every load, and setting it notifies observers even when the number
    // repeats.
    val refreshList = MutableLiveData<Int>()
    // Index into list of the sentence being played. It is reset to 0 after every load, even when
    // list is empty.
    val currentPosition = MutableLiveData(0)
    val collected = MutableLiveData<Boolean>()
    val playMode = MutableLiveData(PlayMode.MODE_3)
    val mediaButtonRes = MutableLiveData(R.mipmap.ic_jingting_play)
    val mediaPosition = MutableLiveData(0L)
    val mediaMetadata = MutableLiveData<NowPlayingMetadata>()
    val speed = MutableLiveData(Speed.SPEED_3)
    // True when a load yields no sentences, including when the request failed.
    private val empty = MutableLiveData<Boolean>()
    // The id from the last loadList, which collectListen sends.
    var sequenceId = 0
        private set
    // Picks the endpoints in loadList and collectListen: 1 for real-test materials, anything else
    // for the listening module.
    private var type = 1
    private var interval = Interval.INTERVAL_2
    // In MODE_2 a sentence plays loopTimes times in all; loops counts the plays so far.
    private var loopTimes = 3
    private var loops = 0
    // Tracks whether playbackObserver is attached, so loadList removes it before re-adding.
    // LiveData rejects one observer attached with two owners.
    private var observing = false
    // Shows one icon only while STATE_PLAYING and the play icon for every other state.
    private val playbackObserver = Observer<PlaybackStateCompat> {
        mediaButtonRes.value =
            if (it.state == PlaybackStateCompat.STATE_PLAYING) R.mipmap.ic_jingting else R.mipmap.ic_jingting_play
    }
    private val handler = Handler(Looper.getMainLooper())
    private val positionUpdate = object : Runnable {
        override fun run() {
            checkPlaybackPosition()
            // Reschedules itself, so polling lasts until onCleared whether or not anything plays.
            handler.postDelayed(this, POSITION_UPDATE_INTERVAL_MILLIS)
        }
    }

    init {
        // Polling starts at construction. Until the service connects, each tick returns at once.
        handler.post(positionUpdate)
    }

    fun isConnected(): LiveData<Boolean> = musicServiceConnection.isConnected

    fun isEmpty(): LiveData<Boolean> = empty

    fun isPlaying() = musicServiceConnection.isPlaying

    /** Loads material id: type 1 is a real-test material, any other type a listening-module one. */
    fun loadList(id: Int, type: Int, owner: LifecycleOwner) {
        sequenceId = id
        this.type = type
        if (observing) musicServiceConnection.playbackState.removeObserver(playbackObserver)
        observing = true
        musicServiceConnection.playbackState.observe(owner, playbackObserver)
        viewModelScope.launch {
            // Any failure becomes null, which leaves list empty and empty true. collected may
            // already have been set before a later step failed.
            val loaded = runCatching {
                if (type == 1) {
                    val data = mService.getIntensiveListenList(id).data
                    collected.value = data.isCollect == 1
                    data.audioUrl to data.tywInfoList
                } else {
                    val data = mService.getListensDetails(id.toString()).data
                    collected.value = data.isCollect == 1
                    listenList.clear()
                    listenList.addAll(data.list)
                    // Converts the module's items: times become Long, and empty color or audio
                    // strings become null.
                    data.fileUrl to data.list.map {
                        IntensiveListenBeanItem(it.id, it.en, it.cn, it.startTime.toLong(), it.endTime.toLong(),
                            it.color.ifEmpty { null }, it.audio.ifEmpty { null }, it.score, it.fluency, it.accuracy, it.complete)
                    }
                }
            }.getOrNull()
            // Cleared only once the request ends, so old sentences stay until then. It is cleared
            // on failure too.
            list.clear()
            loaded?.let { (audio, sentences) ->
                list.addAll(sentences)
                // The audio is prepared only if the service is connected at this moment.
                musicServiceConnection.service?.prepare(audio)
            }
            empty.value = list.isEmpty()
            currentPosition.value = 0
            refreshList.value = list.size
        }
    }

    /** Plays, or pauses while playing. */
    fun play() {
        // Does nothing while the service is not connected.
        val service = musicServiceConnection.service ?: return
        if (service.isPlaying) service.pause() else service.play()
    }

    fun transportPlay() {
        musicServiceConnection.service?.play()
    }

    fun pause() {
        musicServiceConnection.service?.pause()
    }

    // Out-of-range targets are ignored: at sentence 0, previous asks for -1 and nothing happens.
    fun next() = toSentence((currentPosition.value ?: 0) + 1)

    fun previous() = toSentence((currentPosition.value ?: 0) - 1)

    private fun toSentence(index: Int) {
        if (index !in list.indices) return
        // seekTo also resets loops and moves currentPosition before playback resumes.
        seekTo(list[index].start)
        transportPlay()
    }

    // Updates mediaPosition at once instead of waiting for the next tick. A position before the
    // first sentence's start leaves currentPosition unchanged.
    fun seekTo(position: Long) {
        loops = 0
        musicServiceConnection.service?.seekTo(position)
        mediaPosition.value = position
        sentenceAt(position)?.let { currentPosition.value = it }
    }

    fun changeSpeed(speed: Float) {
        musicServiceConnection.service?.setSpeed(speed)
        // The speed LiveData changes only when the value exactly matches a Speed entry; the
        // service gets the new speed either way.
        Speed.values().firstOrNull { it.speed == speed }?.let { this.speed.value = it }
    }

    fun changeMode(mode: PlayMode) {
        playMode.value = mode
        loops = 0
        // Only MODE_4 makes the service repeat the whole audio; the other modes are handled in
        // checkPlaybackPosition.
        musicServiceConnection.service?.setRepeat(mode == PlayMode.MODE_4)
    }

    fun changeInterval(interval: Interval) {
        this.interval = interval
    }

    fun setDefaultLoopTimes(times: Int) {
        loopTimes = times
    }

    /** Adds the material to the user's collection, or takes it out. */
    fun collectListen() {
        viewModelScope.launch {
            val body = createJsonRequestBody("id" to sequenceId)
            val result = runCatching { if (type == 1) mService.collectListen(body) else mService.shanBCollectListen(body) }.getOrNull()
            // Flips collected only on code 200, and a null value counts as not collected. A failed
            // call or an exception keeps the old value.
            collected.value = if (result?.code == 200) collected.value != true else collected.value
        }
    }

    /** Sends a sentence's read-aloud scores to the server. */
    fun uploadAudio(item: IntensiveListenBeanItem) {
        // Failures are swallowed; nothing is reported back.
        viewModelScope.launch { runCatching { mService.saveAssess(item) } }
    }

    // Builds a JSON object from the pairs: "id" to 12 gives {"id":12}.
    private fun createJsonRequestBody(vararg pairs: Pair<String, Any?>) =
        pairs.toMap().let { Gson().toJson(it) }.toRequestBody("application/json".toMediaTypeOrNull())

    // With starts in ascending order, this gives the last sentence that has begun. For starts 0,
    // 4000 and 9000, position 5000 gives 1. It returns null before the first start or on an empty
    // list.
    private fun sentenceAt(position: Long) = list.indexOfLast { it.start <= position }.takeIf { it >= 0 }

    private fun checkPlaybackPosition() {
        val service = musicServiceConnection.service ?: return
        val duration = service.duration
        // mediaMetadata is rebuilt only when the whole-second length changes, so observers are not
        // notified on every tick.
        if (duration > 0 && mediaMetadata.value?.durationProgress != (duration / 1000).toInt()) {
            mediaMetadata.value = NowPlayingMetadata(NowPlayingMetadata.timestampToMSS(getApplication(), duration), (duration / 1000).toInt())
        }
        // While paused, the position and the current sentence are left as they are.
        if (!service.isPlaying) return
        val position = service.position
        mediaPosition.value = position
        val current = currentPosition.value ?: 0
        val sentence = list.getOrNull(current)
        // The sentence's end has been reached. An end of 0 or less never triggers this.
        if (sentence != null && sentence.end in 1..position) {
            when (playMode.value) {
                PlayMode.MODE_1 -> service.pause()
                // With loopTimes 3, each end raises loops to 1, then 2, and replays from the start
                // after interval.ms. The third end reaches 3 and playback goes on. The return
                // keeps currentPosition on this sentence while it repeats.
                PlayMode.MODE_2 -> if (++loops < loopTimes) {
                    service.pause()
                    service.seekTo(sentence.start)
                    handler.postDelayed({ service.play() }, interval.ms)
                    return
                } else loops = loopTimes
                else -> {}
            }
        }
        // Entering another sentence resets loops, so the repeat count starts fresh.
        sentenceAt(position)?.takeIf { it != current }?.let {
            loops = 0
            currentPosition.value = it
        }
    }

    override fun onCleared() {
        // Stops the self-rescheduling poll; without this the handler keeps running after the view
        // model is cleared.
        handler.removeCallbacks(positionUpdate)
        super.onCleared()
    }
}
