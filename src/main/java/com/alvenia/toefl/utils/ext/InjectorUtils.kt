/*
 * Builds ViewModel factories by hand. The listening factory gets the application context and a
 * MusicServiceConnection aimed at MusicService. The writing and reading factories only wrap the
 * ChildrenBean they are given.
 */
package com.alvenia.toefl.utils.ext

import android.app.Application
import android.content.ComponentName
import android.content.Context
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.service.MusicService
import com.alvenia.toefl.ui.viewmodel.IntensiveListeningViewModel
import com.alvenia.toefl.ui.viewmodel.ReadingViewModel
import com.alvenia.toefl.ui.viewmodel.WriteViewModel

object InjectorUtils {
    private fun provideMusicServiceConnection(context: Context): MusicServiceConnection {
        // The ComponentName names MusicService in this app's package as the service to connect to.
        return MusicServiceConnection.getInstance(
            context,
            ComponentName(context, MusicService::class.java)
        )
    }

    fun provideNowPlayingFragmentViewModel(context: Context): IntensiveListeningViewModel.Factory {
        // The !! throws a NullPointerException if applicationContext is null.
        val applicationContext = context.applicationContext!!
        val musicServiceConnection = provideMusicServiceConnection(applicationContext)
        // The cast throws a ClassCastException unless the application context is an Application.
        return IntensiveListeningViewModel.Factory(applicationContext as Application, musicServiceConnection)

    }

    /**
     * Each call builds a new Factory around the given bean, with no caching.
     */
    fun provideWriteViewModel(childrenBean: ChildrenBean): WriteViewModel.Factory {
        return WriteViewModel.Factory(childrenBean)
    }

    fun provideReadingViewModel(childrenBean: ChildrenBean): ReadingViewModel.Factory {
        return ReadingViewModel.Factory(childrenBean)
    }
}
