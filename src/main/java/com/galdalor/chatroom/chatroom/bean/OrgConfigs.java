package com.galdalor.chatroom.chatroom.bean;

/** An organisation switch (key, value). */
public class OrgConfigs {
    public String key;
    public String value;
}
