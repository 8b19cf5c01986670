package com.alvenia.toefl.utils.myinterval

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit

enum class MIntervalStatus { STATE_IDLE, STATE_ACTIVE, STATE_PAUSE }

/**
 * A countdown on the main thread: after [initialDelay], counts [count] down from [end] by one
 * every [period] (in [unit]), passing each value to subscribe; at 0 it calls finish.
 */
class MInterval(
    private val initialDelay: Long,
    private val period: Long,
    private val unit: TimeUnit,
    private val end: Long
) {
    private val handler = Handler(Looper.getMainLooper())
    private var onTick: (Long) -> Unit = {}
    private var onFinish: (Long) -> Unit = {}

    /** The seconds (units) left. */
    var count = end
        private set
    var state = MIntervalStatus.STATE_IDLE
        private set

    private val tick = object : Runnable {
        override fun run() {
            count--
            onTick(count)
            if (count <= 0) {
                state = MIntervalStatus.STATE_IDLE
                onFinish(count)
            } else {
                handler.postDelayed(this, unit.toMillis(period))
            }
        }
    }

    fun subscribe(block: (Long) -> Unit) = apply { onTick = block }

    fun finish(block: (Long) -> Unit) = apply { onFinish = block }

    /** Cancels the countdown when the owner is destroyed. */
    fun life(owner: LifecycleOwner) = apply {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancel()
        })
    }

    /** Starts (or restarts) from [end]. */
    fun start() {
        handler.removeCallbacks(tick)
        count = end
        state = MIntervalStatus.STATE_ACTIVE
        onTick(count)
        handler.postDelayed(tick, unit.toMillis(initialDelay) + unit.toMillis(period))
    }

    fun pause() {
        if (state != MIntervalStatus.STATE_ACTIVE) return
        handler.removeCallbacks(tick)
        state = MIntervalStatus.STATE_PAUSE
    }

    fun resume() {
        if (state != MIntervalStatus.STATE_PAUSE) return
        state = MIntervalStatus.STATE_ACTIVE
        handler.postDelayed(tick, unit.toMillis(period))
    }

    /** Stops where it is, without calling finish. */
    fun stop() {
        handler.removeCallbacks(tick)
        state = MIntervalStatus.STATE_IDLE
    }

    fun cancel() = stop()
}
