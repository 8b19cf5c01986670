package com.selrivia.phone.tuicore;

/**
 * The signed-in online-school user, shared by the course video and live room modules: token,
 * organisation, fans id, names, avatar and the chat token of the live room's IM.
 */
public class UserBean {
    private static final UserBean INSTANCE = new UserBean();

    public String token = "";
    public String org_id;
    public String fansId;
    public String nick_name;
    public String stu_note;
    public String icon;
    public String yxToken;

    public static UserBean getInstance() {
        return INSTANCE;
    }

    /** Forgets the signed-in user (on logout). */
    public void cleanUserInfo() {
        token = "";
        org_id = fansId = nick_name = stu_note = icon = yxToken = null;
    }

    public void setYxToken(String yxToken) {
        this.yxToken = yxToken;
    }
}
