package com.alvenia.toefl.bean

/**
 * One sentence of an intensive-listening material: its text, translation and time span in the
 * audio (ms), and the read-aloud result kept with it (the evaluator's XML in color, the recording
 * in audio, the scores).
 */
class IntensiveListenBeanItem(
    var id: Int = 0,
    var entext: String = "",
    var cntext: String = "",
    var start: Long = 0,
    var end: Long = 0,
    var color: String? = null,
    var audio: String? = null,
    var score: Int = 0,
    var fluency: Int = 0,
    var accuracy: Int = 0,
    var complete: Int = 0,
    var seqId: String? = null,
    var enIsShow: Boolean = false
)
