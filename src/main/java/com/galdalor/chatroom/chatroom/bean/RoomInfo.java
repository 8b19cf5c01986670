package com.galdalor.chatroom.chatroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A live room (api/init/index/index): the broadcast, its pull addresses, its tabs (ds_menu) and
 * functions (ds_func), and the organisation switches that qryUserConfigs copies in.
 */
public class RoomInfo implements Serializable {
    public DirectSeedingBean direct_seeding;
    public PullUrlBean pull_url;
    public List<DsMenuBean> ds_menu;
    public List<DsFuncBean> ds_func;
    public String ds_bind_in_one_room;
    public String ds_bind_in_one_room_alone_message;
    public String ds_bind_in_anti_screen_capture;

    /** The broadcast: its ids, chat rooms (chatroom_id for NIM, room_id for Tencent IM), IM type, play style, cover and mute switch. */
    public static class DirectSeedingBean implements Serializable {
        public String ds_id;
        public String bind;
        public String bind_ds_id;
        public String chatroom_id;
        public String room_id;
        public String im_type;
        public String play_style;
        public String pic_url;
        public String comment_on_off;
    }

    /** The pull address of the main stream and, for play style 5, the encoded second stream. */
    public static class PullUrlBean implements Serializable {
        public String flv_url;
        public String wb_flv_url;
    }

    /** A tab: cid 1 chat, 3 rich text (content), 5 web page (content is its address). */
    public static class DsMenuBean implements Serializable {
        public int cid;
        public String content;
    }

    /** A room function (module) switched on with enabled "yes", with its params. */
    public static class DsFuncBean implements Serializable {
        public String module;
        public String enabled;
        public Object params;
    }
}
