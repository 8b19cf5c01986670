package com.galdalor.chatroom.chatroom.bean;

/** A course or room function (copyright_statement, running_horse) with its JSON params. */
public class FunctionListConfigs {
    public String module;
    public String enabled;
    public String params;
}
