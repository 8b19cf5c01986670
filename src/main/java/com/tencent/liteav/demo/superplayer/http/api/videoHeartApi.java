/*
 * Describes a request to dataapi/app/index/videoHeart, sent to the host that Constant.host returns
 * for a fixed URL, with a token, file id, fans_id, uid and the current progress. Unlike the other
 * request classes it has getters for its fields and a setter for progress alone, so progress can
 * change on an existing instance while the other fields stay as first set.
 */
package com.tencent.liteav.demo.superplayer.http.api;

import com.alvenia.toefl.common.Constant;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

public final class videoHeartApi implements IRequestApi, IRequestServer {
    // 参数
    private String token;
    private String file_id;
    private String fans_id;
    private String uid;
    // 当前视频进度
    private String progress;

    @Override
    public String getHost() {
        return Constant.host("https://stats.learnhost.example/");
    }

    @Override
    public String getApi() {
        return "dataapi/app/index/videoHeart";
    }

    public videoHeartApi setHeartInfo(String token, String file_id, String fans_id, String uid, String progress){
        this.token = token;
        this.file_id = file_id;
        this.fans_id = fans_id;
        this.uid = uid;
        this.progress = progress;
        return this;
    }

    public static final class Bean {

    }

    /**
     * Prints all five request fields, each value quoted; unset fields appear as null.
     */
    @Override
    public String toString() {
        return "videoHeartApi{" +
                "token='" + token + '\'' +
                ", file_id='" + file_id + '\'' +
                ", fans_id='" + fans_id + '\'' +
                ", uid='" + uid + '\'' +
                ", progress='" + progress + '\'' +
                '}';
    }

    public String getToken() {
        return token;
    }

    public String getFile_id() {
        return file_id;
    }

    public String getFans_id() {
        return fans_id;
    }

    public String getUid() {
        return uid;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
