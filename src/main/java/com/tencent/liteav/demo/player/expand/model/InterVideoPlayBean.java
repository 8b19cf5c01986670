package com.tencent.liteav.demo.player.expand.model;

import java.io.Serializable;

/**
 * What SuperPlayerActivity needs to open a course video: the viewer (token, org, fans id, names)
 * and the video (course, class, chapter, file and video ids, where to start). isDownload marks a
 * video opened from the downloads.
 */
public class InterVideoPlayBean implements Serializable {
    public String token;
    public String orgId;
    public String fans_id;
    public String nick_name;
    public String stu_note;
    public String course_id;
    public String class_id;
    public String chapterId;
    public String fileId;
    public String video_Id;
    public String view_time;
    public boolean isDownload;
}
