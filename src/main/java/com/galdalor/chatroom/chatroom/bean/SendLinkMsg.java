package com.galdalor.chatroom.chatroom.bean;

/** The student's mic-link messages to the teacher: applyLink, sureLink, refuseLink. */
public class SendLinkMsg {
    public String module;
    public String fans_id;
    public long msgid;
    public String time;
    public String header_url;
    public String nick;
}
