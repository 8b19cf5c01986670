/*
 * Shares the viewer through the UserBean singleton: a successful initUserInfo fills it from the
 * school's user-info answer, and startVideoPlayActivity later copies it, together with a
 * TFVideoConfig, into the InterVideoPlayBean handed to SuperPlayerActivity. startVideoPlayActivity
 * therefore expects initUserInfo to have succeeded first; before that the bean carries an empty
 * token and null ids.
 */
package com.tencent.liteav.demo.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.alvenia.toefl.common.Constant;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.selrivia.phone.tuicore.HandleErrorInterceptor;
import com.selrivia.phone.tuicore.UserBean;
import com.tencent.liteav.demo.player.download.VideoCacheActivity;
import com.tencent.liteav.demo.player.expand.model.InterVideoPlayBean;
import com.tencent.liteav.demo.player.uipage.SuperPlayerActivity;
import com.tencent.liteav.demo.player.view.InitCallback;
import com.tencent.liteav.demo.superplayer.download.DownloadHelp;
import com.tencent.liteav.demo.superplayer.http.model.HttpData;

import okhttp3.OkHttpClient;

/**
 * Entry of the course video module. initUserInfo signs the viewer in with the online school's
 * login token (the school's course API is the module's HTTP host) and prepares the viewer's
 * downloads; then startVideoPlayActivity opens a course video and startVideoCacheActivity the
 * downloads.
 */
public class TFVideoSdkUtil {
    /**
     * The school's host; Constant.host may put another host in its place before the HTTP client
     * uses it.
     */
    private static final String SCHOOL_HOST = "https://school.example/";
    private static final TFVideoSdkUtil INSTANCE = new TFVideoSdkUtil();

    public static TFVideoSdkUtil getInstance() {
        return INSTANCE;
    }

    /** Reports the viewer's fans id on success. The context must be a screen (it owns the request). */
    public void initUserInfo(Context context, String token, InitCallback callback) {
        // Sets the global EasyHttp client on every call, with HandleErrorInterceptor and the
        // school host as server, before the request below uses them.
        EasyConfig.with(new OkHttpClient.Builder().addInterceptor(new HandleErrorInterceptor()).build()).setServer(Constant.host(SCHOOL_HOST)).into();
        // The cast needs the context to be a lifecycle owner such as an activity; any other
        // context throws ClassCastException here.
        EasyHttp.get((LifecycleOwner) context)
                .api(new UserInfoApi(token))
                .request(new OnHttpListener<HttpData<UserInfoApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<UserInfoApi.Bean> result) {
                        UserInfoApi.Bean bean = result.getData();
                        // An answer without data counts as a failure, passing the server's code
                        // and message on and leaving UserBean as it was.
                        if (bean == null) {
                            callback.onFailure(result.getCode(), result.getMessage());
                            return;
                        }
                        UserBean user = UserBean.getInstance();
                        user.token = token;
                        user.org_id = bean.org_id;
                        user.fansId = bean.fans_id;
                        user.nick_name = bean.nick_name;
                        user.stu_note = bean.stu_note;
                        user.icon = bean.icon;
                        // The downloads are set up for this fans id before onSuccess, so they are
                        // ready when the caller moves on.
                        DownloadHelp.init(context.getApplicationContext(), bean.fans_id);
                        callback.onSuccess(bean.fans_id);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Failures without a server answer, such as network errors, report code -1
                        // with the throwable's message.
                        callback.onFailure(-1, throwable.getMessage());
                    }
                });
    }

    public void startVideoPlayActivity(Activity activity, TFVideoConfig config) {
        UserBean user = UserBean.getInstance();
        InterVideoPlayBean bean = new InterVideoPlayBean();
        // fileId and isDownload are not set here, so they stay null and false.
        bean.token = user.token;
        bean.orgId = user.org_id;
        bean.fans_id = user.fansId;
        bean.nick_name = user.nick_name;
        bean.stu_note = user.stu_note;
        bean.course_id = config.courseId;
        bean.class_id = config.classId;
        bean.chapterId = config.chapterId;
        bean.video_Id = config.videoId;
        bean.view_time = config.seekTime;
        SuperPlayerActivity.start(activity, bean);
    }

    public void startVideoCacheActivity(Activity activity) {
        activity.startActivity(new Intent(activity, VideoCacheActivity.class));
    }

    /** The viewer behind an online-school token. */
    static final class UserInfoApi implements IRequestApi {
        private final String token;

        UserInfoApi(String token) {
            this.token = token;
        }

        @Override
        public String getApi() {
            // A path relative to the server set in initUserInfo.
            return "onlineapi/stu/user/info";
        }

        static final class Bean {
            String fans_id;
            String org_id;
            String nick_name;
            String stu_note;
            String icon;
        }
    }
}
