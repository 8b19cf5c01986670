/*
 * Keeps at most one MediaRecorder. startRecording first stops any running recorder, removes an old
 * file of the same name and starts recording AAC in an MPEG-4 container. stopRecording stops and
 * frees the recorder, and isRecording is true only while a recorder started successfully.
 */
package com.alvenia.toefl.utils;

import android.media.MediaRecorder;

import com.alvenia.toefl.App;

import java.io.File;

/** Records the microphone to <cache>/record/<name>.mp3; filePath is the last recording's file. */
public class RecorderUtil {
    private MediaRecorder mRecorder;
    private String filePath;

    public void startRecording(String name) {
        stopRecording();
        File dir = new File(App.Companion.getInstance().getCacheDirPath(), "record");
        dir.mkdirs();
        File file = new File(dir, name + ".mp3");
        // An old recording under this name is removed, so it cannot remain if this recording
        // fails.
        file.delete();
        filePath = file.getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            // Set only after start succeeds; on failure mRecorder stays null and isRecording
            // reports false, while filePath still names the intended file.
            mRecorder = recorder;
        } catch (Exception e) {
            recorder.release();
        }
    }

    public void stopRecording() {
        MediaRecorder recorder = mRecorder;
        // Cleared first, so a second stopRecording does nothing.
        mRecorder = null;
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stop throws when nothing was recorded yet
        }
        recorder.release();
    }

    public boolean isRecording() {
        return mRecorder != null;
    }

    public String getFilePath() {
        return filePath;
    }
}
