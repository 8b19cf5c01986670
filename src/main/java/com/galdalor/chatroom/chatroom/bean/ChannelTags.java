package com.galdalor.chatroom.chatroom.bean;

/** The channel tag sent with the NIM chat room entry. */
public class ChannelTags {
    public String channelName;
    public String channel_id;
    public String groupId;

    public ChannelTags(String channelName, String channel_id, String groupId) {
        this.channelName = channelName;
        this.channel_id = channel_id;
        this.groupId = groupId;
    }
}
