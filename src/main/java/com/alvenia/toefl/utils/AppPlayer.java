/*
 * Plays audio from a URL or path through one AppMediaPlay at a time. Every play runs on the main
 * thread via onMain and first releases the previous player. Each listener then checks that mPlayer
 * is still its own player, so callbacks from a replaced or released player are dropped. release is
 * the one teardown path: it cancels the pending timeout, clears mPlayer and frees the player, and
 * completion, error, timeout and stop all go through it.
 */
package com.alvenia.toefl.utils;

import android.os.Handler;
import android.os.Looper;

import com.alvenia.toefl.common.Constant;

/**
 * The app's one audio player: a new play stops the previous one, so two tracks never overlap.
 * Listener callbacks arrive on the main thread.
 */
public class AppPlayer {
    public static final long TIME_OUT_MS = 15_000L;
    private static AppPlayer sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AppMediaPlay mPlayer;
    private Runnable mTimeOut;

    public static synchronized AppPlayer instance() {
        if (sInstance == null) sInstance = new AppPlayer();
        return sInstance;
    }

    /** Plays url, calling onTimeOut when it hasn't loaded within TIME_OUT_MS. */
    public void playByUrl(String url, PlayerListener listener) {
        onMain(() -> play(url, listener, true));
    }

    public void playByUrlNoTimer(String url, PlayerListener listener) {
        onMain(() -> play(url, listener, false));
    }

    private void onMain(Runnable run) {
        if (Looper.myLooper() == Looper.getMainLooper()) run.run();
        else mHandler.post(run);
    }

    private void play(String url, PlayerListener listener, boolean timer) {
        stop();
        AppMediaPlay player = new AppMediaPlay();
        mPlayer = player;
        player.setOnPreparedListener(mp -> {
            // A late callback from a player that was already replaced fails this check and is
            // ignored.
            if (mPlayer != player) return;
            cancelTimeOut();
            listener.LoadSuccess(player);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (mPlayer == player) listener.Loading(player, percent);
        });
        player.setOnCompletionListener(mp -> {
            if (mPlayer != player) return;
            release();
            listener.onCompletion(player);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mPlayer == player) {
                release();
                listener.onError();
            }
            // Returning true tells MediaPlayer the error was handled, so it does not also call the
            // completion listener.
            return true;
        });
        try {
            // Addresses starting with http go through Constant.host first; anything else, such as
            // a local file path, is used as given.
            player.setDataSource(url.startsWith("http") ? Constant.INSTANCE.host(url) : url);
            player.prepareAsync();
        } catch (Exception e) {
            release();
            listener.onError();
            // Returning here skips the timer, so a failed setup never also reports a timeout.
            return;
        }
        if (timer) {
            mTimeOut = () -> {
                if (mPlayer != player) return;
                release();
                listener.onTimeOut();
            };
            mHandler.postDelayed(mTimeOut, TIME_OUT_MS);
        }
    }

    public boolean isPlaying() {
        try {
            return mPlayer != null && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void pause() {
        if (isPlaying()) mPlayer.pause();
    }

    /** Stops and releases the current playback without calling its listener. */
    public void stop() {
        release();
    }

    private void cancelTimeOut() {
        if (mTimeOut != null) mHandler.removeCallbacks(mTimeOut);
        mTimeOut = null;
    }

    private void release() {
        cancelTimeOut();
        // mPlayer is cleared before the player is freed, so that player's own listeners see
        // themselves replaced and stay silent.
        AppMediaPlay player = mPlayer;
        mPlayer = null;
        if (player == null) return;
        try {
            if (player.isPlaying()) player.stop();
        } catch (IllegalStateException ignored) {
        }
        player.release();
    }
}
