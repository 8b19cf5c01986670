/*
 * Plays the videos of one course and reports watch progress for them. onCreate reads the launch
 * bean and then chains requests: course info (caption flag), then the section list, which it turns
 * into a three-level node tree for the player's list. After that it fetches per-video download
 * info, the download switch and the course feature modules. Picking a video sends the outgoing
 * video's progress to a callback URL, runs an authorization request and then starts playback.
 * While a video plays, a Timer posts a heartbeat every five seconds. Failed heartbeats are merged
 * into a JSON map in SPUtils and resent before the next video starts. A rolling text trace of the
 * request steps is sent to Bugly when an API call fails, and the lifecycle methods handle
 * picture-in-picture, the float window and fullscreen.
 */
package com.tencent.liteav.demo.player.uipage;

import android.app.ActivityManager;
import android.app.PictureInPictureUiState;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallbackProxy;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.liteav.demo.common.utils.IntentUtils;
import com.tencent.liteav.demo.player.R;
import com.tencent.liteav.demo.player.download.VideoCacheActivity;
import com.tencent.liteav.demo.player.expand.model.InterVideoPlayBean;
import com.tencent.liteav.demo.player.expand.model.VideoDataMgr;
import com.tencent.liteav.demo.player.view.BaseActivity;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerVideoId;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.download.DownloadHelp;
import com.tencent.liteav.demo.superplayer.download.DownloadInfo;
import com.tencent.liteav.demo.superplayer.helper.PictureInPictureHelper;
import com.tencent.liteav.demo.superplayer.http.api.CourseFunctionApi;
import com.tencent.liteav.demo.superplayer.http.api.CourseInfoApi;
import com.tencent.liteav.demo.superplayer.http.api.GetDownloadApi;
import com.tencent.liteav.demo.superplayer.http.api.GetSubtitleApi;
import com.tencent.liteav.demo.superplayer.http.api.ListDownloadApi;
import com.tencent.liteav.demo.superplayer.http.api.ListSectionsApi;
import com.tencent.liteav.demo.superplayer.http.api.OrgSetApi;
import com.tencent.liteav.demo.superplayer.http.api.VideoAuthApi;
import com.tencent.liteav.demo.superplayer.http.api.videoHeartApi;
import com.tencent.liteav.demo.superplayer.http.model.HttpData;
import com.tencent.liteav.demo.superplayer.model.entity.DynamicWaterConfig;
import com.tencent.liteav.demo.superplayer.model.net.HttpURLClient;
import com.tencent.liteav.demo.superplayer.ui.view.node.provider.ThirdProvider;
import com.tencent.liteav.demo.superplayer.ui.view.node.tree.FirstNode;
import com.tencent.liteav.demo.superplayer.ui.view.node.tree.SecondNode;
import com.tencent.liteav.demo.superplayer.ui.view.node.tree.ThirdNode;
import com.tencent.liteav.demo.vodcommon.entity.VideoModel;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the player view's callback, the back button's click listener and the pull-to-refresh
 * listener, so user actions, player events and refreshes all come back through this one object and
 * its shared fields.
 */
public class SuperPlayerActivity extends BaseActivity implements View.OnClickListener,
        SuperPlayerView.OnSuperPlayerViewCallback, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "SuperPlayerActivity";

    private Context mContext;

    /**
     * Passed to updateList, which only writes it into the trace before starting the course-info
     * request.
     */
    private static final int      LIST_TYPE_VOD  = 1;
    /**
     * Height-to-width factor of 0.5625. A screen 1080 wide gives a player height of 607, because
     * the cast drops the .5.
     */
    private static final float    sPlayerViewDisplayRatio = (9.0f / 16);

    private ImageView
                 mImageBack;
    private SuperPlayerView mSuperPlayerView;
    private RecyclerView mVodPlayerListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Launch parameters: token, org, course, class, optional start video and start time. Every
     * request reads its token from here. onNewIntent replaces it.
     */
    private InterVideoPlayBean interVideoPlayBean;
    /**
     * Sections exactly as the server returned them in the last successful list request.
     */
    private List<ListSectionsApi.Bean> videoList;
    /**
     * Not assigned anywhere in the methods shown.
     */
    private List<ListSectionsApi.VideoPlayBean> videoPlayBean;
    /**
     * Authorization result of the video now playing; onRefreshClick replays from it.
     */
    private VideoAuthApi.Bean mPlayBean;
    /**
     * Every video of every chapter and section in tree order. Previous/next navigation, the
     * start-video lookup and the download-info id list all index into this flat list.
     */
    private List<ListSectionsApi.Bean.ChaptersDTO.VideosDTO> videosDTOS;
    private TextView tvSeekTip;
    /**
     * Roots of the list tree: one FirstNode per section holding SecondNodes per chapter, which
     * hold ThirdNodes per video.
     */
    private List<BaseNode> baseNodes;
    private ProgressBar pbHttp;
    /**
     * Set from the course-info reply ("1" only). After authorization succeeds, subtitles are
     * fetched only when it is true.
     */
    private boolean isisEnableCaption;
    /**
     * Module name that, when enabled, turns the module's params into the player's marquee tip.
     */
    private String COPYRIGHT_STATEMENT = "copyright_statement";
    /**
     * Module name whose params hold the JSON config for the moving watermark.
     */
    private String RUNNING_HORSE = "running_horse";
    /**
     * Drives the heartbeat. onCreate creates it, restartTimer replaces it, and onDestroy cancels
     * it and sets it to null.
     */
    private Timer timer;

    /**
     * Records whether the player was already paused when the page went into onPause, so that
     * onResume does not resume a video the user paused.
     */
    private boolean mIsManualPause = false;

    /** 防抖动相关 */
    private boolean mIsEnteredPIPMode = false;
    /**
     * Time of the last network-error toast. Toasts for all scenes share this one 1500 ms throttle.
     */
    private long mLastToastTimeMs = 0;
    /**
     * Allows exactly one delayed retry of the download-config request. A success resets it so a
     * later failure can retry again.
     */
    private int mDownloadConfigRetryCount = 0;
    /**
     * Time of the last trace sent to Bugly, used to allow at most one report per 10 seconds.
     */
    private long mLastTraceReportMs = 0;
    /**
     * Rolling trace of request steps. traceFlow appends to it and trims it, and reportTraceToBugly
     * attaches it to failure reports.
     */
    private final StringBuilder mPlayFlowTrace = new StringBuilder(512);


    /**
     * Serves both as the intent-extra key for the launch bean and as the name of the private
     * SharedPreferences file used by getBoolean and putBoolean.
     */
    private static final String SHARE_PREFERENCE_NAME = "tx_super_player_guide_setting";
    /**
     * Key of the org setting whose value "true" turns on FLAG_SECURE for this window.
     */
    private static final String antiScreenCapture = "anti_screen_capture";

    /**
     * Puts the bean under the same extra key that onCreate and onNewIntent read back. The bean
     * must be Serializable for putExtra.
     */
    public static void start(Context context, InterVideoPlayBean interVideoPlayBean) {
        Intent starter = new Intent(context, SuperPlayerActivity.class);
        starter.putExtra(SHARE_PREFERENCE_NAME, interVideoPlayBean);
        context.startActivity(starter);
    }

    /**
     * Sets up the window, validates the launch bean and starts the request chain. The heartbeat
     * timer is started last. If the bean is missing, the activity finishes before any view or
     * timer is created, so no later step runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superplayer_activity_supervod_player);
        mContext = this;

        // Keeps the display awake for the whole time the activity is shown, not only while video
        // plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 全面屏手机支持（Android 9.0+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Lets content extend into the display-cutout area on the short edges. This mode
            // exists only from API 28, hence the version check.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        interVideoPlayBean = (InterVideoPlayBean) getIntent().getSerializableExtra(SHARE_PREFERENCE_NAME);

        // 参数校验 - Intent传参失败等异常场景
        if (interVideoPlayBean == null) {
            ToastUtils.showShort("视频信息异常, 请重新进入");
            finish();
            return;
        }
        // First entry of the flow trace, so a later Bugly report shows which course and class the
        // failing session opened.
        traceFlow("enter", "courseId=" + interVideoPlayBean.course_id
                + ", classId=" + interVideoPlayBean.class_id);

        // Views must be bound before updateList, because its callbacks touch pbHttp, the refresh
        // layout and the player view.
        initView();
        initData();

        updateList(LIST_TYPE_VOD);
        // Runs alongside the list chain. Its reply only decides whether FLAG_SECURE is added.
        qryUserConfigs();


        // Seeded with the current time so the 20-second stall check in onUpdatePlayProgress does
        // not treat a zero value as a stale heartbeat and restart the timer on the first progress
        // update.
        lastHeartbeatTime = System.currentTimeMillis();

        timer = new Timer();
        // First tick after 5000 ms, then every 5000 ms, on the Timer's own background thread
        // rather than the UI thread.
        timer.schedule(mTimerTask, 5000, 5000);
    }

    private void startAfterVideoHeart() {

    }

    /**
     * Reads a flag from the private preferences file named SHARE_PREFERENCE_NAME. A key that was
     * never written reads as false.
     */
    private boolean getBoolean(String key) {
        return getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * apply() writes asynchronously, so a getBoolean right after sees the new value in memory even
     * before it reaches disk.
     */
    private void putBoolean(String key, boolean value) {
        getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * Binds views and wires listeners. onNewIntent calls it again, which rebinds the same view ids
     * and resets the same listeners.
     */
    private void initView() {
        mImageBack = findViewById(R.id.superplayer_iv_back);
        mImageBack.setOnClickListener(this);
        mSuperPlayerView = findViewById(R.id.superVodPlayerView);
        mSuperPlayerView.setPlayerViewCallback(this);
        // Clicks on a video row in the player's list come back to onItemClickListener, which
        // starts that video.
        mSuperPlayerView.setOnItemClickListener(onItemClickListener);
        mSuperPlayerView.setOnNextAndLeft(onNextAndLeft);
        mVodPlayerListView = findViewById(R.id.superplayer_recycler_view);
        mVodPlayerListView.setLayoutManager(new LinearLayoutManager(this));
        tvSeekTip = findViewById(R.id.tv_seek_tip);

        mSwipeRefreshLayout = findViewById(R.id.superplayer_swipe_refresh_layout_list);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        pbHttp = findViewById(R.id.superplayer_pb_http);
    }

    /**
     * Posts a JSON array of numeric video ids and hands the reply to the caller's callback.
     * updateVodList uses it to attach download info to each tree node.
     */
    private void downloadVodList(String jsonIds,HttpCallbackProxy<HttpData<List<ListDownloadApi.Bean>>> httpData){
        EasyHttp.post(this)
                .api(new ListDownloadApi().setApiInfo(interVideoPlayBean.token, jsonIds))
                .request(httpData);
    }

    /**
     * Size of the list from getRunningTasks with a limit of 10. This counts task entries visible
     * to the app, so the result is at most 10. finish compares it with 1.
     */
    private int getActivityCount() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> mRunningActivities = mActivityManager.getRunningTasks(10);
        int ActivitySize = mRunningActivities.size();
        return ActivitySize;
    }

    /**
     * Loads subtitles for one file id. On failure the player gets an empty list instead of keeping
     * whatever subtitles it had for the previous video.
     */
    private void getCaptionContentList(String fileId) {
        EasyHttp.post(this)
                .api(new GetSubtitleApi().setApiInfo(interVideoPlayBean.token, fileId))
                .request(new HttpCallbackProxy<HttpData<List<GetSubtitleApi.Bean>>>(this) {
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        mSuperPlayerView.setSubtitleModel(new ArrayList<>());
                    }

                    @Override
                    public void onHttpSuccess(HttpData<List<GetSubtitleApi.Bean>> data) {
                        List<GetSubtitleApi.Bean> list = data.getData();
                        mSuperPlayerView.setSubtitleModel(list);
                    }
                });
    }

    /**
     * Starts a fresh flat video list, so a relaunch through onNewIntent does not mix in videos of
     * the previous course.
     */
    private void initData() {
        videosDTOS = new ArrayList<>(16);
        initSuperVodGlobalSetting();
    }

    /**
     * Writes into the process-wide SuperPlayerGlobalConfig singleton, so these values apply to
     * every player view created afterwards, not only this one.
     */
    private void initSuperVodGlobalSetting() {
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        // 开启悬浮窗播放
        prefs.enableFloatWindow = true;
        // 设置悬浮窗的初始位置和宽高
        SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
        rect.x = 0;
        rect.y = 0;
        // The float window starts at the top-left corner, 810 by 540, a 3:2 shape.
        rect.width = 810;
        rect.height = 540;
        prefs.floatViewRect = rect;
        // 开启硬件加速
        prefs.enableHWAcceleration = true;
        prefs.renderMode = 1;
        prefs.playShiftDomain = "liteavapp.timeshift.qcloud.com";
    }

    // 播放器宽度铺满屏幕，高度按 16:9 计算
    private void adjustSuperPlayerViewAndMaskHeight() {
        // Takes the default display's width and sets the player's height to width times
        // sPlayerViewDisplayRatio.
        final int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = mSuperPlayerView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth * sPlayerViewDisplayRatio);
        mSuperPlayerView.setLayoutParams(layoutParams);
    }

    /**
     * Previous/next wrap around the flat list: previous from the first video goes to the last, and
     * next from the last goes to the first.
     */
    private SuperPlayerView.OnNextAndLeft onNextAndLeft = new SuperPlayerView.OnNextAndLeft() {
        @Override
        public void onLeftClick() {
            // Nothing has passed authorization yet, so there is no current id to move from.
            if (nowPlayVideo == null) {
                return;
            }
            if (videosDTOS.isEmpty()) {
                return;
            }
            String id = nowPlayVideo.getId();
            // Stays 0 if the current id is not in the list, for example after a refresh changed
            // the list, so the first video is played.
            int i1 = 0;
            for (int i = 0; i < videosDTOS.size(); i++) {
                ListSectionsApi.Bean.ChaptersDTO.VideosDTO videosDTO = videosDTOS.get(i);
                if (id.equals(videosDTO.getId())) {
                    if (i == 0) {
                        // Example with 3 videos: current at index 0 gives index 2, and current at
                        // index 1 gives index 0.
                        i1 = videosDTOS.size() - 1;
                    } else {
                        i1 = i - 1;
                    }
                    break;
                }
            }
            ListSectionsApi.Bean.ChaptersDTO.VideosDTO videosDTO = videosDTOS.get(i1);
            // Goes through startPlayVideo, so the outgoing video's progress is reported and the
            // target is authorized before it plays.
            startPlayVideo(videosDTO,false);
        }

        @Override
        public void onNextClick() {
            if (nowPlayVideo == null) {
                return;
            }
            if (videosDTOS.isEmpty()) {
                return;
            }
            // As in onLeftClick, an id that is not found leaves this at 0, so the first video is
            // played.
            int i1 = 0;
            String id = nowPlayVideo.getId();
            for (int i = 0; i < videosDTOS.size(); i++) {
                ListSectionsApi.Bean.ChaptersDTO.VideosDTO videosDTO = videosDTOS.get(i);
                if (id.equals(videosDTO.getId())) {
                    if (i == videosDTOS.size() - 1) {
                        // Example with 3 videos: current at index 2 gives index 0, and current at
                        // index 0 gives index 1.
                        i1 = 0;
                    } else {
                        i1 = i + 1;
                    }
                    break;
                }
            }
            ListSectionsApi.Bean.ChaptersDTO.VideosDTO videosDTO = videosDTOS.get(i1);
            startPlayVideo(videosDTO,false);
        }

        // Replays the current video from the stored authorization without a new request. "-1" is
        // passed through as the start time.
        @Override
        public void onRefreshClick() {
            if (nowPlayVideo == null) {
                return;
            }
            if (mPlayBean == null) {
                return;
            }
            // mPlayBean and nowPlayVideo are both set in the same authorization success handler,
            // so they belong to the same video.
            mSuperPlayerView.playWithAuthModel(mPlayBean,
                    nowPlayVideo, "-1", tvSeekTip);
        }
    };

    /**
     * Returns the value of one query parameter, or "" if it is absent. Example:
     * "x?appId=12&fileId=ab" with "fileId" gives "ab". With no "?", indexOf gives -1 and the whole
     * string is split.
     */
    private String getValueByName(String url, String name) {
        String result = "";
        int index = url.indexOf("?");
        String temp = url.substring(index + 1);
        String[] keyValue = temp.split("&");
        for (String str : keyValue) {
            if (str.startsWith(name + "=")) {
                result = str.replace(name + "=", "");
                break;
            }
        }
        return result;
    }

    private ListSectionsApi.Bean.ChaptersDTO.VideosDTO nowPlayVideo;

    /**
     * Builds a player model from the appId, fileId and psign query parameters of the video URL. If
     * the start throws, it toasts and returns false.
     */
    private boolean playSuperPlayerVideo(VideoModel videoModel) {
        mSuperPlayerView.setQualityVisible(true);
        SuperPlayerModel playerModel = new SuperPlayerModel();

        String url = videoModel.videoURL;
        String appid = getValueByName(url, "appId");
        try {
            // An absent appId becomes 0. A non-numeric one makes Integer.valueOf throw
            // NumberFormatException, which the catch turns into the toast and a false result.
            playerModel.appId = appid.equals("") ? 0 : Integer.valueOf(appid);
            SuperPlayerVideoId playerVideoId = new SuperPlayerVideoId();
            playerVideoId.fileId = getValueByName(url, "fileId");
            playerVideoId.pSign = getValueByName(url, "psign");
            playerModel.videoId = playerVideoId;
            mSuperPlayerView.playWithModelNeedLicence(playerModel);

            return true;
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.superplayer_scancode_tip, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Result of the download-config request ("2" means enabled). The same value is passed to the
     * player view.
     */
    private boolean isEnableDownload;

    /**
     * Only the back arrow is wired to this listener. It goes through the overridden finish, so the
     * main-screen check runs.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.superplayer_iv_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Opens the main screen when this is the last task entry, so leaving the player does not drop
     * the user out of the app. The isFinishing check makes a second finish call, such as the one
     * after onBackPressed's own finish, skip starting it again.
     */
    @Override
    public void finish() {
        if (!isFinishing() && getActivityCount() == 1) {
            startMainActivity();
        }
        super.finish();
    }

    /**
     * 打开腾讯乐播主一级页面
     *
     */
    private void startMainActivity() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction("com.tencent.liteav.action.liteavapp");
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        IntentUtils.safeStartActivity(SuperPlayerActivity.this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String barCode = "";
            barCode = data.getStringExtra("result");
            if (!TextUtils.isEmpty(barCode)) {

            }
        }
    }

    /**
     * Local cached download chosen by the offline fallback in getEnableCaption. startEndCallback
     * also accepts it as a reason to go on when no video was authorized.
     */
    private DownloadInfo downloadInfo;

    private void getCourseFunctionList(){
        EasyHttp.get(this)
                .api(new CourseFunctionApi().setParams(interVideoPlayBean.token, interVideoPlayBean.course_id))
                .request(new HttpCallbackProxy<HttpData<List<CourseFunctionApi.ModuleBean>>>(this) {
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Only a throttled toast. This failure is not traced or reported to Bugly.
                        showNetworkToast("课程功能", throwable);
                    }

                    @Override
                    public void onHttpSuccess(HttpData<List<CourseFunctionApi.ModuleBean>> data) {
                        if (data == null) return;

                        for (CourseFunctionApi.ModuleBean bean : data.getData()) {
                            boolean isEnable = "yes".equals(bean.enabled);
                            if (COPYRIGHT_STATEMENT.equals(bean.module) && isEnable) {
                                mSuperPlayerView.setMarqueeTip(bean.params);
                            } else if (RUNNING_HORSE.equals(bean.module) && isEnable) {
                                setRunHorse(bean.params);
                            }
                        }
                    }
                });
    }

    /**
     * First step of the chain. On success the caption flag is stored and the section list is
     * requested. On failure, an exact "course not found" message closes the page, a matching local
     * download is played offline, and anything else is reported as a failure.
     */
    private void getEnableCaption() {
        traceFlow("courseInfo", "request");
        EasyHttp.get(this)
                .api(new CourseInfoApi().setParams(interVideoPlayBean.token, interVideoPlayBean.orgId,
                                interVideoPlayBean.course_id))
                .request(new HttpCallbackProxy<HttpData<CourseInfoApi.Bean>>(this) {
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Compared against the exact message text, so any other wording falls
                        // through to the offline/failure branch.
                        if ("课程不存在".equals(throwable.getMessage())) {
                            traceFlow("courseInfo", "fail course not found");
                            ToastUtils.showShort("课程不存在");
                            finish();
                        } else {
                            traceFlow("courseInfo", "fail " + buildFriendlyError(throwable));
                            //缓存自动查询字幕功能
                            isisEnableCaption = false;

                            // Both the chapter id and the file id from the launch bean are needed
                            // to find the cached file.
                            if (!TextUtils.isEmpty(interVideoPlayBean.chapterId)
                                    && !TextUtils.isEmpty(interVideoPlayBean.fileId)) {
                                SuperPlayerActivity.this.downloadInfo = DownloadHelp.queryDownloadInfoList(interVideoPlayBean.chapterId,
                                        interVideoPlayBean.fileId);
                                if (downloadInfo != null) {
                                    // Builds a minimal current video from the cache record, so
                                    // end-of-play reporting and heartbeats have ids. An
                                    // already-set current video is left alone. The empty sectionId
                                    // still goes into the query string as "sectionId=".
                                    if (nowPlayVideo == null) {
                                        nowPlayVideo = new ListSectionsApi.Bean.ChaptersDTO.VideosDTO();
                                        nowPlayVideo.setFile_id(downloadInfo.getFileId());
                                        nowPlayVideo.setChapter_id(downloadInfo.getChapterId());
                                        nowPlayVideo.setClass_id(downloadInfo.getClassId());
                                        nowPlayVideo.setId(downloadInfo.getVideoId());
                                        nowPlayVideo.setName(downloadInfo.getVideoName());
                                        nowPlayVideo.setDuration(downloadInfo.getDuration());
                                        nowPlayVideo.setSectionId("");
                                    }
                                    // Returning here skips handleApiFail, so offline playback
                                    // shows no error toast and sends no Bugly report.
                                    mSuperPlayerView.playNoNetwork(downloadInfo);
                                    return;
                                }
                            }
                            handleApiFail("课程信息", throwable, () -> updateList(LIST_TYPE_VOD));
                        }
                    }

                    @Override
                    public void onHttpSuccess(HttpData<CourseInfoApi.Bean> data) {
                        if (data != null) {
                            CourseInfoApi.Bean b = data.getData();
                            if (b != null) {
                                String is_enable_caption = b.is_enable_caption;
                                // Only the exact string "1" enables captions. Null data or any
                                // other value gives false.
                                isisEnableCaption = TextUtils.equals(is_enable_caption, "1");
                            } else {
                                isisEnableCaption = false;
                            }
                        } else {
                            isisEnableCaption = false;
                        }
                        traceFlow("courseInfo", "success enableCaption=" + isisEnableCaption);
                        // The list is requested only after the caption flag is known, because
                        // authorization triggered from the list reads isisEnableCaption.
                        updateVodList();
                        mSuperPlayerView.setEnableCaption(isisEnableCaption);
                    }
                });
    }

    /**
     * Asks whether caching/download is allowed. A failure is retried once after 1500 ms, and a
     * second failure turns download off without showing a toast.
     */
    private void getEnableDownload() {
        traceFlow("downloadConfig", "request");
        EasyHttp.get(this)
                .api(new GetDownloadApi().setApiInfo(interVideoPlayBean.token, interVideoPlayBean.course_id))
                .request(new HttpCallbackProxy<HttpData<GetDownloadApi.Bean>>(this) {
                    private void retryGetEnableDownload() {
                        // Skips the retry when the page is closing during the 1500 ms delay.
                        if (isFinishing()) return;
                        getEnableDownload();
                    }


                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        traceFlow("downloadConfig", "fail " + buildFriendlyError(throwable));
                        if (mDownloadConfigRetryCount < 1) {
                            mDownloadConfigRetryCount++;
                            LogUtils.w(TAG, "getEnableDownload fail, retry once: "
                                    + buildFriendlyError(throwable));
                            // Posting through the player view runs the retry on the UI thread and
                            // ties it to that view's message queue.
                            mSuperPlayerView.postDelayed(this::retryGetEnableDownload, 1500);
                            return;
                        }
                        LogUtils.w(TAG, "getEnableDownload fail, downgrade silently: "
                                + buildFriendlyError(throwable));
                        mSuperPlayerView.setEnableDownload(false);
                    }

                    @Override
                    public void onHttpSuccess(HttpData<GetDownloadApi.Bean> data) {
                        // Resets the retry budget, so a later refresh that fails can retry once
                        // again.
                        mDownloadConfigRetryCount = 0;
                        try {
                            if (data != null) {
                                // A null payload makes getData().getIsCache() throw. The catch
                                // then sets the flag to false, same as a missing value. Only "2"
                                // enables download.
                                String isCache = data.getData().getIsCache();
                                isEnableDownload = TextUtils.equals(isCache, "2");
                            } else {
                                isEnableDownload = false;
                            }
                        } catch (Exception e) {
                            isEnableDownload = false;
                            e.printStackTrace();
                        }
                        //缓存下载功能
                        mSuperPlayerView.setEnableDownload(isEnableDownload);
                        traceFlow("downloadConfig", "success enable=" + isEnableDownload);
                    }
                });
    }


    /**
     * Entry point of the whole chain for onCreate, onRefresh and onNewIntent: course info first,
     * then sections, then the first video.
     */
    private void updateList(int type) {
        traceFlow("updateList", "start dataType=" + type);
        getEnableCaption();
    }

    /**
     * Requests the section list and rebuilds the tree and the flat list from it. If the launch
     * bean names a start video, that video is started. Download info, the download switch and the
     * feature modules are then requested, only when the list is non-empty.
     */
    private void updateVodList() {
        pbHttp.setVisibility(View.VISIBLE);
        traceFlow("listSections", "request");
        EasyHttp.get(this)
                .api(new ListSectionsApi().setCourseInfo(interVideoPlayBean.token, interVideoPlayBean.orgId, interVideoPlayBean.course_id,
                        interVideoPlayBean.class_id))
                .request(new HttpCallbackProxy<HttpData<List<ListSectionsApi.Bean>>>(this) {
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        traceFlow("listSections", "fail " + buildFriendlyError(throwable));
                        handleApiFail("章节列表", throwable, SuperPlayerActivity.this::updateVodList);
                    }

                    @Override
                    public void onHttpSuccess(HttpData<List<ListSectionsApi.Bean>> data) {
                        pbHttp.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Cleared before rebuilding, so a pull-to-refresh does not append a second
                        // copy of every video.
                        videosDTOS.clear();
                        videoList = data.getData();
                        if (videoList != null && !videoList.isEmpty()) {
                            traceFlow("listSections", "success size=" + videoList.size());
                            baseNodes = new ArrayList<>(16);
                            // Sections become FirstNodes, chapters SecondNodes and videos
                            // ThirdNodes. Each video is also stamped with the course, class and
                            // section ids that authorization and the callback URL read later.
                            for (int i = 0; i < videoList.size(); i++) {
                                ListSectionsApi.Bean bean = videoList.get(i);
                                List<BaseNode> twoNodeList = new ArrayList<>();
                                for (int j = 0; j < bean.getChapters().size(); j++) {
                                    ListSectionsApi.Bean.ChaptersDTO chaptersDTO = bean.getChapters().get(j);
                                    List<BaseNode> threeNodeList = new ArrayList<>();
                                    for (int k = 0; k < chaptersDTO.getVideos().size(); k++) {
                                        ListSectionsApi.Bean.ChaptersDTO.VideosDTO videosDTO = chaptersDTO.getVideos().get(k);
                                        videosDTO.setCourse_id(interVideoPlayBean.course_id);
                                        videosDTO.setClass_id(interVideoPlayBean.class_id);
                                        videosDTO.setSectionId(bean.getSectionId());
                                        // Position inside its chapter, counted from 0.
                                        // setIndexSize below gives the chapter's video count.
                                        videosDTO.setIndexThird(k);
                                        // True only for videos of the final chapter in the
                                        // section. Example: 3 chapters, j = 2 gives true.
                                        videosDTO.setLastChapter(bean.getChapters().size() == (j + 1));
                                        videosDTO.setIndexSize(chaptersDTO.getVideos().size());
                                        BaseNode threeNode = new ThirdNode(videosDTO);
                                        threeNodeList.add(threeNode);
                                        videosDTOS.add(videosDTO);
                                    }
                                    chaptersDTO.setIndexTwo(j);
                                    chaptersDTO.setIndexSize(bean.getChapters().size());
                                    BaseNode twoNode = new SecondNode(threeNodeList, chaptersDTO);
                                    twoNodeList.add(twoNode);
                                }
                                bean.setIndexOne(i);
                                FirstNode firstNode = new FirstNode(twoNodeList, bean);
                                baseNodes.add(firstNode);
                            }
                            // First hand-off with the last flag false. postDataToPlay repeats it
                            // with true once download info is attached or the request failed.
                            mSuperPlayerView.setData(baseNodes, interVideoPlayBean.course_id, interVideoPlayBean.class_id, videosDTOS, false);
                            // Default start index. If video_Id is set but matches no video, the
                            // first video plays. If video_Id is empty, nothing starts on its own.
                            int i = 0;
                            if (!TextUtils.isEmpty(interVideoPlayBean.video_Id)) {
                                for (int j = 0; j < videosDTOS.size(); j++) {
                                    ListSectionsApi.Bean.ChaptersDTO.VideosDTO video = videosDTOS.get(j);
                                    if (interVideoPlayBean.video_Id.equals(video.getId())) {
                                        i = j;
                                        break;
                                    }
                                }
                                // Passes true so that the launch bean's view_time may be used as
                                // the start position.
                                ListSectionsApi.Bean.ChaptersDTO.VideosDTO videosDTO = videosDTOS.get(i);
                                startPlayVideo(videosDTO,true);
                            }
                            // Ids that are not integers are dropped from the download-info
                            // request, so their nodes get no download info.
                            List<Integer> objects = new ArrayList<>();
                            for (ListSectionsApi.Bean.ChaptersDTO.VideosDTO dto : videosDTOS) {
                                try {
                                    objects.add(Integer.parseInt(dto.getId()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // 传入可以看到信息的videoId 批量获取到的是下载信息
                            downloadVodList(GsonUtils.toJson(objects), new HttpCallbackProxy<HttpData<List<ListDownloadApi.Bean>>>(this) {
                                @Override
                                public void onHttpFail(Throwable throwable) {
                                    super.onHttpFail(throwable);
                                    // The list is still handed over on failure, just without
                                    // download info.
                                    postDataToPlay();
                                }

                                private void postDataToPlay() {
                                    mSuperPlayerView.setData(baseNodes, interVideoPlayBean.course_id, interVideoPlayBean.class_id, videosDTOS, true);
                                }

                                @Override
                                public void onHttpSuccess(HttpData<List<ListDownloadApi.Bean>> data) {
                                    Log.i(TAG, "onHttpSuccess: " + GsonUtils.toJson(data));
                                    HashMap<String, ListDownloadApi.Bean> map = new HashMap<>();
                                    if (data.getData() != null) {
                                        for (ListDownloadApi.Bean bean : data.getData()) {
                                            // An appid of "0" is turned into null before being
                                            // stored on the node.
                                            if (bean.appid != null && bean.appid.equals("0")) {
                                                bean.appid = null;
                                            }
                                            // Keyed by video id. If the server repeats an id, the
                                            // later bean wins.
                                            map.put(bean.id, bean);
                                        }
                                        for (BaseNode baseNode : baseNodes) {
                                            if (baseNode.getChildNode() != null) {
                                                for (BaseNode baseNode1 : baseNode.getChildNode()) {
                                                    if (baseNode1.getChildNode() != null) {
                                                        for (BaseNode baseNode2 : baseNode1.getChildNode()) {
                                                            if (baseNode2 instanceof ThirdNode) {

                                                                ListSectionsApi.Bean.ChaptersDTO.VideosDTO videosDTO = ((ThirdNode) baseNode2).getVideosDTO();
                                                                // Videos the server returned nothing for get null
                                                                // download info.
                                                                ListDownloadApi.Bean downloadBean = map.get(videosDTO.getId());
                                                                videosDTO.setDownloadInfo(downloadBean);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    postDataToPlay();
                                }


                            });

                            //缓存下载功能
                            getEnableDownload();
                            //课程功能
                            getCourseFunctionList();
                            return;
                        }
                        // Reached when the list is null or empty. The spinner and refresh
                        // indicator were already stopped above.
                        traceFlow("listSections", "success but empty");
                        ToastUtils.showShort("未获取到录播数据，请下拉重试");

                    }

                });

    }

    //列表项的点击事件
    private ThirdProvider.OnItemClickListener onItemClickListener = new ThirdProvider.OnItemClickListener() {
        @Override
        public void onClick(ThirdNode item, int position) {
            // Same path as prev/next: the progress of the old video is reported and the new one is
            // authorized before playing. isFirstIn false means the launch view_time is not used.
            ListSectionsApi.Bean.ChaptersDTO.VideosDTO videosDTO = item.getVideosDTO();
            startPlayVideo(videosDTO, false);
        }
    };

    /**
     * Resends stored failed heartbeats first; any exception there is caught, so playback still
     * starts. With a video already playing, its progress is reported through startPlayCallback,
     * which then authorizes the new one. Otherwise authorization starts directly.
     */
    private void startPlayVideo(ListSectionsApi.Bean.ChaptersDTO.VideosDTO videosDTO,boolean isFirstIn) {
        try {
            uploadFailedHeartbeats();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != nowPlayVideo && null != interVideoPlayBean) {
            startPlayCallback(videosDTO,isFirstIn);
        }else {
            startAuth(videosDTO,isFirstIn);
        }
    }

    /**
     * Authorizes one video. On success it records it as current, picks the start position, starts
     * playback and, if captions are on, loads subtitles. A null payload or a false result only
     * shows the no-permission toast.
     */
    private void startAuth(ListSectionsApi.Bean.ChaptersDTO.VideosDTO videosDTO,boolean isFirstIn) {
        pbHttp.setVisibility(View.VISIBLE);
        traceFlow("videoAuth", "request videoId=" + (videosDTO == null ? "null" : videosDTO.getId()));
        EasyHttp.get(this)
                .api(new VideoAuthApi().setVideoInfo(interVideoPlayBean.token, videosDTO.getCourse_id(), videosDTO.getClass_id(), videosDTO.getChapter_id(), videosDTO.getId()))
                .request(new HttpCallbackProxy<HttpData<VideoAuthApi.Bean>>(this) {
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        traceFlow("videoAuth", "fail " + buildFriendlyError(throwable));
                        handleApiFail("视频鉴权", throwable,
                                () -> startAuth(videosDTO,isFirstIn));
                    }

                    @Override
                    public void onHttpSuccess(HttpData<VideoAuthApi.Bean> data) {
                        pbHttp.setVisibility(View.GONE);
                        VideoAuthApi.Bean bean = data.getData();
                        if (bean == null) {
                            ToastUtils.showShort("您暂无权限，请联系老师开通...");
                            return;
                        }
                        Boolean aBoolean = bean.getResult();
                        if (aBoolean != null && aBoolean) {
                            // An appid that is missing, empty or the literal "null" aborts before
                            // nowPlayVideo changes, so the previous current video stays current.
                            if (bean.getVideo() == null || TextUtils.isEmpty(bean.getVideo().getAppid())
                                    || "null".equals(bean.getVideo().getAppid())) {
                                ToastUtils.showShort("视频信息异常，请稍后重试");
                                return;
                            }
                            nowPlayVideo = videosDTO;

                            // Start position precedence: the server's view_time wins, and the
                            // launch bean's view_time applies only on the first entry. Example:
                            // launch "120", server empty gives "120" first time and "" later;
                            // server "300" gives "300".
                            String startTime = "";
                            if(isFirstIn && !TextUtils.isEmpty(interVideoPlayBean.view_time)) {
                                startTime = interVideoPlayBean.view_time;
                            }

                            if(!TextUtils.isEmpty(bean.getView_time()) && !"null".equalsIgnoreCase(bean.getView_time())){
                                startTime = bean.getView_time();
                            }
                            // Stored together with nowPlayVideo, so onRefreshClick can replay the
                            // same video later.
                            mPlayBean = bean;
                            mSuperPlayerView.playWithAuthModel(bean, videosDTO, startTime, tvSeekTip);
                            traceFlow("videoAuth", "success fileId=" + bean.getVideo().getFile_id());
                            if (isisEnableCaption) {
                                getCaptionContentList(bean.getVideo().getFile_id());
                            }
                        } else {
                            ToastUtils.showShort("您暂无权限，请联系老师开通...");
                        }
                    }
                });
    }

    //腾讯播放器start播放接口回调
    private void startPlayCallback(ListSectionsApi.Bean.ChaptersDTO.VideosDTO videosDTO,boolean isFirstIn) {
        // Sends the outgoing video's progress to the callback URL. Authorization of the new video
        // starts on both success and error of that request. If building the URL throws, it returns
        // without starting authorization.
        if (mSuperPlayerView == null) {
            return;
        }
        if (nowPlayVideo == null || interVideoPlayBean == null) {
            return;
        }
        // Read before anything changes, so it is the position reached in the video being left.
        long progress = mSuperPlayerView.getProgress();
        String callback_url;
        try {
            // Base URL from the "Base_Url_Set" preference, falling back to the built-in default
            // when it is unset or empty.
            String string = SPUtils.getInstance().getString("Base_Url_Set");
            if (TextUtils.isEmpty(string)) {
                string = "https://school.example";
            }
            // Built from nowPlayVideo, the video being left, not from videosDTO, the one about to
            // be authorized.
            callback_url = string + "/onlineapi/user/video/callback?" + makeQueryString(
                    interVideoPlayBean.token, nowPlayVideo.getChapter_id(), nowPlayVideo.getCourse_id(),
                    nowPlayVideo.getClass_id(), nowPlayVideo.getId(), nowPlayVideo.getFile_id(),
                    nowPlayVideo.getName(), String.valueOf(nowPlayVideo.getDuration()),
                    interVideoPlayBean.fans_id, nowPlayVideo.getSectionId(), String.valueOf(progress));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // 查询参数含 token，不写入日志
        LogUtils.d("EasyHttp: " + callback_url.substring(0, callback_url.indexOf('?')));
        // startAuth changes views, so both outcomes hand it to the UI thread with runOnUiThread.
        HttpURLClient.getInstance().get(callback_url,
                new HttpURLClient.OnHttpCallback() {
                    @Override
                    public void onError() {
                        LogUtils.d("EasyHttp: onError");
                        SuperPlayerActivity.this.runOnUiThread(() ->
                                startAuth(videosDTO,isFirstIn));
                    }

                    @Override
                    public void onSuccess(String result) {
                        SuperPlayerActivity.this.runOnUiThread(() ->
                                startAuth(videosDTO, isFirstIn));
                    }
                });
    }

    //腾讯播放器回调的关键信息封装
    private String makeQueryString(String token, String chapter_id, String course_id,
                                          String class_id, String id, String fileId,
                                          String videoName, String videoDuration, String fansId,
                                          String sectionId, String viewTime) {
        // Builds "key=value" pairs joined by "&" and leaves out null arguments. Values are
        // URL-encoded. Example: token "t" and viewTime "30", with the rest null, gives
        // "token=t&view_time=30".
        StringBuilder sBuilder = new StringBuilder();
        // Each present value is followed by "&", and the last one is trimmed after the chain of
        // checks.
        if (token != null) {
            sBuilder.append("token" + "=" + Uri.encode(token) + "&");
        }
        if (chapter_id != null) {
            sBuilder.append("chapter_id" + "=" + Uri.encode(chapter_id) + "&");
        }
        if (course_id != null) {
            sBuilder.append("course_id" + "=" + Uri.encode(course_id) + "&");
        }
        if (class_id != null) {
            sBuilder.append("class_id" + "=" + Uri.encode(class_id) + "&");
        }
        if (id != null) {
            sBuilder.append("video_id" + "=" + Uri.encode(id) + "&");
        }
        if (fileId != null) {
            sBuilder.append("file_id" + "=" + Uri.encode(fileId) + "&");
        }
        if (videoName != null) {
            sBuilder.append("name" + "=" + Uri.encode(videoName) + "&");
        }
        if (videoDuration != null) {
            sBuilder.append("duration" + "=" + Uri.encode(videoDuration) + "&");
        }
        if (fansId != null) {
            sBuilder.append("fans_id" + "=" + Uri.encode(fansId) + "&");
        }
        if (sectionId != null) {
            sBuilder.append("sectionId" + "=" + Uri.encode(sectionId) + "&");
        }
        if (viewTime != null) {
            sBuilder.append("view_time" + "=" + Uri.encode(viewTime) + "&");
        }
        // Drops the trailing "&". An all-null call leaves the builder empty and returns "".
        if (sBuilder.length() > 1) {
            sBuilder.deleteCharAt(sBuilder.length() - 1);
        }
        return sBuilder.toString();
    }
    /**
     * Moves the user to the home screen, which sends this task to the background. The activity is
     * not finished.
     */
    @Override
    public void onStartFloatWindowPlay() {
        // 退出前台界面直接切到后台即可
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        IntentUtils.safeStartActivity(SuperPlayerActivity.this, intent);
    }

    /**
     * Switches to the float window only while playing. In any other state the player is reset and
     * the page closes.
     */
    private void showFloatWindow() {
        if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
            mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.FLOAT);
        } else {
            mSuperPlayerView.resetPlayer();
            finish();
        }
    }

    /**
     * The prefix is the current millisecond time modulo 100000, so it wraps every 100 seconds.
     * Example: 123456789 gives "[56789]". When the buffer passes 1500 characters, the oldest 700
     * are cut, which may split a line.
     */
    private void traceFlow(String node, String detail) {
        String line = "[" + (System.currentTimeMillis() % 100000) + "] " + node + ": " + detail;
        LogUtils.i(TAG, line);
        if (mPlayFlowTrace.length() > 1500) {
            mPlayFlowTrace.delete(0, 700);
        }
        mPlayFlowTrace.append(line).append('\n');
    }

    /**
     * Sends at most one report every 10 seconds. The first call always passes, because the stored
     * time starts at 0. The trace is attached as text, with the original throwable as the cause.
     */
    private void reportTraceToBugly(String apiName, Throwable throwable) {
        long now = System.currentTimeMillis();
        if (now - mLastTraceReportMs < 10000) {
            return;
        }
        mLastTraceReportMs = now;
        String trace = mPlayFlowTrace.toString();
        CrashReport.postCatchedException(new Throwable(
                "SuperPlayerFlowFail api=" + apiName + "\ntrace=\n" + trace, throwable));
    }


    /**
     * Common failure handling for the chain: stops both progress indicators, logs, shows the
     * throttled toast and sends the rate-limited trace report.
     */
    private void handleApiFail(String scene, Throwable throwable, Runnable retryAction) {
        pbHttp.setVisibility(View.GONE);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        LogUtils.e(TAG, scene + " fail: " + buildFriendlyError(throwable), throwable);
        showNetworkToast(scene, throwable);
        reportTraceToBugly(scene, throwable);

    }

    /**
     * Maps raw exception messages to user-facing text. Null or empty gives a generic message. The
     * checks run in order, so "SSL timeout" gets the secure-connection text rather than the
     * timeout one. Any other message is returned unchanged.
     */
    private String buildFriendlyError(Throwable throwable) {
        String message = throwable == null ? "" : throwable.getMessage();
        if (TextUtils.isEmpty(message)) return "网络请求失败";
        String lower = message.toLowerCase(Locale.ROOT);
        if (lower.contains("ssl") || lower.contains("handshake")) return "安全连接失败，请切换网络后重试";
        if (lower.contains("connection reset")) return "连接被重置，请切换网络后重试";
        if (lower.contains("timeout")) return "请求超时，请稍后重试";
        return message;
    }

    /**
     * Within 1500 ms of the previous toast, this one is dropped, even when it belongs to a
     * different scene.
     */
    private void showNetworkToast(String scene, Throwable throwable) {
        long now = System.currentTimeMillis();
        if (now - mLastToastTimeMs < 1500) return;
        mLastToastTimeMs = now;
        ToastUtils.showShort(scene + "失败：" + buildFriendlyError(throwable));
    }

    /** 动态水印 */
    private void setRunHorse(String configStr) {
        // Builds the moving watermark from a JSON config. Malformed JSON or an unusable colour is
        // logged and no watermark is set.
        try {
            JSONObject obj = new JSONObject(configStr);
            int fontSize = obj.optInt("fontSize");
            String fontColor = obj.optString("fontColor");
            int fontTrans = obj.optInt("fontTrans");
            String remark = obj.optString("remark");
            // fontTrans is a percentage, so 30 gives alpha 0.3. A missing key reads as 0 through
            // optInt.
            float alpha = ((float) fontTrans) / 100;

            String strStuName = interVideoPlayBean.nick_name;
            // With remark "true", a non-empty note that differs from the nick name is added in
            // parentheses. Example: nick "A", note "B" gives "A(B)". An equal note adds nothing.
            if ("true".equals(remark)) {
                if (!TextUtils.isEmpty(interVideoPlayBean.stu_note)) {
                    if (!interVideoPlayBean.nick_name.equals(interVideoPlayBean.stu_note)) {
                        strStuName = strStuName + "(" + interVideoPlayBean.stu_note + ")";
                    }
                }
            }
            // Font size is converted from dp to pixels. Color.parseColor throws
            // IllegalArgumentException for an empty or malformed colour, which the catch below
            // logs.
            DynamicWaterConfig config = new DynamicWaterConfig(strStuName, interVideoPlayBean.fans_id,
                    SizeUtils.dp2px(fontSize), Color.parseColor(fontColor));
            mSuperPlayerView.setDynamicWatermarkConfig(config, alpha);
        } catch (JSONException | IllegalArgumentException | IndexOutOfBoundsException e) {
            LogUtils.e(TAG, "setRunHorse config invalid", e);
        }

    }

    /**
     * Time of the last heartbeat tick, written on the Timer thread and read in
     * onUpdatePlayProgress to detect a stalled timer.
     */
    private long lastHeartbeatTime;

    /**
     * Runs on the Timer's thread. A TimerTask can be scheduled only once, which is why
     * restartTimer schedules a new anonymous task instead of this one.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            lastHeartbeatTime = System.currentTimeMillis();
            startVideoHeart();
        }
    };

    /**
     * Cancels the current timer and starts a new one whose first tick runs at once (delay 0) and
     * then every 5000 ms. An exception from cancel is only logged.
     */
    private void restartTimer() {
        if (timer != null) {
            try {
                timer.cancel(); // 取消现有任务
            } catch (Exception e) {
                // 捕获所有异常，包括IllegalStateException
                Log.e(TAG, "Error stopping timer: " + e.getMessage());
            }
            timer = null;
        }
        // 创建新的计时器
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                lastHeartbeatTime = System.currentTimeMillis();
                startVideoHeart();
            }
        }, 0, 5000);

        Log.i(TAG, "Timer restarted successfully");
    }

    /**
     * Sends one heartbeat for the current video while it plays. Nothing is sent when paused, when
     * no video is current or when progress is negative. Faster playback sends more points per
     * tick, so they keep covering what the user watched.
     */
    private void startVideoHeart() {
        SuperPlayerDef.PlayerState playerState = mSuperPlayerView.getPlayerState();
        final float speedLevel = mSuperPlayerView.getSpeedLevel();
        if (playerState != SuperPlayerDef.PlayerState.PLAYING) {
            return;
        }
        if (null == nowPlayVideo) {
            return;
        }
        long progress = mSuperPlayerView.getProgress();
        if (progress < 0) {
            return;
        }
        int position = 1;
        // Speed buckets: up to 1x sends one point, up to 2x two points, and faster three.
        if (speedLevel <= 1f) {
            position = 1;
        } else if (speedLevel <= 2f) {
            position = 2;
        } else {
            position = 3;
        }
        String jsonCount = "";
        // Rounded down to a multiple of 5. Example: progress 47 at speed 2.0 gives 45, and the
        // loop sends "45,40".
        progress = (progress / 5) * 5;

        List<Long> objects = new ArrayList<>();
        for (int i = 0; i < position; i++) {
            long j = progress - (i * 5);
            // Points below zero are not sent. Example: progress 7 at speed 3.0 gives "5,0", and -5
            // stops the loop.
            if (j < 0) {
                break;
            }
            objects.add(j);
            if (jsonCount.isEmpty()) {
                jsonCount = Long.toString(j);
            } else {
                jsonCount += "," + j;
            }
        }
        // orgId goes into the fourth field. Re-upload later rebuilds requests with that same field
        // read back through getUid.
        videoHeartApi videoHeartApi = new videoHeartApi().setHeartInfo(interVideoPlayBean.token, nowPlayVideo.getFile_id(), interVideoPlayBean.fans_id, interVideoPlayBean.orgId, jsonCount);
        EasyHttp.post(this)
                .api(videoHeartApi)
                .request(new HttpCallbackProxy<HttpData<String>>(this) {
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("videoHeartApi ::" + throwable.getMessage());

                        // A failed heartbeat is reported to analytics and to Bugly with the
                        // request fields other than the token, then kept for later re-upload by
                        // uploadFailedHeartbeats.
                        String heartDesc = "file_id=" + videoHeartApi.getFile_id()
                                + ", fans_id=" + videoHeartApi.getFans_id()
                                + ", progress=" + videoHeartApi.getProgress();
                        // The error message becomes the event key and the request details without
                        // the token become the value.
                        Map<String, String> exparams = new HashMap<>();
                        exparams.put("onHttpFail : " + throwable.getMessage(), heartDesc);
                        MobclickAgent.onEventObject(SuperPlayerActivity.this, "heart_upload", exparams);

                        CrashReport.postCatchedException(new Throwable(heartDesc, throwable));
                        
                        // 心跳失败时保存失败数据
                        saveFailedHeartbeat(videoHeartApi);
                    }

                    @Override
                    public void onHttpSuccess(HttpData<String> data) {
                        String s = data.getData();
                        LogUtils.d("videoHeartApi ::" + s);
                    }
                });

    }

    /**
     * SPUtils key holding the JSON map of unsent heartbeats, keyed by getVideoKey.
     */
    private static final String HEART_UPLOAD_FAILED_DATA = "heart_upload_failed_data"; // 失败数据存储key

    /**
     * 保存失败的心跳数据
     * @param heartData 心跳数据
     */
    private void saveFailedHeartbeat(videoHeartApi heartData) {
        // 创建唯一键（使用token+fileId+fansId+uid组合）
        String key = getVideoKey(heartData);
        
        // 获取已存在的失败数据映射
        Map<String, videoHeartApi> failedDataMap = getFailedHeartbeatsMap();
        
        // A record already stored for the same key gets the new points appended instead of a
        // second entry. Example: stored "45,40" and new "50,45" give "45,40,50,45". Repeated
        // points are kept.
        if (failedDataMap.containsKey(key)) {
            // 如果已存在该视频的数据，修改字段而不是新增实体
            videoHeartApi existingData = failedDataMap.get(key);
            
            // 修改progress字段，在原有基础上添加新的progress参数
            String existingProgress = existingData.getProgress();
            String newProgress = heartData.getProgress();
            
            if (!TextUtils.isEmpty(existingProgress) && !TextUtils.isEmpty(newProgress)) {
                // 如果两者都存在，以逗号分隔拼接
                existingData.setProgress(existingProgress + "," + newProgress);
            } else if (!TextUtils.isEmpty(newProgress)) {
                // 如果现有为空但新的不为空，直接使用新的
                existingData.setProgress(newProgress);
            }
            // 如果新的为空，保持原有值不变
        } else {
            // 如果不存在该视频的数据，新增一条
            failedDataMap.put(key, heartData);
        }
        
        // 保存更新后的映射
        saveFailedHeartbeatsMap(failedDataMap);
    }
    
    /**
     * 生成视频心跳数据的唯一标识键
     * @param heartData 心跳数据
     * @return 唯一标识键
     */
    private String getVideoKey(videoHeartApi heartData) {
        // The four fields joined with "_". A null field appears as the text "null", so records
        // with the same null field still share a key.
        return heartData.getToken() + "_" + heartData.getFile_id() + "_" 
                + heartData.getFans_id() + "_" + heartData.getUid();
    }
    
    /**
     * 获取保存的失败心跳数据映射
     * @return 失败心跳数据映射
     */
    private Map<String, videoHeartApi> getFailedHeartbeatsMap() {
        // An unset or empty value gives a new empty map. Otherwise Gson rebuilds the map from the
        // stored JSON.
        String jsonString = SPUtils.getInstance().getString(HEART_UPLOAD_FAILED_DATA, "");
        if (TextUtils.isEmpty(jsonString)) {
            return new HashMap<>();
        }
        
        Type type = new TypeToken<Map<String, videoHeartApi>>(){}.getType();
        return GsonUtils.fromJson(jsonString, type);
    }
    
    /**
     * 保存失败心跳数据映射
     * @param failedDataMap 失败心跳数据映射
     */
    private void saveFailedHeartbeatsMap(Map<String, videoHeartApi> failedDataMap) {
        // Replaces the whole stored map each time, so the caller's map must already include every
        // record to keep.
        String jsonString = GsonUtils.toJson(failedDataMap);
        SPUtils.getInstance().put(HEART_UPLOAD_FAILED_DATA, jsonString);
    }

    /**
     * 尝试补交之前失败的心跳数据
     */
    private void uploadFailedHeartbeats() {
        // Resends every stored record. Records with more than 1000 points are split into batches
        // of 1000. Each record is removed from storage only when its last batch succeeds.
        Map<String, videoHeartApi> failedDataMap = getFailedHeartbeatsMap();
        if (failedDataMap.isEmpty()) {
            return;
        }

        // 复制一份用于遍历
        Map<String, videoHeartApi> dataMap = new HashMap<>(failedDataMap);
        
        // 遍历所有视频的失败数据
        for (Map.Entry<String, videoHeartApi> entry : dataMap.entrySet()) {
            String key = entry.getKey();
            videoHeartApi heartData = entry.getValue();
            
            // 处理可能过长的progress字段
            String progress = heartData.getProgress();
            String[] progressArray = progress.split(",");
            if (progressArray.length > 1000) {
                // 分批处理，每1000个元素一批
                int batchSize = 1000;
                // Example: 2500 points give ceil(2.5) = 3 batches, covering indexes 0–999,
                // 1000–1999 and 2000–2499.
                int totalBatches = (int) Math.ceil((double) progressArray.length / batchSize);
                
                for (int i = 0; i < totalBatches; i++) {
                    int startIdx = i * batchSize;
                    int endIdx = Math.min((i + 1) * batchSize, progressArray.length);
                    
                    StringBuilder batchProgress = new StringBuilder();
                    for (int j = startIdx; j < endIdx; j++) {
                        if (batchProgress.length() > 0) {
                            batchProgress.append(",");
                        }
                        batchProgress.append(progressArray[j]);
                    }
                    
                    // 创建子批次数据
                    videoHeartApi batchData = new videoHeartApi()
                            .setHeartInfo(
                            heartData.getToken(),
                            heartData.getFile_id(),
                            heartData.getFans_id(),
                            heartData.getUid(),
                            batchProgress.toString());
                    
                    // 上传子批次数据，最后一个批次完成后再删除原始记录
                    uploadBatchHeartbeat(batchData, failedDataMap, key, i == totalBatches - 1);
                }
            } else {
                // 数据量不大，直接上传
                uploadBatchHeartbeat(heartData, failedDataMap, key, true);
            }
        }
    }

    /**
     * 上传单个批次的心跳数据
     * @param heartData 心跳数据
     * @param failedDataMap 失败数据映射表
     * @param originalKey 原始键
     * @param isLastBatch 是否是最后一批次
     */
    private void uploadBatchHeartbeat(videoHeartApi heartData, Map<String, videoHeartApi> failedDataMap, String originalKey, boolean isLastBatch) {
        // Posts one batch. A failure is only logged, so the stored record stays for the next
        // attempt.
        EasyHttp.post(this)
                .api(heartData)
                .request(new HttpCallbackProxy<HttpData<String>>(this) {
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("videoHeartApi 补交心跳失败: " + throwable.getMessage());
                    }

                    @Override
                    public void onHttpSuccess(HttpData<String> data) {
                        // 只有最后一批次成功后才删除原始记录
                        if (isLastBatch) {
                            // The stored map is read again; the uploaded points are taken off the
                            // stored record, which is dropped once nothing newer remains in it.
                            videoHeartApi sent = failedDataMap.remove(originalKey);
                            // Storage is read again because heartbeats that failed during the
                            // upload may have been appended to the same record. Identical points
                            // drop the record. If the stored points start with the sent ones, only
                            // the newer tail is kept. Example: sent "45,40", stored "45,40,50"
                            // leaves "50". Any other difference is left as it is.
                            Map<String, videoHeartApi> latestMap = getFailedHeartbeatsMap();
                            videoHeartApi latest = latestMap.get(originalKey);
                            if (sent != null && latest != null && latest.getProgress() != null) {
                                String sentProgress = sent.getProgress();
                                if (latest.getProgress().equals(sentProgress)) {
                                    latestMap.remove(originalKey);
                                } else if (latest.getProgress().startsWith(sentProgress + ",")) {
                                    latest.setProgress(latest.getProgress().substring(sentProgress.length() + 1));
                                }
                            }
                            saveFailedHeartbeatsMap(latestMap);
                        }
                        LogUtils.d("videoHeartApi 补交心跳成功: " + data.getData());
                    }
                });
    }

    /**
     * Reports the final progress when the page is destroyed. The reply is only logged. It goes on
     * with no current video only when an offline download was chosen; if building the URL then
     * throws, the catch returns without a request.
     */
    private void startEndCallback() {
        if (mSuperPlayerView == null) {
            return;
        }
        if (nowPlayVideo == null || interVideoPlayBean == null) {
            if (downloadInfo == null) {
                return;
            }
        }
        // Read before release in onDestroy, while the player still holds the position.
        long progress = mSuperPlayerView.getProgress();
        String callback_url;
        try {
            String string = SPUtils.getInstance().getString("Base_Url_Set");
            if (TextUtils.isEmpty(string)) {
                string = "https://school.example";
            }
            callback_url = string + "/onlineapi/user/video/callback?" + makeQueryString(
                    interVideoPlayBean.token, nowPlayVideo.getChapter_id(), nowPlayVideo.getCourse_id(),
                    nowPlayVideo.getClass_id(), nowPlayVideo.getId(), nowPlayVideo.getFile_id(),
                    nowPlayVideo.getName(), String.valueOf(nowPlayVideo.getDuration()),
                    interVideoPlayBean.fans_id, nowPlayVideo.getSectionId(), String.valueOf(progress));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // 查询参数含 token，不写入日志
        LogUtils.d("EasyHttp: " + callback_url.substring(0, callback_url.indexOf('?')));

        HttpURLClient.getInstance().get(callback_url, new HttpURLClient.OnHttpCallback() {
            @Override
            public void onError() {
                LogUtils.d("EasyHttp: onError");
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.d("EasyHttp: " + result);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first, so no heartbeat tick runs against a released player.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Runs before release so getProgress still returns the position reached.
        startEndCallback();

        if (mSuperPlayerView != null) {
            mSuperPlayerView.release();
            // In float mode the player is released but not reset.
            if(mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
                mSuperPlayerView.resetPlayer();
            }
        }
        
        // 清除单例持有的监听器
        VideoDataMgr.getInstance().setGetVideoInfoListListener(null);
    }

    /**
     * Resumes the player when the activity becomes visible again while in picture-in-picture.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (PictureInPictureHelper.hasPipPermission(this) && isInPictureInPictureMode()) {
            mSuperPlayerView.onResume();
        }
    }

    /**
     * Resumes playback only if it was playing or paused, the VIP view is not showing and the user
     * had not paused by hand. A float window is brought back into the page. Fullscreen re-applies
     * the immersive flags. setNeedToPause(false) is skipped only when the decor view is null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 重置画中画进入标记
        mIsEnteredPIPMode = false;
        
        SuperPlayerDef.PlayerState playerState = mSuperPlayerView.getPlayerState();
        if (playerState == SuperPlayerDef.PlayerState.PLAYING || playerState == SuperPlayerDef.PlayerState.PAUSE) {
            Log.i(TAG, "onResume state :" + mSuperPlayerView.getPlayerState());
            if(!mSuperPlayerView.isShowingVipView()) {
                // mManualPause 是针对继续属性修改的，所以只有onResume事需要判断状态
                if(!mIsManualPause) {
                    mSuperPlayerView.onResume();
                }
            }
            //  Put the SuperPlayer from floatMode back to window mode.
            if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }
        // 处于全屏模式下，隐藏虚拟按键，并且全屏
        if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
            View decorView = window.getDecorView();
            if (decorView == null) {
                return;
            }
            // Re-applied on every resume, because leaving the page can bring the system bars back
            // while the player stays in fullscreen.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        mSuperPlayerView.setNeedToPause(false);
    }

    /**
     * In picture-in-picture it records that PiP was entered and keeps playing. Otherwise, unless
     * the float window is showing, it remembers whether the video was already paused, then pauses
     * and tells the player it needs to stay paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause state :" + mSuperPlayerView.getPlayerState());
        // 检查是否已经成功进入PIP模式
        if (PictureInPictureHelper.hasPipPermission(this) && isInPictureInPictureMode()) {
            // 记录已进入PIP模式
            mIsEnteredPIPMode = true;
            return; // PIP模式下不停止视频
        }
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            if(mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
                mIsManualPause = true;
            } else {
                mIsManualPause = false;
            }
            mSuperPlayerView.onPause();
            mSuperPlayerView.setNeedToPause(true);
        }
    }
    
    /**
     * In picture-in-picture, onPause leaves playback running, so the video is paused here only
     * when the screen is no longer interactive, such as after locking.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // 只有在已经进入PIP模式后，且屏幕确实被锁定时，才暂停播放
        if (PictureInPictureHelper.hasPipPermission(this) && mIsEnteredPIPMode) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isInteractive()) {
                // 屏幕已锁定且已进入PIP模式
                mSuperPlayerView.onPause();
            }
        }
    }

    /**
     * Hides the player's PiP button while in picture-in-picture and shows it again outside. A
     * change that arrives while the lifecycle is only CREATED, that is, stopped, finishes the
     * activity and removes its task.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode,Configuration configuration){
        super.onPictureInPictureModeChanged(isInPictureInPictureMode,configuration);
        if (isInPictureInPictureMode) {
            mSuperPlayerView.showPIPIV(false);
        } else {
            mSuperPlayerView.showPIPIV(true);
        }
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            finishAndRemoveTask();
        }
    }
    @Override
    public void onPictureInPictureUiStateChanged(PictureInPictureUiState pipState){
        super.onPictureInPictureUiStateChanged(pipState);

    }
    

    
    /**
     * Pull-to-refresh reruns the whole chain from course info, including the caption flag.
     */
    @Override
    public void onRefresh() {
        updateList(LIST_TYPE_VOD);
    }

    /**
     * Forwards the result to the player view. Any exception it throws is caught and printed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            mSuperPlayerView.onRequestPermissionsResult(requestCode, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartFullScreenPlay() {

    }

    @Override
    public void onStopFullScreenPlay() {

    }

    @Override
    public void onClickFloatCloseBtn() {
        mSuperPlayerView.resetPlayer();
        // 页面退出
        finish();
    }

    @Override
    public void onClickSmallReturnBtn() {
        mSuperPlayerView.resetPlayer();
        finish();
    }

    /**
     * Watchdog for the heartbeat timer. If no tick has been recorded for over 20 seconds, about
     * four missed 5-second ticks, the timer is rebuilt and ticks at once.
     */
    @Override
    public void onUpdatePlayProgress(long playbackPositionMs, long durationMs, long availablePlaybackDurationMs) {
        // 心跳超过20秒收不到，重启计时器
        if (System.currentTimeMillis() - lastHeartbeatTime > 20 * 1000) {
            restartTimer();
        }
    }

    @Override
    public void onPlayEnd() {

    }

    /**
     * Shows the player's error code in a toast and writes it to the log and to the flow trace. It
     * does not send a Bugly report.
     */
    @Override
    public void onError(int errorCode) {
        ToastUtils.showShort("播放失败(" + errorCode + ")，请切换网络后重试");
        LogUtils.e(TAG, "player onError code=" + errorCode);
        traceFlow("player", "onError code=" + errorCode);
    }

    @Override
    public void onHttpStart(IRequestApi api) {
        
    }

    /**
     * Hides the request spinner whenever a request tied to this activity ends, whatever its
     * outcome.
     */
    @Override
    public void onHttpEnd(IRequestApi api) {
        pbHttp.setVisibility(View.GONE);
    }

    @Override
    public void onShowCacheListClick() {
        Intent intent = new Intent(SuperPlayerActivity.this, VideoCacheActivity.class);
        IntentUtils.safeStartActivity(SuperPlayerActivity.this, intent);
    }

    @Override
    public void onPlaying() {

    }

    /**
     * Reuses the activity for a new launch bean. Playback is reset unless in float mode, and then
     * views, data and the request chain are set up again. The heartbeat timer and nowPlayVideo
     * carry over.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView.resetPlayer();
        }
        // 清除监听器以防止内存泄漏
        VideoDataMgr.getInstance().setGetVideoInfoListListener(null);
        // 刷新数据
        interVideoPlayBean = (InterVideoPlayBean) intent.getSerializableExtra(SHARE_PREFERENCE_NAME);
        if (interVideoPlayBean == null) {
            ToastUtils.showShort("视频信息异常, 请重新进入");
            finish();
            return;
        }
        initView();
        initData();
        updateList(LIST_TYPE_VOD);
    }

    /**
     * Reads org settings. The window gets FLAG_SECURE when the request fails, or when the
     * anti-screen-capture setting's value is "true".
     */
    private void qryUserConfigs() {
        EasyHttp.get(this)
                .api(new OrgSetApi().setParams(interVideoPlayBean.token, interVideoPlayBean.orgId))
                .request(new HttpCallbackProxy<HttpData<List<OrgSetApi.Bean>>>(this) {
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // 设置FLAG_SECURE标志位，阻止录屏和截屏
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }

                    @Override
                    public void onHttpSuccess(HttpData<List<OrgSetApi.Bean>> data) {
                        if (data != null) {
                            List<OrgSetApi.Bean> list = data.getData();
                            // Keys other than the anti-capture key are ignored, and a matching key
                            // with any value other than "true" adds nothing.
                            for (OrgSetApi.Bean bean : list) {
                                if (antiScreenCapture.equals(bean.key)){
                                    if ("true".equals(bean.value)){
                                        // 设置FLAG_SECURE标志位，阻止录屏和截屏
                                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                                    }
                                }
                            }
                        }
                    }
                });
    }
}
