package com.tencent.liteav.demo.superplayer;

/** The player's display modes and playback states. */
public class SuperPlayerDef {
    public enum PlayerMode {
        WINDOW, FULLSCREEN, FLOAT
    }

    public enum PlayerState {
        LOADING, PLAYING, PAUSE, END
    }
}
