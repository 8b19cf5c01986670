/*
 * Puts two chat SDKs behind one listener interface for a live room. The constructor picks NetEase
 * NIM when the room's im_type is null or "2", and Tencent IM otherwise. The receive, join, send
 * and leave methods then branch on that choice. For NIM, joining runs a chain of HTTP calls
 * (first-visit data, then user tags, then a login token) before login and room entry, and each
 * step starts from the previous step's callback. firstNewChannel and tagStr are filled along that
 * chain and read when entering the room, and every result reaches the caller only through
 * IMChatroomListener.
 */
package com.galdalor.chatroom.chatroom;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galdalor.chatroom.chatroom.bean.ChannelTags;
import com.galdalor.chatroom.chatroom.bean.FirstNewChannel;
import com.galdalor.chatroom.chatroom.bean.RoomInfo;
import com.galdalor.chatroom.utls.LogUtil;
import com.galdalor.common.UrlParams;
import com.galdalor.common.User;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomAuthProvider;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.selrivia.phone.tuicore.UserBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @Description 腾讯云IM和网易IM切换
 */
public class SelectImUtils {

    /**
     * Log tag for the NIM login and login-state messages written through LogUtil.
     */
    private static final String TAG = "SelectImUtils";
    /**
     * IM回调
     */
    IMChatroomListener imChatroomListener;
    /**
     * Room parameters: direct_seeding supplies im_type for the SDK choice, chatroom_id for every
     * NIM call and room_id for every Tencent group call.
     */
    private RoomInfo roomInfo;
    /**
     * Current user. Its ids, token, channel_id, nickname and icon feed the HTTP parameters, the
     * NIM login account and the room entry data, and isError picks the token endpoint.
     */
    private User mUser;
    /**
     * im类型,true:网易 false:腾讯云
     */
    boolean isNim = false;
    /**
     * Filled by getFirstNew on a 200 reply and null until then. When it is null, enterRequestOk
     * appends two empty tags in its place.
     */
    private FirstNewChannel firstNewChannel;
    /**
     * Last entry of the notify tags. It keeps "0" when the tag request fails or returns a non-200
     * code, and becomes "" when the server returns an empty array or no entry for the user.
     */
    private String tagStr="0";
    /**
     * 构造函数
     *
     * @param roomInfo 直播间信息参数
     * @param user     用户参数
     */
    public SelectImUtils(RoomInfo roomInfo, User user) {
        // The SDK choice is made once here, so isNim is fixed for this instance.
        // roomInfo.direct_seeding must be non-null because getImModel reads it at once.
        this.roomInfo = roomInfo;
        mUser = user;
        getImModel();
    }

    /**
     * 根据im_type选择IM类型
     */
    private void getImModel() {
        // A missing im_type also selects NIM. For example, null or "2" gives isNim true, while "1"
        // or any other string gives Tencent.
        if (roomInfo.direct_seeding.im_type == null || "2".equals(roomInfo.direct_seeding.im_type)) {
            isNim = true;
        } else {
            isNim = false;
        }
    }

    /**
     * 设置IM监听器
     */
    public void setImRecv() {
        // Only sets up receiving; joining is done by setImSucee. The NIM observer is kept in
        // incomingChatRoomMsg so loginOutIm can pass the same instance back to unregister it.
        if (isNim) {
            incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
                @Override
                public void onEvent(List<ChatRoomMessage> messages) {
                    LogUtil.d("onRecvGroupTextMessage", messages.toArray().toString());
                    // Each message in a batch is handled in turn. Text content goes to the
                    // listener, a room-info-updated notification starts getRoomInfo to report the
                    // online count, and other types or notification kinds are ignored.
                    for (ChatRoomMessage message : messages) {
                        if (MsgTypeEnum.text.getValue() == message.getMsgType().getValue()) {
                            // 接收文本消息
                            if (imChatroomListener != null) {
                                imChatroomListener.onRecvGroupTextMessage(message.getContent());
                            }
                        } else if (MsgTypeEnum.notification.getValue() == message.getMsgType().getValue()) {
                            //接收通知消息，直播间信息更新时重新获取聊天室信息
                            ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
                            NotificationType types = attachment.getType();
                            if (NotificationType.ChatRoomInfoUpdated == types) {
                                getRoomInfo();

                            }
                        }
                    }
                }
            };
            // An IllegalStateException from registering is reported only by a toast, leaving no
            // observer in place, so no NIM messages will be delivered.
            try {
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);

            } catch (IllegalStateException e) {
                ToastUtils.showShort("IMSDK初始化失败,请关闭应用后重新打开");
            }

        } else {
            // Tencent group texts arrive through simpleMsgListener, which forwards them to the
            // same onRecvGroupTextMessage callback.
            V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);
        }
    }

    /**
     * 获取聊天室信息
     */
    private void getRoomInfo() {

        // Reads the online count from the room's extension map under "online_num". It runs after
        // room entry and on each room-info-updated notification, and its failures only show a
        // toast and never reach the listener.
        String roomId = roomInfo.direct_seeding.chatroom_id;
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo param) {
                Map<String, Object> tData = param.getExtension();
                // A room with no extension map reports nothing, so the listener keeps its last
                // count.
                if (tData == null) {
                    return;
                }
                // The value is converted with String.valueOf, so whatever type the SDK stores is
                // passed on as its text form.
                String onlineNum = String.valueOf(tData.get("online_num"));
                if (imChatroomListener != null && !TextUtils.isEmpty(onlineNum)) {
                    imChatroomListener.onRecvNumMessage(onlineNum);
                }
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showShort("error: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showShort("error: " + exception.getMessage());
            }
        });
    }


    /**
     * 加入聊天房间
     */
    public void setImSucee() {
        // NIM joins through getFirstNew, then getStudentTags, getImToken, doLogin and
        // enterRequestOk, so the result arrives later through joinGroupSuccess or joinGroupFail.
        // Tencent joins the group directly, passing the nickname as the join message.
        if (isNim) {
            getFirstNew();
        } else {
            V2TIMManager.getInstance().joinGroup(roomInfo.direct_seeding.room_id, mUser.nick_name, new V2TIMCallback() {
                @Override
                public void onSuccess() {

                    if (imChatroomListener != null) {
                        imChatroomListener.joinGroupSuccess();
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    if (imChatroomListener != null) {
                        // Only the numeric error code is passed on, as text; desc is dropped.
                        imChatroomListener.joinGroupFail(String.valueOf(code));
                    }
                }
            });
        }
    }
    /**
     * 获取用户tag
     */
    private void getStudentTags() {
        // Second step of the NIM join. It fetches this user's tags into tagStr and then calls
        // getImToken on every outcome: network error, non-200 code, parse failure or success. This
        // makes the tags optional for joining.
        Map<String, String> params = new HashMap<>();
        params.put("fansId",mUser.user_id);
        params.put("token",mUser.token);
        PostFormBuilder postFormBuilder = UrlParams.postNormalHttpUtils().url(UrlParams.LiveApi2Url+"tags/getFromFansId");
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d("##### StringCallback ="+ e.getMessage());
                getImToken();

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtils.d("##### StringCallback ="+response);

                    JSONObject jo = new JSONObject(response);
                    String code = jo.optString("code");
                    if ("200".equals(code)) {
                        JSONObject joData = jo.optJSONObject("data");
                        // The data object is keyed by user id. An array value comes back from
                        // optString as its JSON text, which is why an empty array is matched as
                        // the literal "[]". A missing key yields "", and a null data object throws
                        // before tagStr changes.
                        tagStr =  joData.optString(mUser.user_id);
                        if ("[]".equals(tagStr)) {//空数组时置为空字符串
                            tagStr = "";
                        }
                        getImToken();
                    } else {
                        getImToken();
                    }
                } catch (Exception e) {
                    getImToken();
                    LogUtils.e("### StringCallback =" + e.getMessage());
                }
            }
        });

    }
    /**
     * 获取用户首次进来信息
     */
    private void getFirstNew() {
        // First step of the NIM join. It requests first-visit data for this room and channel, then
        // calls getStudentTags on every outcome. A failure here only drops the first/new/old and
        // channel tags from room entry.
        Map<String, String> params = new HashMap<>();
        params.put("token", mUser.token);
        params.put("ds_id", mUser.roomId);
        // channel_ds_code is sent only when the user has a channel id; enterRequestOk applies the
        // same check before adding the channel tag.
        if(!TextUtils.isEmpty(mUser.channel_id)){
            params.put("channel_ds_code",mUser.channel_id);
        }
        PostFormBuilder postFormBuilder = UrlParams.postNormalHttpUtils().url(UrlParams.UserDataUrl + "app/index/getUserDataInfo");
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d("##### StringCallback ="+ e.getMessage());
                getStudentTags();

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtils.d("##### StringCallback ="+response);

                    JSONObject jo = new JSONObject(response);
                    String code = jo.optString("code");
                    // On a non-200 code firstNewChannel is left as it was and the chain still
                    // moves on.
                    if ("200".equals(code)) {
                        JSONObject joData = jo.optJSONObject("data");
                        String mNew = joData.optString("new");
                        // Gson fills FirstNewChannel from the whole data object. A Java field
                        // cannot be named new, so mNew is set by hand from the "new" value read
                        // just above.
                        firstNewChannel = GsonUtils.fromJson(String.valueOf(joData), FirstNewChannel.class);
                        firstNewChannel.mNew =mNew;
                        getStudentTags();
                    } else {
                        getStudentTags();
                    }
                } catch (Exception e) {
                    getStudentTags();
                    LogUtils.e("### StringCallback =" + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取token
     */
    private void getImToken() {
        // Third step of the NIM join, and the first whose failure stops it. Every error path calls
        // joinGroupFail: "500" for a network error, the server code for a non-200 reply, or the
        // exception message for an unreadable body.
        Map<String, String> params = new HashMap<>();
        params.put("fans_id", mUser.user_id);
        String url;
        // isError switches to the ScfUrl host; both endpoints take the same fans_id parameter.
        if (mUser.isError) {
            url = UrlParams.ScfUrl + "login/getYxToken";
        } else {
            url = UrlParams.LiveApi2Url + "api/init/getYxToken";
        }
        GetBuilder getBuilder = UrlParams.getNormalHttpUtils().url(url);
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d("##### StringCallback =" + e.getMessage());
                if (imChatroomListener != null) {
                    imChatroomListener.joinGroupFail("500");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // 响应中含有token，不打印响应内容
                    LogUtils.d("##### StringCallback received");
                    JSONObject jo = new JSONObject(response);
                    String code = jo.optString("code");
                    if ("200".equals(code)) {
                        JSONObject joData = jo.optJSONObject("data");
                        String appKey = joData.optString("appKey");
                        String yxToken = joData.optString("yxToken");
                        // The token is saved in the UserBean singleton because the chat room auth
                        // provider in enterRequestOk reads it from there.
                        UserBean.getInstance().setYxToken(yxToken);
                        doLogin(appKey, yxToken);
                    }else {
                        if (imChatroomListener != null) {
                            imChatroomListener.joinGroupFail(code);
                        }
                    }
                } catch (Exception e) {
                    if (imChatroomListener != null) {
                        imChatroomListener.joinGroupFail(e.getMessage());
                    }
                    LogUtils.e("### StringCallback =" + e.getMessage());
                }
            }
        });

    }

    /**
     * 登录
     *
     * @param appKey 云信appKey（未使用）
     * @param token   登录云信token
     */
    private void doLogin(final String appKey, final String token) {
        // checkLoginState returns false only when NIM is LOGINED. An existing session therefore
        // skips login and goes straight to room entry; otherwise a dynamic-token login as the user
        // id runs first.
        if (!checkLoginState()) {
            enterRequestOk();
            return;
        }
        LoginInfo loginInfo = LoginInfo.LoginInfoBuilder.loginInfoDynamic(mUser.user_id, token).build();
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        LogUtil.i(TAG, "login success");
                        enterRequestOk();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.i(TAG, "login onFailed : " + code);
                        // This code is only logged specially; every failure code, this one
                        // included, goes to joinGroupFail as text.
                        if (code == 302) {
                            LogUtil.i(TAG, "账号密码错误");
                        }
                        if (imChatroomListener != null) {
                            imChatroomListener.joinGroupFail(String.valueOf(code));
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (imChatroomListener != null) {
                            imChatroomListener.joinGroupFail(exception.getMessage());
                        }
                        LogUtil.i(TAG, "login onException : " + exception.getMessage());
                    }
                };
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    /**
     * 聊天室请求
     */
    private void enterRequestOk() {
        // If NIM is not LOGINED at this point, the method returns without calling the listener, so
        // the caller hears neither success nor failure.
        if (checkLoginState()) {
            return;
        }
        EnterChatRoomData data = new EnterChatRoomData(roomInfo.direct_seeding.chatroom_id);
        data.setLoginAuthType(1);
        data.setAvatar(mUser.icon);
        data.setNick(mUser.nick_name);
        //设置第三方鉴权
        ChatRoomAuthProvider chatRoomAuthProvider = new ChatRoomAuthProvider() {
            @Override
            public String getToken(String roomId, String account) {
                //返回登录时保存的云信token
                return UserBean.getInstance().yxToken;
            }
        };

        // The provider ignores roomId and account and returns the yxToken saved by getImToken,
        // which ran earlier in the same chain.
        data.setChatRoomAuthProvider(chatRoomAuthProvider);

        //用户标签
        List<String> tags = new ArrayList<>(10);
        // Six base tags in fixed order: user id, room id, "0", channel id or "0", "6", "0".
        tags.add(mUser.user_id);
        tags.add(mUser.roomId);
        tags.add("0");
        tags.add(TextUtils.isEmpty(mUser.channel_id)?"0":mUser.channel_id);//channelid
        tags.add("6");
        tags.add("0");

        // toJson turns the six base tags into a string now. The entries appended below therefore
        // reach only the notify extension, not these tags.
        data.setTags(GsonUtils.toJson(tags));

        //设置通知目标过滤标签
        Map<String, String> notifyTags = new HashMap<>();
        // The ".*" pattern matches any tag value. setImMessage attaches the same filter to each
        // message it sends.
        notifyTags.put("tag", ".*");
        notifyTags.put("matchType", "regex");
        data.setNotifyTargetTags(GsonUtils.toJson(notifyTags));
        // An extension map the SDK already holds is reused; either way it receives the "header"
        // avatar from the UserBean singleton.
        Map<String, Object> extension = data.getExtension();
        if (extension == null) {
            extension = new HashMap<>();
        }
        extension.put("header", UserBean.getInstance().icon);

        // Appends the visitor kind: first when first is "1", else new when mNew is "1", else old.
        // Next comes channel tag JSON, but only when the server gave a channelName and the user
        // has a channel id; otherwise "". Without firstNewChannel both slots become "". Either way
        // the list ends with nine entries, e.g. ["42","7","0","0","6","0","old","","0"].
        if(firstNewChannel!=null){
            if ("1".equals(firstNewChannel.first)) {
                tags.add("first");
            } else if("1".equals(firstNewChannel.mNew)){
                tags.add("new");
            }else {
                tags.add("old");
            }
            if (firstNewChannel.channelName!=null&&!TextUtils.isEmpty(mUser.channel_id)) {
                ChannelTags channelTags = new ChannelTags(firstNewChannel.channelName,firstNewChannel.channel_id,firstNewChannel.groupId);
                tags.add(GsonUtils.toJson(channelTags));//只有用户带有channel_id时才加上渠道标签

            } else {
                tags.add("");
            }
        }else {
            tags.add("");
            tags.add("");
        }

        // tagStr always takes the ninth slot: "0" by default, the server's tag text, or "" for an
        // empty array.
        tags.add(tagStr);

        String tagNotify = GsonUtils.toJson(tags);

        Map<String, Object> notifyExtension = data.getNotifyExtension();
        if (notifyExtension == null) {
            notifyExtension = new HashMap<>();
        }
        // The nine-entry list is stored as one JSON string under the "tags" key.
        notifyExtension.put("tags", tagNotify);

        data.setExtension(notifyExtension);
        data.setNotifyExtension(extension);

        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData param) {
                        // A fetch of the online count is started before joinGroupSuccess is
                        // reported. Later counts come from room-info-updated notifications.
                        getRoomInfo();
                        if (imChatroomListener != null) {
                            imChatroomListener.joinGroupSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // The long toast appears only when a listener is set; the short toasts for
                        // 13003 and 404 appear regardless.
                        if (imChatroomListener != null) {
                            imChatroomListener.joinGroupFail(String.valueOf(code));
                            ToastUtils.showLong("enterRequest错误 :: " + code);
                        }
                        if (code == 13003) {
                            ToastUtils.showShort("系统错误，错误码88");
                        } else if (code == 404) {
                            ToastUtils.showShort("聊天室不存在");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (imChatroomListener != null) {
                            imChatroomListener.joinGroupFail(exception.getMessage());
                        }
                        LogUtils.d("onException =====" + exception.toString());

                    }
                });
    }

    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg;

    /**
     * 发送文本信息
     * @param textMsg 信息
     * @param successtext 成功提示
     * @param type 消息类型
     */
    public void setImMessage(String textMsg, String successtext, int type) {
        // Sends one text to the room through the chosen SDK. On success it reports the original
        // text and the caller's type to the listener, and shows successtext when non-empty. Any
        // failure calls sendGroupTextFail with no detail, and type is never sent; it is only
        // echoed back.
        if (isNim) {
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomInfo.direct_seeding.chatroom_id, textMsg);
            //设置通知目标过滤标签
            Map<String, String> notifyTags = new HashMap<>();
            notifyTags.put("tag", ".*");
            notifyTags.put("matchType", "regex");
            message.setNotifyTargetTags(GsonUtils.toJson(notifyTags));
            NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    if (imChatroomListener != null) {
                        imChatroomListener.sendGroupTextSuccess(textMsg, type);
                    }
                    if (!TextUtils.isEmpty(successtext)) {
                        ToastUtils.showShort(successtext);
                    }
                }

                @Override
                public void onFailed(int code) {
                    if (imChatroomListener != null) {
                        imChatroomListener.sendGroupTextFail();
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    if (imChatroomListener != null) {
                        imChatroomListener.sendGroupTextFail();
                    }
                }
            });
        } else {
            // Tencent sends to room_id, the same id used by joinGroup and quitGroup.
            V2TIMManager.getInstance().sendGroupTextMessage(textMsg
                    , roomInfo.direct_seeding.room_id, 2
                    , new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            if (imChatroomListener != null) {
                                imChatroomListener.sendGroupTextSuccess(textMsg, type);
                            }
                            if (!TextUtils.isEmpty(successtext)) {
                                ToastUtils.showShort(successtext);
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                            if (imChatroomListener != null) {
                                imChatroomListener.sendGroupTextFail();
                            }
                        }
                    });
        }
    }

    /**
     * 退出房间和IM
     */
    public void loginOutIm() {
        // NIM teardown runs in order: stop observing, leave the chat room, then log out only while
        // LOGINED. One try block wraps all three, so an exception is printed and the steps after
        // the failing one are skipped.
        if (isNim) {

            try {
                if (incomingChatRoomMsg != null) {
                    NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
                }
                if (roomInfo != null) {
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomInfo.direct_seeding.chatroom_id); // 退出聊天室
                }
                if (!checkLoginState()) {
                    NIMClient.getService(AuthService.class).logout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //退出群组
            if (roomInfo != null) {
                // Both quitGroup callbacks are empty, so the outcome is never reported to the
                // listener.
                V2TIMManager.getInstance().quitGroup(roomInfo.direct_seeding.room_id, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            }
        }
    }

    /**
     * Returns true when NIM is not logged in and false only for LOGINED. Every other status, such
     * as connecting or logging in, counts as not logged in.
     */
    public boolean checkLoginState() {
        StatusCode statusCode = NIMClient.getStatus();
        LogUtil.d(TAG, "checkLoginState : " + statusCode.getValue());
        switch (statusCode) {
            case LOGINED:
                return false; // 已经登录成功 ，直接返回并进入下一流程
            default:
                return true;
        }
    }

    /**
     * 设置im回调
     */
    public void setImChatroomListener(IMChatroomListener imChatroomListener) {
        // Every callback site checks this field for null, so running without a listener is
        // allowed. Events that happen before it is set are not replayed.
        this.imChatroomListener = imChatroomListener;
    }

    /**
     * im回调
     */
    public interface IMChatroomListener {
        /**
         * 接收在线人数信息
         *
         * @param onlineNum 在线人数
         */
        void onRecvNumMessage(String onlineNum);

        /**
         * 接收文本信息
         *
         * @param textMsg 文本信息
         */
        void onRecvGroupTextMessage(String textMsg);

        /**
         * 加入聊天室成功
         */
        void joinGroupSuccess();

        /**
         * 加入聊天室失败
         *
         * @param failcode 失败信息
         */
        void joinGroupFail(String failcode);

        /**
         * 发送文字信息成功
         *
         * @param msg  信息内容
         * @param type 消息类型
         */
        void sendGroupTextSuccess(String msg, int type);

        /**
         * 发送文字信息失败
         */
        void sendGroupTextFail();
    }

    /**
     * 腾讯IM回调
     */
    V2TIMSimpleMsgListener simpleMsgListener = new V2TIMSimpleMsgListener() {

        // Forwards the text whatever group or sender it came from. An exception thrown by the
        // listener is printed and swallowed, so the SDK never sees it.
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            LogUtil.d("onRecvGroupTextMessage", text);
            try {
                if (imChatroomListener != null) {
                    imChatroomListener.onRecvGroupTextMessage(text);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

}
