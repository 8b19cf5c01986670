/*
 * Plays one audio URL at a time through a single shared MediaPlayer and keeps an optional SeekBar,
 * play button view and ProgressListener in step with it. Each instance holds its own URL, saved
 * position and duration, while the static fields record which instance currently owns the player.
 * play(url) stops the current owner, prepares the player asynchronously, resumes from the saved
 * position once prepared, and starts a main-thread Handler loop that pushes position and
 * percentage to the UI. stop() or playback completion clears the owner and ends the loop;
 * getDuration(url, callback) measures a file's length with its own player, which it releases.
 */
package com.alvenia.toefl.utils.mediaPlayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;

public class AudioPlayProgressUtil {
    /**
     * Shared by every instance. It is created lazily in play and reset for each new URL, and it is
     * not released anywhere in this class.
     */
    private static MediaPlayer mMediaPlayer;
    /**
     * Instance that currently owns the player, or null when nothing is playing.
     */
    private static AudioPlayProgressUtil mAudioPlayUtils;
    private String url = "";//音频播放地址
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AudioPlayProgressUtil util = (AudioPlayProgressUtil) msg.obj;
            if (util != null) {
                //播放进度与滚动条同步
                if (mMediaPlayer != null) {
                    int currentPosition = mMediaPlayer.getCurrentPosition();
                    util.setCurrentPosition(currentPosition);
                    // Percentage from 0 to 100, multiplied before dividing so integer math keeps
                    // precision: position 45000 of duration 90000 gives 45.
                    int pos = currentPosition * 100 / util.getDuration();
                    if (util.getSeekBar() != null && pos != util.getSeekBar().getProgress()) {
                        util.getSeekBar().setProgress(pos);
                    }
                    if (util.getProgressListener() != null) {
                        util.getProgressListener().progress(pos, currentPosition, util.getDuration());
                    }
                    //立即再次获取播放进度
                    Message msgCopy = Message.obtain();
                    msgCopy.what = 0;
                    msgCopy.obj = util;
                    // With zero delay the loop runs again as soon as the main looper is free. It
                    // ends only when removeMessages(0) is called in play, stop or completion, or
                    // when mMediaPlayer is null.
                    sendMessageDelayed(msgCopy, 0L);
                }
            }
        }
    };
    /**
     * Saved position in milliseconds, written by the loop, by stop and by seekTo. A positive value
     * makes the next prepare resume from there, so stop works as a pause.
     */
    private int mCurrentPosition;//当前播放位置
    /**
     * Milliseconds, known only after prepare. Until then it is zero, so seekTo before the first
     * play stores position 0.
     */
    private int mDuration;//音频总时间
    private ProgressListener mListener;//音频播放监听器
    private SeekBar mSeekBar;//进度条
    private View mPlayView;//播放按钮

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    public AudioPlayProgressUtil(View view) {
        mPlayView = view;
    }

    public AudioPlayProgressUtil() {

    }

    public void setProgressListener(SeekBar seekBar, ProgressListener progressListener) {
        this.mSeekBar = seekBar;
        if (mSeekBar != null) {
            // Dragging the bar seeks only when the touch is released, through onStopTrackingTouch.
            mSeekBar.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener(this));
        }
        this.mListener = progressListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.mListener = progressListener;
    }

    private void setDuration(int duration) {
        this.mDuration = duration;
    }

    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setPlayView(View playView) {
        mPlayView = playView;
    }

    public View getPlayView() {
        return mPlayView;
    }

    /**
     * 设置进度与播放进度同步
     */
    class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private final AudioPlayProgressUtil playUtils;

        public MyOnSeekBarChangeListener(AudioPlayProgressUtil util) {
            playUtils = util;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //播放进度
            playUtils.seekTo(seekBar.getProgress());
        }
    }

    public void play(String url) {
        LogUtils.e("播放音频：" + url);
        // An empty or null URL shows a toast and returns without touching the player.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("暂无音频文件");
            return;
        }
        this.url = url;
        play(this);
    }

    public String getUrl() {
        return url;
    }

    public ProgressListener getProgressListener() {
        return mListener;
    }

    public void seekTo(int seekBarProgress) {
        // Converts the percentage back to milliseconds: 30 of a 200000 ms duration gives 60000.
        // When this instance is not playing, the value is only stored and used at the next play.
        mCurrentPosition = seekBarProgress * mDuration / 100;
        // The live player is moved only when this instance owns it and the loop is pending, which
        // means prepare has finished and playback has started.
        if (this == mAudioPlayUtils && mHandler.hasMessages(0)) {
            //直接定位到播放位置
            mMediaPlayer.seekTo(mCurrentPosition);
        }
    }

    public interface DurationCallback {
        void duration(long duration, String durationStr);
    }

    /**
     * 获取音频文件时长
     */
    public static void getDuration(String url, DurationCallback callback) {
        // The callback fires at once with a zero placeholder. After the async prepare it fires
        // again with the real value, or with zeros on failure. An empty URL gets only the
        // placeholder.
        callback.duration(0, "0'0\"");
        if (TextUtils.isEmpty(url)) return;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                int duration = mediaPlayer.getDuration();
                if (duration != 0) {
                    int seconds = duration / 1000;
                    // Seconds are not zero-padded: 125000 ms gives 125 s and the string 2'5".
                    String durationStr = seconds / 60 + "'" + seconds % 60 + "\"";
                    mediaPlayer.release();
                    callback.duration(duration, durationStr);
                } else {
                    mediaPlayer.release();
                    callback.duration(0, "0'0\"");
                }
            });
        } catch (IOException e) {
            mediaPlayer.release();
            callback.duration(0, "0'0\"");
            e.printStackTrace();
        }
    }

    /**
     * 播放音频
     */
    private static void play(final AudioPlayProgressUtil util) {
        // Calling play again on the instance that already owns the player does nothing, so it
        // neither restarts nor pauses playback.
        if (util == mAudioPlayUtils) return;
        final ProgressListener mListener = util.getProgressListener();
        try {
            if (mAudioPlayUtils != null) {
                //停掉正在播放的音频
                stop();
            }
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.reset();//重置
            mMediaPlayer.setDataSource(util.getUrl());
            mMediaPlayer.prepareAsync();//异步准备
            // Removes loop messages left over from the previous owner so they do not keep updating
            // its views.
            mHandler.removeMessages(0);
            if (mListener != null) {
                mListener.start();
            }
            if (util.getPlayView() != null) {
                util.getPlayView().setSelected(true);
            }
            //异步准备监听
            mMediaPlayer.setOnPreparedListener(mp -> {
                //如果音频第一次播放,那么暂停之前mCurrentPosition应该是0,如果暂停过,那么应该是暂停时的位置
                if (util.getCurrentPosition() > 0) {
                    //如果暂停过,那么跳转到当前位置播放
                    mMediaPlayer.seekTo(util.getCurrentPosition());
                }
                mMediaPlayer.start();//播放音频
                int duration = mMediaPlayer.getDuration();
                LogUtils.e("duration:" + duration);
                // The duration is stored before the first loop message is sent, because the loop
                // divides by it.
                util.setDuration(duration);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = util;
                mHandler.sendMessage(msg);
            });
            //播放结束
            mMediaPlayer.setOnCompletionListener(mp -> {
                if (mListener != null) {
                    mListener.stop();
                    mListener.completion();
                }
                if (util.getPlayView() != null) {
                    util.getPlayView().setSelected(false);
                }
                if (util.getSeekBar() != null) {
                    //滚动条恢复从0开始
                    util.getSeekBar().setProgress(0);
                }
                // The next play of this instance starts again from the beginning.
                util.setCurrentPosition(0);//重置播放位置
                mHandler.removeMessages(0);
                // Clearing the owner lets a later play on the same instance start playback again
                // instead of returning early.
                mAudioPlayUtils = null;
            });
            mAudioPlayUtils = util;
        } catch (Exception e) {
            // An exception from reset, setDataSource or prepareAsync sends stop and then fail to
            // the listener, and the play view is deselected. The owner stays null because stop has
            // already cleared it.
            if (mListener != null) {
                mListener.stop();
                mListener.fail();
            }
            if (util.getPlayView() != null) {
                util.getPlayView().setSelected(false);
            }
            ToastUtils.showShort("播放音频失败");
            LogUtils.e("异常：" + e.toString());
            e.printStackTrace();
        }
    }

    //停止音频的播放
    public static void stop() {
        if (mMediaPlayer != null) {
            if (mAudioPlayUtils != null) {
                //记录停止时的播放位置
                mAudioPlayUtils.setCurrentPosition(mMediaPlayer.getCurrentPosition());
                if (mAudioPlayUtils.mListener != null) {
                    //停止播放
                    mAudioPlayUtils.mListener.stop();
                }
                if (mAudioPlayUtils.getPlayView() != null) {
                    mAudioPlayUtils.getPlayView().setSelected(false);
                }
            }
            // A stopped player must be reset before it can be reused, and play resets it before
            // setting the next source.
            mMediaPlayer.stop();//停止
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        mAudioPlayUtils = null;
    }

    /**
     * Callback with empty default methods, so subclasses override only the events they need. start
     * comes on play and progress comes on each loop pass. At the end, stop is followed by
     * completion or fail, while stop() calls stop alone.
     */
    public static class ProgressListener {
        public void start() {
        }

        public void progress(int pos, int currentPosition, int duration) {
        }

        public void stop() {
        }

        public void completion() {
        }

        public void fail() {
        }
    }

}
