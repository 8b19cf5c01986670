package com.alvenia.toefl.utils

import java.util.concurrent.Executors

/** Runs work off the main thread, one task after another. */
object MyExecutorManager {
    private val executor = Executors.newSingleThreadExecutor()

    fun run(task: () -> Unit) = executor.execute(task)
}
