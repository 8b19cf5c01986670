/*
 * Serves the live room's entry point as one shared instance. initSDK only stores the application
 * and ids. interRoomWithId checks the token and room id, then sends the token to stu/user/info. It
 * copies the returned student fields into the shared UserBean and builds a User that prefers the
 * caller's own name and avatar. Last, it starts ChatroomActivity with that User. A failure at any
 * step ends in a log line and a toast, not an exception.
 */
package com.galdalor.chatroom.chatroom;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.galdalor.chatroom.chatroom.bean.TFClassConfig;
import com.galdalor.chatroom.chatroom.view.TFLiveSdkUtil;
import com.galdalor.chatroom.utls.LogUtil;
import com.galdalor.chatroom.utls.ToastUtil;
import com.galdalor.common.UrlParams;
import com.galdalor.common.User;
import com.selrivia.phone.tuicore.UserBean;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The live room module's entry: interRoomWithId finds the student behind the online-school token
 * (stu/user/info), keeps them as the module's UserBean and opens ChatroomActivity for the room.
 */
public class TFLiveSdkUtilImplement extends TFLiveSdkUtil {
    /**
     * Created when the class loads; getInstance returns this object, so every caller shares the
     * stored application and ids.
     */
    private static final TFLiveSdkUtilImplement INSTANCE = new TFLiveSdkUtilImplement();
    private Application mApplication;
    private String mAccountId;
    private String mAuthId;

    public static TFLiveSdkUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Overwrites all three stored values; the one-argument form below changes only the application
     * and keeps the earlier ids.
     */
    @Override
    public void initSDK(Application app, String accountId, String authId) {
        mApplication = app;
        mAccountId = accountId;
        mAuthId = authId;
    }

    @Override
    public void initSDK(Application application) {
        mApplication = application;
    }

    @Override
    public void interRoomWithId(Activity activity, TFClassConfig classConfig) {
        // The token is needed for the lookup and the room id for the User passed on. A null or
        // empty value stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(classConfig.token) || TextUtils.isEmpty(classConfig.roomId)) {
            ToastUtil.showToast(activity, "请输入正确的直播链接或直播间ID");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", classConfig.token);
        UrlParams.getNormalHttpUtils().url(UrlParams.BaseUrl + "stu/user/info").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("interRoomWithId: " + e.getMessage());
                        ToastUtil.showToast(activity, "进入直播间失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success is code "200" in the body. Any other code shows the server's
                            // message and enters no room; a missing code reads as an empty string,
                            // so it also stops here.
                            if (!"200".equals(jsonObject.optString("code"))) {
                                ToastUtil.showToast(activity, jsonObject.optString("message"));
                                return;
                            }
                            // getJSONObject throws when data is missing or not an object, and the
                            // catch below handles it.
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Writes into the shared UserBean in place, so later readers of
                            // UserBean.getInstance see this student.
                            UserBean userBean = UserBean.getInstance();
                            userBean.token = classConfig.token;
                            userBean.fansId = data.optString("fans_id");
                            userBean.org_id = data.optString("org_id");
                            userBean.nick_name = data.optString("nick_name");
                            userBean.stu_note = data.optString("stu_note");
                            userBean.icon = data.optString("icon");
                            User user = new User();
                            user.token = classConfig.token;
                            user.roomId = classConfig.roomId;
                            user.fansId = userBean.fansId;
                            // user_id takes the fans id as well.
                            user.user_id = userBean.fansId;
                            user.org_id = userBean.org_id;
                            // A non-empty name or avatar from TFClassConfig wins over the server's
                            // value. For example, nickName "" with server nick_name "A" gives "A".
                            user.nick_name = TextUtils.isEmpty(classConfig.nickName) ? userBean.nick_name : classConfig.nickName;
                            user.icon = TextUtils.isEmpty(classConfig.avatar) ? userBean.icon : classConfig.avatar;
                            Intent intent = new Intent(activity, ChatroomActivity.class);
                            // putExtra only takes such an object as Serializable or Parcelable, so
                            // User must stay one of them.
                            intent.putExtra("userBean", user);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            LogUtil.e("interRoomWithId: " + e.getMessage());
                            ToastUtil.showToast(activity, "进入直播间失败，请稍后重试");
                        }
                    }
                });
    }
}
