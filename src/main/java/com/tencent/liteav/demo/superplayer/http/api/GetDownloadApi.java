/*
 * Describes an EasyHttp request to onlineapi/stu/course/courseInfo keyed by a token and id; the
 * reply's is_cache value is read into Bean as a string.
 */
package com.tencent.liteav.demo.superplayer.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 通过id获取课程信息（是否允许缓存）
 */
public class GetDownloadApi implements IRequestApi {
    private String token;
    private String id;

    @Override
    public String getApi() {
        return "onlineapi/stu/course/courseInfo";
    }

    public GetDownloadApi setApiInfo(String token, String id){
        this.token = token;
        this.id = id;
        return this;
    }

    /**
     * The field keeps the snake_case reply key while its accessors use camel case names; callers
     * get the raw string and compare it themselves.
     */
    public static final class Bean {
        public String is_cache;

        public String getIsCache() {
            return is_cache;
        }

        public void setIsCache(String is_cache) {
            this.is_cache = is_cache;
        }
    }
}
