/*
 * Describes an EasyHttp request to onlineapi/stu/course/getFileAddress that sends a token and a
 * video_json string and reads file records into Bean. Each Bean turns itself into a DownloadInfo
 * through convertDownloadInfo, copying course metadata and attaching a second DownloadInfo built
 * from its son_list Child, and keeps the result for reuse.
 */
package com.tencent.liteav.demo.superplayer.http.api;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.annotations.Expose;
import com.hjq.http.config.IRequestApi;
import com.tencent.liteav.demo.superplayer.download.DownloadInfo;

/**
 * 获取视频下载列表
 */
public class ListDownloadApi implements IRequestApi {
    private String token;
    private String video_json;

    @Override
    public String getApi() {
        return "onlineapi/stu/course/getFileAddress";
    }

    public ListDownloadApi setApiInfo(String token, String video_json){
        this.token = token;
        this.video_json = video_json;
        return this;
    }

    public static final class Bean {
        public String appid;
        public String sign;
        public String file_id;
        public String file_url;
        public Child son_list;
        public int encrypt_status;
        public long size;
        public String wb_file_id;
        public String wb_file_url;

        public String course_name; // 课程名称
        public String course_cover; // 课程封面
        public String id;
        public String name;
        public String course_id;
        public String class_id;
        public String chapter_id;
        public String section_id;
        public long duration;
        public boolean isSelect; // 选中状态

        /**
         * Holds the last conversion result; with Gson's Expose handling in force it is left out of
         * serialization.
         */
        @Expose(serialize = false)
        private DownloadInfo cacheInfo;

        /**
         * Synchronized so two threads cannot build two DownloadInfo objects for one bean. If appid
         * is "1400", the id form is used and parseInt gives 1400; a non-numeric appid throws
         * NumberFormatException. With appid empty and file_url set, the URL form is used; with
         * both empty the result is null.
         */
        public synchronized DownloadInfo convertDownloadInfo(){
            if(cacheInfo!=null){
                return cacheInfo;
            }
            DownloadInfo info = null;
            if(appid != null && !appid.isEmpty()){
                info = new DownloadInfo(Integer.parseInt(appid), sign, file_id);
            } else if(file_url != null && !file_url.isEmpty()) {
                info = new DownloadInfo(file_url, file_id);
            }

            // 排除空对象，因为这个不一定能找到
            if(info != null){
                info.setChapterId(chapter_id);
                info.setClassId(class_id);
                info.setCourseId(course_id);
                info.setImagePath(course_cover);
                info.setVideoName(name);
                info.setCourseName(course_name);
                info.setVideoId(id);
                info.setFileSize(size);
                info.setDuration(duration);
                // The child gets only a source and a file size, none of the metadata copied above;
                // if neither s_appid nor wb_file_url is set, only a debug line with the video id
                // is logged.
                if (son_list != null) {
                    if(son_list.s_appid != null && !son_list.s_appid.isEmpty()){
                        info.setChild(new DownloadInfo(Integer.parseInt(son_list.s_appid), son_list.s_sign, son_list.wb_file_id));
                    } else if(son_list.wb_file_url != null && !son_list.wb_file_url.isEmpty()) {
                        info.setChild(new DownloadInfo(son_list.wb_file_url, son_list.wb_file_id));
                    }
                    if(info.getChild() != null){
                        info.getChild().setFileSize(son_list.size);
                    } else {
                        LogUtils.d("当前数据为空: "+info.getVideoId());
                    }
                }
            }

            // A null result is stored as null, so the next call tries again; a non-null one is
            // returned unchanged afterwards even if the bean's fields change.
            cacheInfo=info;
            return info;
        }
    }

    public static final class Child {
        public String s_sign;
        public String s_appid;
        public String wb_file_id;
        public String wb_file_url;
        public int encrypt_status;
        public long size;
    }
}
