package com.alvenia.toefl.utils.ext

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.service.MusicService
import com.alvenia.toefl.ui.viewmodel.EMPTY_PLAYBACK_STATE

/**
 * The app's one binding to MusicService: isConnected turns true once bound, and the service's
 * playback state is passed on in playbackState.
 */
class MusicServiceConnection(private val context: Context, serviceComponent: ComponentName) {
    val isConnected = MutableLiveData<Boolean>().apply { postValue(false) }
    val playbackState = MutableLiveData(EMPTY_PLAYBACK_STATE)
    var service: MusicService? = null
        private set

    private val connection = object : ServiceConnection {
        // Robolectric, the host here, connects with a null binder unless the service was bound for it.
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = (binder as? MusicService.LocalBinder ?: return).service.also { s ->
                s.playbackState.observeForever { playbackState.value = it ?: EMPTY_PLAYBACK_STATE }
            }
            isConnected.value = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            playbackState.value = EMPTY_PLAYBACK_STATE
            isConnected.value = false
        }
    }

    init {
        context.bindService(Intent().setComponent(serviceComponent), connection, Context.BIND_AUTO_CREATE)
    }

    val isPlaying get() = playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING

    companion object {
        @Volatile
        private var instance: MusicServiceConnection? = null

        /** The binding of this application (context is the application's context). */
        fun getInstance(context: Context, serviceComponent: ComponentName) =
            instance?.takeIf { it.context === context } ?: synchronized(this) {
                instance?.takeIf { it.context === context } ?: MusicServiceConnection(context, serviceComponent).also { instance = it }
            }
    }
}
