/*
 * Handles speech-evaluation callbacks for the follow adapter's current row. When speech begins,
 * the activity's player stops. When speech ends or fails, the recording flag is cleared and that
 * row is redrawn. The final result is parsed and its scores stored on the current item, which is
 * then uploaded through the activity's view model.
 */
package com.alvenia.toefl.ui.jt

import android.os.Bundle
import android.util.Log

import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.bean.xmlbean.XmlResultBean
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError

class FollowAdapterEvaluatorListener(
    private val activity: NewIntensiveListeningActivity,
    private val adapter: NewIntensiveListeningActivity.ViewPagerAdapter.FollowAdapter
) : EvaluatorListener {
    override fun onVolumeChanged(p0: Int, p1: ByteArray?) {}

    override fun onBeginOfSpeech() {
        activity.exoPlay.stop()
    }

    override fun onEndOfSpeech() {
        // Passing a payload asks RecyclerView for a partial rebind of only this row instead of a
        // full bind.
        adapter.isRecording = false
        adapter.notifyItemChanged(adapter.currentPosition, "1")
    }

    override fun onResult(
        evaluatorResult: EvaluatorResult,
        isLast: Boolean
    ) {
        // Earlier callbacks are ignored; only the last one is parsed.
        if (isLast) {
            // XStream maps the result XML to a bean; the cast throws if the XML maps to another
            // type.
            val mXmlResult: XmlResultBean = adapter.xStream.fromXML(
                evaluatorResult.resultString
            ) as XmlResultBean
            // The toast appears only for a rejection with this one exception code; any rejected
            // read is still scored and uploaded below.
            if (mXmlResult.read_sentence.rec_paper.read_chapter.isIs_rejected && mXmlResult.read_sentence.rec_paper.read_chapter.except_info == 28676
            ) ToastUtils.showShort("请使用合理的语速正确朗读英文")
            adapter.updateTextView(mXmlResult)
            // All fields are written to the item at currentPosition, so that position must not
            // change before the result arrives; color keeps the raw result XML.
            adapter.list[adapter.currentPosition].color =
                evaluatorResult.resultString
            adapter.list[adapter.currentPosition].seqId =
                adapter.list[adapter.currentPosition].id.toString()
            adapter.list[adapter.currentPosition].score =
                mXmlResult.read_sentence.rec_paper.read_chapter.total_score.toInt()
            adapter.list[adapter.currentPosition].fluency =
                mXmlResult.read_sentence.rec_paper.read_chapter.fluency_score.toInt()
            adapter.list[adapter.currentPosition].accuracy =
                mXmlResult.read_sentence.rec_paper.read_chapter.accuracy_score.toInt()
            adapter.list[adapter.currentPosition].complete =
                mXmlResult.read_sentence.rec_paper.read_chapter.standard_score.toInt()
            // The upload comes after every field is set, so it sends the updated item.
            activity.viewModel.uploadAudio(adapter.list[adapter.currentPosition])
        }
    }

    override fun onError(speechError: SpeechError) {
        // Errors are logged and the row is redrawn as not recording.
        Log.d("TAG", "onError: $speechError")
        adapter.isRecording = false
        adapter.notifyItemChanged(adapter.currentPosition, "1")
    }

    override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {}

}
