package com.alvenia.toefl

import android.media.MediaRecorder
import android.os.SystemClock
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

/**
 * The host's microphone: Robolectric's MediaRecorder writes nothing, so a recording leaves a tone
 * as long as it ran (StubServer.tone) in the file the app records to, as a phone's recorder leaves
 * its audio there.
 */
@Implements(MediaRecorder::class)
class PhoneRecorder : ShadowMediaRecorder() {
    private var started = 0L

    @Implementation
    override fun start() {
        super.start()
        started = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun stop() {
        super.stop()
        outputPath?.let { File(it).writeBytes(server.StubServer.tone((SystemClock.uptimeMillis() - started) / 1000.0)) }
    }
}
