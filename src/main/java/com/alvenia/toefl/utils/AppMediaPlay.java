package com.alvenia.toefl.utils;

import android.media.MediaPlayer;

/** The MediaPlayer that AppPlayer hands to its listeners. */
public class AppMediaPlay extends MediaPlayer {
}
