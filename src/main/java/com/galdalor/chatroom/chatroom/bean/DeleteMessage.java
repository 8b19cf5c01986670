package com.galdalor.chatroom.chatroom.bean;

import java.util.List;

/** The teacher removed comments (module delete_comment): their _ids. */
public class DeleteMessage {
    public String module;
    public List<String> _id;
}
