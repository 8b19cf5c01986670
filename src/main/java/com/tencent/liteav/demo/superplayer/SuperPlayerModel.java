package com.tencent.liteav.demo.superplayer;

/** A video to play by its cloud ids. */
public class SuperPlayerModel {
    public int appId;
    public SuperPlayerVideoId videoId;
}
