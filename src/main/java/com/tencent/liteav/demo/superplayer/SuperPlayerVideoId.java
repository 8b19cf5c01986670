package com.tencent.liteav.demo.superplayer;

/** A cloud video: its file id and play signature. */
public class SuperPlayerVideoId {
    public String fileId;
    public String pSign;
}
