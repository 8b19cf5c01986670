/*
 * Describes an EasyHttp request to onlineapi/user/video/callback that reports one video view with
 * its course, class, chapter, section and file ids, name, duration and view time; the reply Bean
 * has no fields.
 */
package com.tencent.liteav.demo.superplayer.http.api;

import com.hjq.http.config.IRequestApi;

public final class videoCallbackApi implements IRequestApi {
    // 参数
    private String token;
    private String chapter_id;
    private String course_id;
    private String class_id;
    private String video_id;
    private String file_id;
    private String name;
    private String duration;
    private String fans_id;

    private String sectionId;
    private String view_time;

    @Override
    public String getApi() {
        return "onlineapi/user/video/callback";
    }

    /**
     * All eleven values are strings passed by position, several of them ids, so swapped arguments
     * compile without error; duration and view_time are sent as given, with no conversion.
     */
    public videoCallbackApi setCallBackInfo(String token, String chapter_id, String course_id,
                                            String class_id, String video_id, String file_id,
                                            String name, String duration, String fans_id, String sectionId,
                                            String view_time) {
        this.token = token;
        this.chapter_id = chapter_id;
        this.course_id = course_id;
        this.class_id = class_id;
        this.video_id = video_id;
        this.file_id = file_id;
        this.name = name;
        this.duration = duration;
        this.fans_id = fans_id;
        this.sectionId = sectionId;
        this.view_time = view_time;
        return this;
    }

    public static final class Bean {

    }
}
