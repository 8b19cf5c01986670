package com.tencent.liteav.demo.vodcommon.entity;

/** A video of a play list, by its address (which carries appId, fileId and psign). */
public class VideoModel {
    public String videoURL;
}
