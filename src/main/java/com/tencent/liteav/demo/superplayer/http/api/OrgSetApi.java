/*
 * Describes a request to customer/index/qryUserConfigs, sent to the host that Constant.host
 * returns for a fixed URL, with a token and uid; each reply entry is a key-value Bean tagged with
 * an id and uid.
 */
package com.tencent.liteav.demo.superplayer.http.api;

import com.alvenia.toefl.common.Constant;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

public final class OrgSetApi implements IRequestApi, IRequestServer {
    // 参数
    private String token;
    private String uid;

    @Override
    public String getHost() {
        return Constant.host("https://stream.learnhost.example/liveapi/");
    }

    @Override
    public String getApi() {
        return "customer/index/qryUserConfigs";
    }

    public OrgSetApi setParams(String token, String uid){
        this.token = token;
        this.uid = uid;
        return this;
    }

    public static final class Bean {
        public String id;
        public String uid;
        public String key;
        public String value;
    }
}
