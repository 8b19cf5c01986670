/*
 * Describes an EasyHttp request to onlineapi/stu/course/getCourseInfo with a token, org id and
 * course id; Bean keeps only is_enable_caption, as a string.
 */
package com.tencent.liteav.demo.superplayer.http.api;

import com.hjq.http.config.IRequestApi;

public final class CourseInfoApi implements IRequestApi {
    // 参数
    private String token;
    private String course_id,org_id;

    @Override
    public String getApi() {
        return "onlineapi/stu/course/getCourseInfo";
    }

    /**
     * Takes org_id before course_id, the reverse of the field order, so callers must pass
     * arguments in this signature's order.
     */
    public CourseInfoApi setParams(String token, String org_id, String course_id){
        this.token = token;
        this.course_id = course_id;
        this.org_id = org_id;
        return this;
    }

    public static final class Bean {
        public String is_enable_caption;
    }
}
