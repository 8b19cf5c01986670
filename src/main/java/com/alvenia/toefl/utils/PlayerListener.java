package com.alvenia.toefl.utils;

/**
 * Callbacks of one AppPlayer playback. A listener that only overrides onComplete still plays:
 * LoadSuccess starts the player and onCompletion hands on to onComplete.
 */
public interface PlayerListener {
    /** The audio is prepared; playback begins when the player is started. */
    default void LoadSuccess(AppMediaPlay mediaPlayer) {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    /** Buffering progress in percent. */
    default void Loading(AppMediaPlay mediaPlayer, int percent) {
    }

    default void onCompletion(AppMediaPlay mediaPlayer) {
        onComplete();
    }

    default void onComplete() {
    }

    default void onError() {
    }

    /** playByUrl only: the audio did not load within AppPlayer.TIME_OUT_MS. */
    default void onTimeOut() {
    }
}
