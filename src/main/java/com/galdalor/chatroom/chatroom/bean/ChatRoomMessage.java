package com.galdalor.chatroom.chatroom.bean;

import java.util.List;
import java.util.Objects;

/**
 * A message of the room's chat: a comment (module text_comment, teacher_reply_comment, my_self_hi,
 * check_comment) or a control message (notice, ds_sign, ds_start, ds_end, agreeLink, linkDown,
 * switches, kick-outs). Two messages are the same when their _id is.
 */
public class ChatRoomMessage {
    public String _id;
    public String key;
    public String module;
    public String fans_id;
    public String to_fans_id;
    public List<String> fans_id_list;
    public String nick;
    public String to_nick;
    public String header;
    public String header_url;
    public String content;
    public String replyUserItem_content;
    public String pic_url;
    public String create_time;
    public String terminal_type;
    public String ds_id;
    public String bind;
    public String status;
    public Object params;
    public String id;
    public String title;
    public String sign_reminder;
    public String effective;
    public String pull_url;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return _id != null && o instanceof ChatRoomMessage && _id.equals(((ChatRoomMessage) o)._id);
    }

    @Override
    public int hashCode() {
        return _id != null ? _id.hashCode() : System.identityHashCode(this);
    }

    /** A notice: its text and how many seconds it shows (negative: until replaced). */
    public static class ParamsBean {
        public String content;
        public double time;
    }
}
