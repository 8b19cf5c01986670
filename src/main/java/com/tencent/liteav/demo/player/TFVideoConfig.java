/*
 * Carries the ids of one course video, built step by step through Builder, to
 * TFVideoSdkUtil.startVideoPlayActivity, which reads its package-private fields.
 */
package com.tencent.liteav.demo.player;

/** Which course video to open and where to start it (seconds). */
public class TFVideoConfig {
    final String courseId;
    final String classId;
    final String chapterId;
    final String videoId;
    final String seekTime;

    /**
     * Copies the builder's values, so later calls on the same Builder leave a built config
     * unchanged.
     */
    private TFVideoConfig(Builder builder) {
        courseId = builder.courseId;
        classId = builder.classId;
        chapterId = builder.chapterId;
        videoId = builder.videoId;
        seekTime = builder.seekTime;
    }

    /**
     * Each setter returns the builder for chaining; any id never set stays null in the built
     * config.
     */
    public static class Builder {
        private String courseId;
        private String classId;
        private String chapterId;
        private String videoId;
        private String seekTime;

        public Builder courseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public Builder classId(String classId) {
            this.classId = classId;
            return this;
        }

        public Builder chapterId(String chapterId) {
            this.chapterId = chapterId;
            return this;
        }

        public Builder videoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        /**
         * The start position, as text in seconds; it reaches the player as the play bean's view
         * time.
         */
        public Builder seekTime(String seekTime) {
            this.seekTime = seekTime;
            return this;
        }

        public TFVideoConfig build() {
            return new TFVideoConfig(this);
        }
    }
}
