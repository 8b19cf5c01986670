package com.galdalor.chatroom.chatroom.view;

/** The moving name watermark over the live picture: the student's name and id, text size (px) and colour. */
public class DynamicWaterConfig {
    public final String name;
    public final String fansId;
    public final int textSize;
    public final int textColor;

    public DynamicWaterConfig(String name, String fansId, int textSize, int textColor) {
        this.name = name;
        this.fansId = fansId;
        this.textSize = textSize;
        this.textColor = textColor;
    }
}
