package com.tencent.liteav.demo.superplayer.model.entity;

/** The moving name watermark over the video: the viewer's name and id, text size (px) and colour. */
public class DynamicWaterConfig {
    public String name;
    public String fansId;
    public int textSize;
    public int textColor;

    public DynamicWaterConfig(String name, String fansId, int textSize, int textColor) {
        this.name = name;
        this.fansId = fansId;
        this.textSize = textSize;
        this.textColor = textColor;
    }
}
