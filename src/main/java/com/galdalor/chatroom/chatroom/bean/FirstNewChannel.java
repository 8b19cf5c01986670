package com.galdalor.chatroom.chatroom.bean;

/** The student's first-visit data for a room (app/index/getUserDataInfo): first/new visit and channel. */
public class FirstNewChannel {
    public String first;
    public String mNew;
    public String channelName;
    public String channel_id;
    public String groupId;
}
