/*
 * Each call builds a new SpeechEvaluator bound to the activity and set for read_chapter evaluation
 * of English text in utf-8.
 */
package com.alvenia.toefl.ui.jt

import com.iflytek.cloud.SpeechEvaluator

class FollowAdapterIseFactory(private val activity: NewIntensiveListeningActivity) :
    () -> SpeechEvaluator {
    override fun invoke(): SpeechEvaluator {
        //  创建评测对象
        val mIse = SpeechEvaluator.createEvaluator(activity, null)
        mIse.setParameter("ent", "en_vip")
        mIse.setParameter("subject", "ise")
        mIse.setParameter("ise_unite", "1")
        mIse.setParameter("rst", "entirety")
        mIse.setParameter(
            "extra_ability",
            "syll_phone_err_msg;pitch;multi_dimension"
        )
        mIse.setParameter("language", "en_us")
        mIse.setParameter("category", "read_chapter")
        mIse.setParameter("text_encoding", "utf-8")
        // The vad values are silence limits in milliseconds: 5000 before speech starts and 1800
        // after it ends; speech_timeout -1 sets no overall limit.
        mIse.setParameter("vad_bos", "5000")
        mIse.setParameter("vad_eos", "1800")
        mIse.setParameter("speech_timeout", "-1")
        mIse.setParameter("result_level", "complete")
        mIse.setParameter("aue", "opus")
        mIse.setParameter("audio_format", "wav")
        return mIse
    }
}
