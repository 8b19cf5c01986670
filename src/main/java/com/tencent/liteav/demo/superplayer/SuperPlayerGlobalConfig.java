package com.tencent.liteav.demo.superplayer;

/** Settings shared by every player view: float window, hardware decoding, render mode, time-shift domain. */
public class SuperPlayerGlobalConfig {
    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    public boolean enableFloatWindow;
    public TXRect floatViewRect = new TXRect();
    public boolean enableHWAcceleration;
    public int renderMode;
    public String playShiftDomain;

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }

    /** Position and size of the float window, in pixels. */
    public static class TXRect {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
