package com.alvenia.toefl.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Events between screens, one channel per name. A sticky observer also gets the last event posted
 * before it subscribed; a non-sticky one only later events.
 */
object DataBus {
    private val channels = HashMap<String, StickyLiveData<*>>()

    @JvmName("withAny")
    fun with(eventName: String): StickyLiveData<Any?> = with<Any?>(eventName)

    @Suppress("UNCHECKED_CAST")
    fun <T> with(eventName: String): StickyLiveData<T> =
        channels.getOrPut(eventName) { StickyLiveData<T>() } as StickyLiveData<T>

    class StickyLiveData<T> : MutableLiveData<T>() {
        private var version = 0

        fun postStickyData(value: T) {
            version++
            postValue(value)
        }

        fun observerSticky(owner: LifecycleOwner, sticky: Boolean, observer: Observer<in T>) {
            val start = version
            observe(owner) { if (sticky || version > start) observer.onChanged(it) }
        }
    }
}
