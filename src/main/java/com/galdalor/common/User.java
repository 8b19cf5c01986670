package com.galdalor.common;

import java.io.Serializable;

/**
 * The student in a live room: online-school token and ids, the room (ds id) and channel, the name
 * and avatar shown, and what the room fetches on entry (live token, TRTC app id and signature).
 * isError marks a room opened from handed-over room info, which skips the server's checks.
 */
public class User implements Serializable {
    public String token = "";
    public String roomId = "";
    public String user_id = "";
    public String fansId = "";
    public String org_id = "";
    public String channel_id = "";
    public String nick_name = "";
    public String icon = "";
    public String liveToken = "";
    public String userSig = "";
    public String appId = "";
    public boolean isError;
}
