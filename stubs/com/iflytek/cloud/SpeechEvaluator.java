// Stand-in for the iFlytek speech evaluator; the scoring service is not reachable here, so it
// scores nothing. startEvaluating records the microphone to the "ise_audio_path" parameter's file
// (MediaRecorder); stopEvaluating ends the recording and answers with a result XML in the ISE
// layout built from the text it was given: xml_result > read_sentence > rec_paper > read_chapter
// > sentence > word, every score 0, not rejected. A failed recording is reported as an error.
package com.iflytek.cloud;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechEvaluator {
    private static final int ERROR_AUDIO_RECORD = 20006;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private MediaRecorder recorder;
    private EvaluatorListener listener;
    private String text;

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        SpeechEvaluator evaluator = new SpeechEvaluator();
        if (listener != null) evaluator.main.post(() -> listener.onInit(0));
        return evaluator;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        stopRecorder();
        this.text = text;
        this.listener = listener;
        String audioPath = this.params.get("ise_audio_path");
        if (audioPath != null) {
            try {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(audioPath);
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                stopRecorder();
                this.listener = null;
                main.post(() -> listener.onError(new SpeechError(ERROR_AUDIO_RECORD, "录音失败")));
                return ERROR_AUDIO_RECORD;
            }
        }
        main.post(listener::onBeginOfSpeech);
        return 0;
    }

    public void stopEvaluating() {
        EvaluatorListener current = listener;
        if (current == null) return;
        listener = null;
        stopRecorder();
        String result = resultXml(text);
        main.post(() -> {
            current.onEndOfSpeech();
            current.onResult(new EvaluatorResult(result), true);
        });
    }

    private void stopRecorder() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        recorder.release();
        recorder = null;
    }

    private static String resultXml(String text) {
        StringBuilder sentences = new StringBuilder();
        int sentenceIndex = 0;
        int wordIndex = 0;
        for (String sentence : text.trim().split("(?<=[.!?])\\s+")) {
            StringBuilder words = new StringBuilder();
            int count = 0;
            for (String word : sentence.split("\\s+")) {
                String content = word.replaceAll("^[^\\p{L}\\p{N}']+|[^\\p{L}\\p{N}']+$", "");
                if (content.isEmpty()) continue;
                words.append("<word content=\"").append(escape(content)).append("\" index=\"").append(wordIndex++)
                        .append("\" total_score=\"0.000000\" dp_message=\"0\"/>");
                count++;
            }
            sentences.append("<sentence content=\"").append(escape(sentence)).append("\" index=\"").append(sentenceIndex++)
                    .append("\" total_score=\"0.000000\" word_count=\"").append(count).append("\">").append(words).append("</sentence>");
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml_result><read_sentence lan=\"en\" type=\"study\">"
                + "<rec_paper><read_chapter content=\"" + escape(text) + "\" total_score=\"0.000000\""
                + " accuracy_score=\"0.000000\" fluency_score=\"0.000000\" integrity_score=\"0.000000\""
                + " standard_score=\"0.000000\" except_info=\"0\" is_rejected=\"false\" word_count=\"" + wordIndex + "\">"
                + sentences + "</read_chapter></rec_paper></read_sentence></xml_result>";
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
