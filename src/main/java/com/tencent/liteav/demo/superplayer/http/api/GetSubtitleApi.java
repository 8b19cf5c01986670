/*
 * Describes a request to caption/getCaptionContentList, sent to the host that Constant.host
 * returns for a fixed URL, carrying a token and file id. Each reply item becomes a Bean holding a
 * start offset and its text, plus public fields with preset defaults that callers can change.
 */
package com.tencent.liteav.demo.superplayer.http.api;

import com.alvenia.toefl.common.Constant;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class GetSubtitleApi implements IRequestApi, IRequestServer {
    // 参数
    private String token;
    private String file_id;

    @Override
    public String getHost() {
        return Constant.host("https://subtitle.learnhost.example/");
    }

    @Override
    public String getApi() {
        return "caption/getCaptionContentList";
    }

    public GetSubtitleApi setApiInfo(String token, String file_id){
        this.token = token;
        this.file_id = file_id;
        return this;
    }

    /**
     * Serializable, so instances can go through Java serialization; the offset stays a string and
     * must be parsed before any time arithmetic.
     */
    public static final class Bean implements Serializable {
        private String start_time_offset;
        private String content;

        /**
         * Starts empty with room for 16 entries; searchTxtCount and itemIndex start at 0 and
         * isSeek at false until a caller sets them.
         */
        public List<Integer> searchList = new ArrayList<>(16);
        public int searchTxtCount = 0;

        public int itemIndex;
        public boolean isSeek;

        public String getStart_time_offset() {
            return start_time_offset;
        }

        public void setStart_time_offset(String start_time_offset) {
            this.start_time_offset = start_time_offset;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
