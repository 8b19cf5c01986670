package com.galdalor.common;

import com.alvenia.toefl.common.Constant;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * The online school's hosts used by the live room (each moved onto the toefl.server setting when
 * it is set, see Constant.host) and the request builders for them.
 */
public class UrlParams {
    /** The school's course API. */
    public static final String BaseUrl = Constant.host("https://school.example/onlineapi/");
    /** The live room API. */
    public static final String LiveApi2Url = Constant.host("https://stream.learnhost.example/liveapi/");
    /** Attendance data: entering the room and heartbeats. */
    public static final String UserDataUrl = Constant.host("https://stats.learnhost.example/dataapi/");
    /** The fallback functions used when the room was opened in error mode. */
    public static final String ScfUrl = Constant.host("https://scf.learnhost.example/");

    public static GetBuilder getNormalHttpUtils() {
        return OkHttpUtils.get();
    }

    public static PostFormBuilder postNormalHttpUtils() {
        return OkHttpUtils.post();
    }
}
