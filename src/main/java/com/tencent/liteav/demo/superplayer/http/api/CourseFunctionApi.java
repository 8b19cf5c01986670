/*
 * Describes an EasyHttp request to onlineapi/stu/courseFunctionList that carries a token and
 * course id; callers set both through setParams, and each reply entry is read into ModuleBean.
 */
package com.tencent.liteav.demo.superplayer.http.api;

import com.hjq.http.config.IRequestApi;

public final class CourseFunctionApi implements IRequestApi {
    // 参数
    private String token;
    private String course_id;

    @Override
    public String getApi() {
        return "onlineapi/stu/courseFunctionList";
    }

    /**
     * Returns the same instance so the call can be chained.
     */
    public CourseFunctionApi setParams(String token, String course_id){
        this.token = token;
        this.course_id = course_id;
        return this;
    }

    public static final class ModuleBean {
        public String module;
        public String enabled;
        public String remark;
        public String params;
    }
}
