/*
 * Describes an EasyHttp request to onlineapi/stu/course/videoAuth that names one video by course,
 * class, chapter and video id along with a token. setVideoInfo is the only way to fill these
 * fields and it also sets mid, so it must run before the request is sent. The reply Bean carries a
 * result flag, a liveToken, a view time, one VideoDTO with paired source fields, and two lists of
 * VideoNew entries.
 */
package com.tencent.liteav.demo.superplayer.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class VideoAuthApi implements IRequestApi {

    /**
     * All six are declared on one line; mid is not a parameter of setVideoInfo and takes a fixed
     * value there.
     */
    private String token, course_id, class_id, chapter_id, video_id, mid;

    @Override
    public String getApi() {
        return "onlineapi/stu/course/videoAuth";
    }

    public VideoAuthApi setVideoInfo(String token, String course_id, String class_id, String chapter_id, String video_id){
        this.token = token;
        this.course_id = course_id;
        this.class_id = class_id;
        this.chapter_id = chapter_id;
        this.video_id = video_id;
        // 默认是1
        this.mid = "1";
        return this;
    }

    public static final class Bean {
        /**
         * Both lists stay null when the reply omits them, so callers need a null check before
         * iterating.
         */
        public List<VideoNew> new_video;
        public List<VideoNew> new_video_wb;

        /**
         * A boxed Boolean, so it is null rather than false when the reply has no result key;
         * unboxing it directly would then throw NullPointerException.
         */
        private Boolean result;
        private String liveToken;
        /**
         * Kept as the string the reply returned; no parsing is done here.
         */
        private String view_time;
        private VideoDTO video;

        public Boolean getResult() {
            return result;
        }

        public void setResult(Boolean result) {
            this.result = result;
        }

        public String getLiveToken() {
            return liveToken;
        }

        public void setLiveToken(String liveToken) {
            this.liveToken = liveToken;
        }

        public VideoDTO getVideo() {
            return video;
        }

        public void setVideo(VideoDTO video) {
            this.video = video;
        }

        public String getView_time() {
            return view_time;
        }

        public void setView_time(String view_time) {
            this.view_time = view_time;
        }

        /**
         * Groups the fields into two parallel sets, appid, sign, file_id, original and playUrl and
         * their s_ prefixed twins, with cfileid and scfileid following the same pattern; the
         * accessors only read and write them.
         */
        public static class VideoDTO {
            private String cfileid;
            private String scfileid;
            private String appid;
            private String sign;
            private String file_id;
            private String s_appid;
            private String s_sign;
            private String s_file_id;
            private String original;
            private String playUrl;
            private String s_original;
            private String s_playUrl;

            public String getCfileid() {
                return cfileid;
            }

            public void setCfileid(String cfileid) {
                this.cfileid = cfileid;
            }

            public String getScfileid() {
                return scfileid;
            }

            public void setScfileid(String scfileid) {
                this.scfileid = scfileid;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getFile_id() {
                return file_id;
            }

            public void setFile_id(String file_id) {
                this.file_id = file_id;
            }

            public String getS_appid() {
                return s_appid;
            }

            public void setS_appid(String s_appid) {
                this.s_appid = s_appid;
            }

            public String getS_sign() {
                return s_sign;
            }

            public void setS_sign(String s_sign) {
                this.s_sign = s_sign;
            }

            public String getS_file_id() {
                return s_file_id;
            }

            public void setS_file_id(String s_file_id) {
                this.s_file_id = s_file_id;
            }

            public String getOriginal() {
                return original;
            }

            public void setOriginal(String original) {
                this.original = original;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public String getS_original() {
                return s_original;
            }

            public void setS_original(String s_original) {
                this.s_original = s_original;
            }

            public String getS_playUrl() {
                return s_playUrl;
            }

            public void setS_playUrl(String s_playUrl) {
                this.s_playUrl = s_playUrl;
            }
        }

        // 回放视频
        public static class VideoNew {
            /**
             * Every field, including size and is_primary, is a string, so numeric or flag checks
             * need parsing or string comparison by the caller.
             */
            public String cloud_id;
            public String file_id;
            public String cloud_file_id;
            public String size;
            public String acodec;
            public String vcodec;
            public String url;
            public String container;
            public String is_primary;
        }

    }
}
