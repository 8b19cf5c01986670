// Stand-in for the iFlytek speech evaluator; the scoring service is not reachable here, and speech
// can't be recognised, so it scores the recording's length against the text's. startEvaluating
// records the microphone to the "ise_audio_path" parameter's file (MediaRecorder); stopEvaluating
// ends the recording and answers with a result XML in the ISE layout built from the text it was
// given: xml_result > read_sentence > rec_paper > read_chapter > sentence > word, not rejected.
// At 2.5 words a second the recording covers its first words, each scored by how near the pace
// is to that (100 at it); the rest score 0. Fluency is the pace's score, integrity the share of
// words covered, accuracy the words' mean, standard the mean of accuracy and fluency, total the
// mean of accuracy, fluency and integrity. A failed recording is reported as an error.
package com.iflytek.cloud;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpeechEvaluator {
    private static final int ERROR_AUDIO_RECORD = 20006;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private MediaRecorder recorder;
    private long started;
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
                started = SystemClock.elapsedRealtime();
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
        long elapsed = SystemClock.elapsedRealtime() - started;
        stopRecorder();
        String result = resultXml(text, seconds(params.get("ise_audio_path"), elapsed));
        main.post(() -> {
            current.onEndOfSpeech();
            current.onResult(new EvaluatorResult(result), true);
        });
    }

    /** Ends the recording with no result: the listener hears nothing more. */
    public void cancel() {
        listener = null;
        stopRecorder();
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

    /** The recording's length: a WAV file's data over its byte rate, else the time it ran. */
    private static double seconds(String path, long elapsedMillis) {
        if (path == null) return 0;
        File file = new File(path);
        byte[] header = new byte[44];
        try (FileInputStream in = new FileInputStream(file)) {
            if (in.read(header) == 44 && new String(header, 0, 4).equals("RIFF")) {
                return (file.length() - 44) / (double) ByteBuffer.wrap(header, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            }
        } catch (IOException e) {
            return 0;
        }
        return elapsedMillis / 1000.0;
    }

    private static String score(double value) {
        return String.format(Locale.US, "%.6f", value);
    }

    private static String resultXml(String text, double seconds) {
        int total = 0;
        for (String word : text.trim().split("\\s+")) if (!word.replaceAll("[^\\p{L}\\p{N}']", "").isEmpty()) total++;
        double expected = total / 2.5;
        double pace = seconds <= 0 || total == 0 ? 0 : 100 * Math.min(seconds / expected, expected / seconds);
        int covered = (int) Math.min(total, Math.floor(seconds * 2.5));
        StringBuilder sentences = new StringBuilder();
        int sentenceIndex = 0;
        int wordIndex = 0;
        for (String sentence : text.trim().split("(?<=[.!?])\\s+")) {
            StringBuilder words = new StringBuilder();
            int count = 0;
            for (String word : sentence.split("\\s+")) {
                String content = word.replaceAll("^[^\\p{L}\\p{N}']+|[^\\p{L}\\p{N}']+$", "");
                if (content.isEmpty()) continue;
                words.append("<word content=\"").append(escape(content)).append("\" index=\"").append(wordIndex)
                        .append("\" total_score=\"").append(score(wordIndex++ < covered ? pace : 0)).append("\" dp_message=\"0\"/>");
                count++;
            }
            sentences.append("<sentence content=\"").append(escape(sentence)).append("\" index=\"").append(sentenceIndex++)
                    .append("\" total_score=\"").append(score(pace)).append("\" word_count=\"").append(count).append("\">").append(words).append("</sentence>");
        }
        double accuracy = total == 0 ? 0 : pace * covered / total, integrity = total == 0 ? 0 : 100.0 * covered / total;
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml_result><read_sentence lan=\"en\" type=\"study\">"
                + "<rec_paper><read_chapter content=\"" + escape(text) + "\" total_score=\"" + score((accuracy + pace + integrity) / 3) + "\""
                + " accuracy_score=\"" + score(accuracy) + "\" fluency_score=\"" + score(pace) + "\" integrity_score=\"" + score(integrity) + "\""
                + " standard_score=\"" + score((accuracy + pace) / 2) + "\" except_info=\"0\" is_rejected=\"false\" word_count=\"" + wordIndex + "\">"
                + sentences + "</read_chapter></rec_paper></read_sentence></xml_result>";
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
