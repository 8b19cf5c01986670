package com.galdalor.chatroom.chatroom;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.galdalor.chatroom.R;
import com.galdalor.chatroom.chatroom.bean.FunctionListConfigs;
import com.galdalor.chatroom.chatroom.bean.OrgConfigs;
import com.galdalor.chatroom.chatroom.bean.RoomInfo;
import com.galdalor.chatroom.chatroom.live.ChatRoomFragmentAdapter;
import com.galdalor.chatroom.chatroom.live.TrtcEngine;
import com.galdalor.chatroom.chatroom.live.TrtcControlListener;
import com.galdalor.chatroom.chatroom.view.DynamicWaterConfig;
import com.galdalor.chatroom.chatroom.view.DynamicWatermarkView;
import com.galdalor.chatroom.chatroom.view.MarqueeTextView;
import com.galdalor.chatroom.chatroom.view.NoScrollViewPager;
import com.galdalor.chatroom.chatroom.view.SelectLinkDialog;
import com.galdalor.chatroom.chatroom.view.SelectShotDialog;
import com.galdalor.chatroom.chatroom.view.SignInDialog;
import com.galdalor.chatroom.chatroom.view.SignSuccessDialog;
import com.galdalor.chatroom.chatroom.view.ChatroomMessageFragment;
import com.galdalor.chatroom.utls.DisplayUtil;
import com.galdalor.chatroom.utls.LogUtil;
import com.galdalor.chatroom.utls.PushUrlDecoder;
import com.galdalor.chatroom.utls.ScreenUtil;
import com.galdalor.chatroom.utls.ToastUtil;
import com.galdalor.common.UrlParams;
import com.galdalor.common.User;
import com.galdalor.common.utils.PreviewImageLoader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.previewlibrary.ZoomMediaLoader;
import com.selrivia.phone.tuicore.UserBean;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TrtcControlListener so the TrtcEngine created in initView can report first-frame,
 * first-packet and snapshot events back to this activity.
 */
public class ChatroomActivity extends TRTCBaseActivity implements TrtcControlListener {
    private static final String TAG = ChatroomActivity.class.getSimpleName();
    /**
     * mPlayerLayout frames the first stream and mPlayerLayoutTwo the second;
     * onConfigurationChanged resizes whichever one flagOrientation names.
     */
    private FrameLayout mPlayerLayout, mPlayerLayoutTwo;
    /**
     * mOnlyClickLayout and mOnlyClickLayoutTwo are tap layers over the players; a tap on either
     * toggles the overlay buttons through onlyClickShow.
     */
    private RelativeLayout mOnlyClickLayout;
    private FrameLayout mOnlyClickLayoutTwo;

    //直播播放器相关
    private V2TXLivePlayer mLivePlayer;
    /**
     * mPlayURL feeds mLivePlayer and mPlayURLTwo feeds mLivePlayerTwo; startPlay and
     * startTwoPlayer rewrite their schemes in place on each call, so they hold the form that was
     * last played.
     */
    public String mPlayURL, mPlayURLTwo;       //直播 URL
    /**
     * avRootViewForRtc is shared: mLivePlayer renders into it and TrtcEngine is built on it. Both
     * views are moved between containers by the switch and small-window methods rather than
     * re-created.
     */
    private TXCloudVideoView avRootViewForRtc, avRootViewForRtcTwo;

    /**
     * NoScrollViewPager lets setPortraitUi turn swiping off in landscape through setScroll.
     */
    private NoScrollViewPager mViewPager;
    private MagicIndicator mMagicIndicator;
    private ImageView mIvCover, mIvCoverTwo, mIcPlay, mIvFull, mIvFullTwo, mIvBack, mIvBackTwo;
    private ImageView iv_shot, ivSwitchSmall, ivSwitchSmallTwo, ivCloseSmall, ivSwitchTwo;
    private CardView cardView;
    private RelativeLayout rlSmallContent, rlBigContent, rlBigContentTwo;
    private LinearLayout ll_person;
    private TextView tvPersonNum;
    private TextView mTvSelectLink;
    //用户信息
    private User mUserBean;
    //布局相关
    private RelativeLayout rlContent;
    /**
     * fragmentList and nameStr are filled together by setRoomInfo, so index i of one is a page and
     * index i of the other is its tab title; the adapter reads fragmentList while the indicator
     * reads nameStr.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private List<String> nameStr = new ArrayList<>();
    private LinearLayout mLlTab;
    /**
     * Set by setPortraitUi after each rotation; while it is false, onBackPressed rotates back
     * instead of leaving.
     */
    public boolean mIsCurPortrait = true;                           //当前UI 是否为竖版
    //聊天室Fragment
    private ChatroomMessageFragment mMessageFragment;
    private RecyclerView rv_message_land;
    private TextView tv_click_send, tvMsgTip;
    private ImageView iv_open_close;
    private RelativeLayout llDanmu;
    /**
     * Runs the auto-hide of the player buttons and the delayed gesture setup; onlyClickShow clears
     * it when the buttons are hidden by hand, and onDestroy clears it and drops it.
     */
    private Handler mHandler = new Handler();
    /**
     * Milliseconds the overlay buttons stay up after being shown, used by initView and
     * onlyClickShow.
     */
    private int mDelayMillis = 5000;    //设置延时时长
    private ChatRoomFragmentAdapter mChatRoomFragmentAdapter;

    /**
     * Filled by getRoomInfo from the init response, or from the intent when mUserBean.isError is
     * set; later steps read direct_seeding and pull_url from it without null checks.
     */
    private RoomInfo mRoomInfo;
    /**
     * Top-level token from the init response, passed to the chat fragment and to getIsBlack; the
     * init call itself sends mUserBean.liveToken.
     */
    private String mToken;
    private TrtcEngine tRtcTzSdkEngine;
    /**
     * True from startLink until hang-up; onFirstFrameReceived opens the mic only while this is
     * set.
     */
    public boolean mStartLink;
    /**
     * How the first stream is pulled: 1 keeps an http scheme, 2 rewrites it to webrtc, and 3 means
     * the viewer is in the real-time channel instead. switchLink maps the dialog's -1, 1 and 2
     * onto 1, 2 and 3.
     */
    private int pullType = 1;

    private boolean isOpenMessage = true;
    /**
     * False while the first render view sits in rlBigContent (or the small card) and the second in
     * rlBigContentTwo; true after startSwitchView swaps them. startSwitchSmallView and
     * closeSwitchSmallView read it to know which view to move.
     */
    boolean isSwitch = false;//切换View
    /**
     * True while the card view shows one stream as a draggable small window and mPlayerLayout is
     * hidden.
     */
    boolean isShowSmall = false;//小窗口
    private GestureDetector mDetector;
    /**
     * Which player asked for full screen, 1 or 2; onClickSwitchScreen records it when leaving
     * portrait, and onConfigurationChanged and onBackPressed read it.
     */
    private int flagOrientation;
    /**
     * Keys matched against the org configs in qryUserConfigs; each matching value is copied onto
     * mRoomInfo.
     */
    private String DS_BIND_IN_ONE_ROOM = "ds_bind_in_one_room";
    private String DS_BIND_IN_ONE_ROOM_ALONE_MESSAGE = "ds_bind_in_one_room_alone_message";
    private String DS_BIND_IN_ANTI_SCREEN_CAPTURE = "anti_screen_capture";//展示截图按钮
    /**
     * Module names matched in the course and room function lists to turn on the scrolling notice
     * and the watermark.
     */
    private String COPYRIGHT_STATEMENT = "copyright_statement";//版权申明开关
    private String RUNNING_HORSE = "running_horse";//暗水印

    /**
     * Request code for the screen-capture consent intent started by savePicture(); the result
     * reaches the chat fragment through onActivityResult.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 10101;


    private MarqueeTextView marqueeTip;
    private DynamicWatermarkView mDynamicWatermarkView;
    private RelativeLayout mDynamicWatermarkLayout;
    private SignInDialog signInDialog;
    /**
     * Set when the org config turns anti_screen_capture on; onlyClickShow shows the screenshot
     * button only while this is true.
     */
    private boolean isEnableShot = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.tfchatroom_black_2));
        setContentView(R.layout.activity_chatroom);
        // Registers the image loader for the preview library before any tab can open an image
        // preview.
        ZoomMediaLoader.getInstance().init(new PreviewImageLoader());


        pullType = 1;
        // initData and the request methods read mUserBean without checking it for null, so the
        // intent must carry a User under userBean.
        mUserBean = (User) getIntent().getSerializableExtra("userBean");

        // 获取 Targetversion 判断用哪种行为授权
        ApplicationInfo applicationInfo = getApplicationInfo();
        // The permission set depends on the app's target SDK, not the device version: targets of
        // 33 and up request READ_MEDIA_IMAGES, and older targets request both storage permissions.
        int targetSdkVersion = applicationInfo.targetSdkVersion;
        // Android13适配行为授权
        if (targetSdkVersion >= 33) {
            setHighPermission(XXPermissions.with(this)
                    // 申请多个权限
                    .permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.READ_MEDIA_IMAGES)
                    .permission(Manifest.permission.RECORD_AUDIO)
            );
        } else {
            setHighPermission(XXPermissions.with(this)
                    // 申请多个权限
                    .permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
            );
        }
    }

    /**
     * Runs the permission request and builds the screen either way. A full or partial grant calls
     * initView and initData at once; a denial does so too, after a toast.
     */
    private void setHighPermission(XXPermissions permission) {
        permission.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // all is false when some of the requested permissions were refused; the screen
                // still starts with what was granted.
                if (!all) {
                    ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予,可能影响正常使用");
                }
                initView();
                initData();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                ToastUtils.showShort("获取权限失败,可能影响正常使用");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // initView sets rlContent first, so null here means the screen has not
                        // been built; this stops a second initView and initData if they already
                        // ran.
                        if (rlContent == null) {
                            initView();
                            initData();
                        }
                    }
                });
            }
        });
    }

    /**
     * Toggles linking. If linking is under way, it hangs up and clears mStartLink. Otherwise it
     * stops the pull players, joins the channel when not already in it, and waits for
     * onFirstFrameReceived to open the mic because mStartLink is now true. If the channel was
     * already joined, it goes straight to voice chat.
     */
    public void startLink() {
        if (mStartLink) {
            tRtcTzSdkEngine.hangUp();
            mStartLink = false;
        } else {
            mStartLink = true;
            if (pullType != 3) {
                //退房
                endSet();
                // pullType 3 makes a later startLink go straight to voiceChat and makes startShot
                // take its snapshot through the engine.
                pullType = 3;
                mIvCover.setVisibility(View.GONE);
                mIcPlay.setVisibility(View.GONE);
                // A room whose direct_seeding.bind is "2" joins the bound room's channel
                // (bind_ds_id); any other value joins its own ds_id. getRTCSign picks its ds_id
                // with the same test.
                String ds = "2".equals(mRoomInfo.direct_seeding.bind) ? mRoomInfo.direct_seeding.bind_ds_id : mRoomInfo.direct_seeding.ds_id;
                tRtcTzSdkEngine.joinChannel(this, ds, mUserBean);
                // The second stream, when the room has one, is started again by pull next to the
                // channel.
                startTwoPlayer();
            } else {
                tRtcTzSdkEngine.voiceChat();
            }
        }
    }

    /**
     * Leaves a link started by startLink and falls back to webrtc pulling (pullType 2) through
     * switchLink(1); with no active link it does nothing.
     */
    public void EndLink() {
        if (mStartLink) {
            mStartLink = false;
            tRtcTzSdkEngine.hangUp();
            switchLink(1);
        }
    }

    /**
     * Stores a new first-stream URL with m3u8 swapped for flv, then reloads room info with isPlay
     * true, so the chain ends in startPlay and the tabs in setRoomInfo are not built again. It is
     * skipped once the activity is finishing or destroyed.
     */
    public void startPlayWithUrl(String url) {
        mPlayURL = url.replace("m3u8", "flv");
        if (!isFinishing()) {
            if (!isDestroyed()) {
                getRoomInfo(true);
            }
        }
    }

    /**
     * 直播调用
     */
    public void startPlay() {
        // The cover and the not-started icon are hidden first, and they stay hidden when the URL
        // is empty and the method returns.
        mIvCover.setVisibility(View.GONE);
        mIcPlay.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mPlayURL)) {
            return;
        }
        // On the error path the stored URL is passed through PushUrlDecoder.decodeBase64Safe
        // before it is used.
        if (mUserBean.isError) {  //错误地址解码
            mPlayURL = PushUrlDecoder.decodeBase64Safe(mPlayURL);
        }
        // The scheme follows pullType. For example, an http URL ending in .m3u8 with pullType 2
        // becomes a webrtc URL ending in .flv, and with pullType 1 a webrtc URL is turned back to
        // http. replace changes every occurrence in the string, not only the scheme.
        mPlayURL = mPlayURL.replace("m3u8", "flv");
        if (2 == pullType) {
            mPlayURL = mPlayURL.replace("http", "webrtc");
        } else {
            mPlayURL = mPlayURL.replace("webrtc", "http");
        }
        // The player is created lazily and reused; endSet sets it to null, so the next call here
        // builds a fresh one bound to avRootViewForRtc.
        if (mLivePlayer == null) {
            mLivePlayer = new V2TXLivePlayerImpl(this);
            mLivePlayer.setRenderView(avRootViewForRtc);
            mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
            mLivePlayer.setObserver(new V2TXLivePlayerObserver() {
                @Override
                public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                    Log.e(TAG, "[Player] onError: player-" + player + " code-" + code + " msg-" + msg + " info-" + extraInfo);
                }

                // A snapshot requested by startShot through mLivePlayer.snapshot arrives here and
                // is saved under a timestamped name.
                @Override
                public void onSnapshotComplete(V2TXLivePlayer player, Bitmap image) {
                    super.onSnapshotComplete(player, image);
                    savePicture(image, "shot_" + System.currentTimeMillis() + ".png");
                }
            });
        }
        // The start result is only logged; playback errors surface through the observer's onError.
        int startRet = mLivePlayer.startLivePlay(mPlayURL);
        Log.d(TAG, "startPlay : " + startRet);
        // Each start of the first stream also starts the second one when the room has it.
        startTwoPlayer();
    }

    /**
     * Plays the second stream for rooms with play_style 5, whose URL setGetRoomInfo decodes into
     * mPlayURLTwo. It applies the same scheme rule as startPlay but makes no m3u8 change.
     * mLivePlayerTwo is reused across calls because endSet does not touch it; onDestroy stops it.
     */
    private void startTwoPlayer() {
        if (TextUtils.isEmpty(mPlayURLTwo)) {
            return;
        }
        if (mPlayURLTwo == null) {
            return;
        }
        mIvCoverTwo.setVisibility(View.GONE);
        mIcPlay.setVisibility(View.GONE);
        if (2 == pullType) {
            mPlayURLTwo = mPlayURLTwo.replace("http", "webrtc");
        } else {
            mPlayURLTwo = mPlayURLTwo.replace("webrtc", "http");
        }
        // Created once and bound to avRootViewForRtcTwo; that view can later move between
        // containers without being bound again.
        if (mLivePlayerTwo == null) {
            mLivePlayerTwo = new V2TXLivePlayerImpl(this);
            mLivePlayerTwo.setRenderView(avRootViewForRtcTwo);
            mLivePlayerTwo.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
            mLivePlayerTwo.setObserver(new V2TXLivePlayerObserver() {
                @Override
                public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                    Log.e(TAG, "[Player] onError: player-" + player + " code-" + code + " msg-" + msg + " info-" + extraInfo);
                }
            });
        }
        int startRet = mLivePlayerTwo.startLivePlay(mPlayURLTwo);
        Log.d(TAG, "startPlay : " + startRet);
    }

    //播放器相关代码
    private V2TXLivePlayer mLivePlayerTwo;


    /**
     * Binds the layout views, wires the button listeners and creates the TrtcEngine. It must run
     * before initData, because the request callbacks touch these views. Its rlContent assignment
     * is what setHighPermission tests to avoid building the screen twice.
     */
    private void initView() {
        rlContent = findViewById(R.id.rl_content);
        avRootViewForRtc = findViewById(R.id.trtc_video_view);
        avRootViewForRtcTwo = findViewById(R.id.trtc_video_view_two);
        mViewPager = findViewById(R.id.chat_room_viewpager);
        mMagicIndicator = findViewById(R.id.tl_cate);
        mIvCover = findViewById(R.id.iv_cover);
        mIvCoverTwo = findViewById(R.id.iv_cover_two);
        mIcPlay = findViewById(R.id.ic_play);
        mTvSelectLink = findViewById(R.id.tv_select_link);
        mIvFull = findViewById(R.id.iv_full);
        mIvFullTwo = findViewById(R.id.iv_full_two);
        mIvBack = findViewById(R.id.iv_back);
        mIvBackTwo = findViewById(R.id.iv_back_two);
        mPlayerLayout = findViewById(R.id.player_layout);
        mLlTab = findViewById(R.id.ll_tab);
        mOnlyClickLayout = findViewById(R.id.only_click_layout);
        mOnlyClickLayoutTwo = findViewById(R.id.only_click_layout_two);
        mPlayerLayoutTwo = findViewById(R.id.player_layout_two);
        llDanmu = findViewById(R.id.ll_danmu);
        //弹幕
        rv_message_land = findViewById(R.id.rv_message_land);
        tv_click_send = findViewById(R.id.tv_click_send);
        iv_open_close = findViewById(R.id.iv_open_close);
        tvMsgTip = findViewById(R.id.tv_msg_tip);
        ivSwitchSmall = findViewById(R.id.iv_switch_small);
        iv_shot = findViewById(R.id.iv_shot);
        ivSwitchSmallTwo = findViewById(R.id.iv_switch_small_two);
        ivCloseSmall = findViewById(R.id.iv_close_small);
        ivSwitchTwo = findViewById(R.id.iv_switch_two);
        cardView = findViewById(R.id.card_view);
        rlSmallContent = findViewById(R.id.rl_small_content);
        rlBigContent = findViewById(R.id.rl_big_content);
        rlBigContentTwo = findViewById(R.id.rl_big_content_two);
        ll_person = findViewById(R.id.ll_person);
        tvPersonNum = findViewById(R.id.tv_person_num);
        mDynamicWatermarkLayout = findViewById(R.id.superplayer_dynamic_watermark_layout);
        mDynamicWatermarkView = findViewById(R.id.superplayer_dynamic_watermark);
        marqueeTip = findViewById(R.id.marquee_tip);
        // Toggles the landscape comment strip; the icon shows what the next tap will do.
        // isOpenMessage is flipped last so that onConfigurationChanged can restore the same state
        // after a rotation.
        iv_open_close.setOnClickListener(view -> {
            if (isOpenMessage) {
                llDanmu.setVisibility(View.GONE);
                iv_open_close.setBackgroundResource(R.mipmap.icon_danmu_open);
            } else {
                llDanmu.setVisibility(View.VISIBLE);
                iv_open_close.setBackgroundResource(R.mipmap.icon_danmu_close);
            }
            isOpenMessage = !isOpenMessage;
        });
        iv_shot.setOnClickListener(view -> {
            startShot();
        });
        ivSwitchTwo.setOnClickListener(view -> startSwitchView());
        ivSwitchSmall.setOnClickListener(view -> startSwitchSmallView());
        ivCloseSmall.setOnClickListener(view -> closeSwitchSmallView());

        //初始化SDK
        tRtcTzSdkEngine = new TrtcEngine(this, avRootViewForRtc);
        // The activity receives engine callbacks such as onFirstFrameReceived and
        // onSnapshotComplete through this registration.
        tRtcTzSdkEngine.settRtcControl(this);

        mTvSelectLink.setOnClickListener(view -> {
            // The dialog gets the current pullType and reports the chosen linkType back to
            // switchLink.
            new SelectLinkDialog(this, pullType, linkType -> switchLink(linkType)).show();
        });
        mIvFull.setOnClickListener(view -> {
            // 1 and 2 tell onConfigurationChanged which player to stretch when the screen turns to
            // landscape.
            onClickSwitchScreen(1);
        });
        mIvFullTwo.setOnClickListener(view -> {
            onClickSwitchScreen(2);
        });
        mIvBack.setOnClickListener(view -> onBackPressed());
        mIvBackTwo.setOnClickListener(view -> onBackPressed());
        mIcPlay.setOnClickListener(view -> {
            ToastUtil.showToast(this, "直播尚未开始");
        });

        // Both tap layers pass mIvFull, so in either case visibility is decided by the first
        // player's full-screen button.
        mOnlyClickLayout.setOnClickListener(view -> {
            onlyClickShow(mIvFull);
        });

        mOnlyClickLayoutTwo.setOnClickListener(view -> {
            onlyClickShow(mIvFull);
        });

        // First auto-hide of the overlay buttons, mDelayMillis after the screen is built.
        mHandler.postDelayed(() -> {
            mIvFull.setVisibility(View.GONE);
            iv_shot.setVisibility(View.GONE);
            mIvBack.setVisibility(View.GONE);
            mIvFullTwo.setVisibility(View.GONE);
            mIvBackTwo.setVisibility(View.GONE);
            ivSwitchSmall.setVisibility(View.GONE);
            ivSwitchTwo.setVisibility(View.GONE);
        }, mDelayMillis);//延迟5秒执行

        // initGestureListener places the card using its width, so it runs after a one-second
        // delay, once layout has had a chance to run, rather than inside initView.
        mHandler.postDelayed(() -> {
            initGestureListener(cardView);
        },1000);
    }

    /**
     * Tears down the current stream or channel with endSet, clears any link, then restarts in the
     * chosen mode. Example: linkType 1 sets pullType 2 and replays mPlayURL as webrtc, and
     * linkType 2 joins the channel as pullType 3. Any other value leaves playback stopped.
     */
    private void switchLink(int linkType) {
        endSet();
        mStartLink = false;
        switch (linkType) {
            case -1:  //拉流
                pullType = 1;
                startPlay();
                break;
            case 1:
                pullType = 2;
                startPlay();
                break;
            case 2:  //连麦
                pullType = 3;
                mIvCover.setVisibility(View.GONE);
                mIcPlay.setVisibility(View.GONE);
                String ds = "2".equals(mRoomInfo.direct_seeding.bind) ? mRoomInfo.direct_seeding.bind_ds_id : mRoomInfo.direct_seeding.ds_id;
                tRtcTzSdkEngine.joinChannel(this, ds, mUserBean);
                startTwoPlayer();
                break;
        }
    }

    /**
     * With no first player there is no stream to grab, so the visible layout is saved at once.
     * Otherwise the dialog offers a stream snapshot (1), which is saved later through a snapshot
     * callback, or a capture of the on-screen views (2).
     */
    private void startShot() {
        if (mLivePlayer == null) {
            savePicture(getScreenshotView(), "shot_" + System.currentTimeMillis() + ".png");
            return;
        }
        new SelectShotDialog(this, shotType -> {
            switch (shotType) {
                case 1:  //流截图
                    // In the channel the frame comes from the engine; otherwise it comes from the
                    // pull player.
                    if (pullType == 3) {
                        tRtcTzSdkEngine.snapshotVideo();
                    } else {
                        mLivePlayer.snapshot();
                    }
                    break;
                case 2:  //无痕截图
                    savePicture(getScreenshotView(), "shot_" + System.currentTimeMillis() + ".png");
                    break;
            }
        }).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Toggles the overlay buttons together, keyed on the full-screen button passed in. If that
     * button was visible, the buttons hide; otherwise they show, and a timer hides them after
     * mDelayMillis.
     */
    private void onlyClickShow(ImageView ivFull) {
        boolean hide = ivFull.getVisibility() == View.VISIBLE;
        ivFull.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        // The screenshot button stays gone when hiding or while isEnableShot is false.
        iv_shot.setVisibility(hide || !isEnableShot ? View.GONE : View.VISIBLE);
        mIvBack.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        mIvFullTwo.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the small-window button appears only while live video plays (the play
            // icon is hidden) and the second player is shown.
            if (mIcPlay.getVisibility() != View.VISIBLE && mPlayerLayoutTwo.getVisibility() == View.VISIBLE) {
                ivSwitchSmall.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
            }
            // mIvBackTwo is the way out of the small window, so in portrait it shows only while
            // isShowSmall is true.
            if (!hide) {
                mIvBackTwo.setVisibility(isShowSmall ? View.VISIBLE : View.INVISIBLE);
            } else {
                mIvBackTwo.setVisibility(View.INVISIBLE);
            }
        } else {
            ivSwitchSmall.setVisibility(View.GONE);
            mIvBackTwo.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
        ivSwitchTwo.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);

        if (!hide) {
            //设置延时执行
            mHandler.postDelayed(() -> {
                ivFull.setVisibility(View.GONE);
                iv_shot.setVisibility(View.GONE);
                mIvBack.setVisibility(View.GONE);
                mIvFullTwo.setVisibility(View.GONE);
                mIvBackTwo.setVisibility(View.GONE);
                ivSwitchSmall.setVisibility(View.GONE);
                ivSwitchTwo.setVisibility(View.GONE);
            }, mDelayMillis);//延迟5秒执行
        } else {
            // Hiding by hand cancels everything queued on mHandler, including an auto-hide that
            // would otherwise run later.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Stops playback: clears mPlayURL so that startPlay returns early until a new URL is set,
     * closes the small window if open, then runs endSet.
     */
    public void endPlay() {
        mPlayURL = "";
        if (isShowSmall) {
            closeSwitchSmallView();
        }
        endSet();

    }

    /**
     * Shared teardown for endPlay, switchLink and startLink. The mIvCover check skips the view and
     * player work when initView has not run. leaveChannel is called whatever the current pullType.
     * The pull player is stopped if it is playing and then dropped, so startPlay builds a new one.
     */
    private void endSet() {
        if (mIvCover != null) {
            mIvCover.setVisibility(View.VISIBLE);
            mIcPlay.setVisibility(View.VISIBLE);
            mIvCoverTwo.setVisibility(View.VISIBLE);
            tRtcTzSdkEngine.leaveChannel();
            if (mLivePlayer != null) {
                // isPlaying reports 1 while playback is running.
                if (mLivePlayer.isPlaying() == 1) {
                    mLivePlayer.stopPlay();
                }
                mLivePlayer = null;
            }
        }
        //关闭签到弹框
        if (signInDialog != null && signInDialog.isShowing()) {
            signInDialog.dismiss();
        }
    }

    /**
     * Swaps the two render views between their containers. Each view is removed from its current
     * parent first, because addView throws for a view that already has a parent. In small mode the
     * first slot is rlSmallContent, otherwise rlBigContent; rlBigContentTwo is the second slot in
     * both cases.
     */
    private void startSwitchView() {
        if (isShowSmall) {
            if (avRootViewForRtc.getParent() != null) {
                ViewGroup vp2 = (ViewGroup) avRootViewForRtc.getParent();
                if (vp2 != null) {
                    vp2.removeView(avRootViewForRtc);
                }
            }
            if (avRootViewForRtcTwo.getParent() != null) {
                ViewGroup vp2 = (ViewGroup) avRootViewForRtcTwo.getParent();
                if (vp2 != null) {
                    vp2.removeView(avRootViewForRtcTwo);
                }
            }
            // isSwitch true means the views are swapped now, so they go back: view one to the
            // first slot and view two to rlBigContentTwo. The flag is flipped at the end.
            if (isSwitch) {
                rlSmallContent.addView(avRootViewForRtc);
                rlBigContentTwo.addView(avRootViewForRtcTwo);
            } else {
                rlSmallContent.addView(avRootViewForRtcTwo);
                rlBigContentTwo.addView(avRootViewForRtc);
            }
        } else {
            if (avRootViewForRtc.getParent() != null) {
                ViewGroup vp2 = (ViewGroup) avRootViewForRtc.getParent();
                if (vp2 != null) {
                    vp2.removeView(avRootViewForRtc);
                }
            }
            if (avRootViewForRtcTwo.getParent() != null) {
                ViewGroup vp2 = (ViewGroup) avRootViewForRtcTwo.getParent();
                if (vp2 != null) {
                    vp2.removeView(avRootViewForRtcTwo);
                }
            }
            if (isSwitch) {
                rlBigContent.addView(avRootViewForRtc);
                rlBigContentTwo.addView(avRootViewForRtcTwo);
            } else {
                rlBigContent.addView(avRootViewForRtcTwo);
                rlBigContentTwo.addView(avRootViewForRtc);
            }
        }
        isSwitch = !isSwitch;
    }

    private void startSwitchSmallView() {
        // No small window while the not-started icon shows, since there is no live video to move.
        if (mIcPlay.getVisibility() == View.VISIBLE) {
            return;
        }
        cardView.setVisibility(View.VISIBLE);
        mPlayerLayout.setVisibility(View.GONE);
        // Moves whichever view occupies rlBigContent into the card: the second view when swapped,
        // the first one otherwise.
        if (isSwitch) {
            if (avRootViewForRtcTwo.getParent() != null) {
                ViewGroup vp2 = (ViewGroup) avRootViewForRtcTwo.getParent();
                if (vp2 != null) {
                    vp2.removeView(avRootViewForRtcTwo);
                }
            }
            rlSmallContent.addView(avRootViewForRtcTwo);
        } else {
            if (avRootViewForRtc.getParent() != null) {
                ViewGroup vp2 = (ViewGroup) avRootViewForRtc.getParent();
                if (vp2 != null) {
                    vp2.removeView(avRootViewForRtc);
                }
            }
            rlSmallContent.addView(avRootViewForRtc);
        }
        // Pulls the card back on screen if its saved margins are past the edge. Example in
        // portrait on a 1080 by 2340 pixel screen at 3 px per dp with a 400 by 225 card: left is
        // capped at 1080 - 400 = 680, and top at 2340 - 270 - 225 = 1845. Taking the max and min
        // of the screen sizes gives the long and short side in either rotation.
        if (cardView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            int oldMarginLeft;
            int oldMarginTop;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                oldMarginLeft = Math.max(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth()) - SizeUtils.dp2px(80) - cardView.getWidth();
                oldMarginTop = Math.min(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth()) - SizeUtils.dp2px(40) - cardView.getHeight();
            } else {
                oldMarginLeft = (Math.min(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth()) - cardView.getWidth());
                oldMarginTop = Math.max(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth()) - SizeUtils.dp2px(90) - cardView.getHeight();
            }
            params.leftMargin = Math.min(oldMarginLeft, params.leftMargin);
            params.topMargin = Math.min(oldMarginTop, params.topMargin);
        }

        // isShowSmall now drives onlyClickShow, setOrientationSmall and onConfigurationChanged,
        // and mIvBackTwo becomes the way out.
        isShowSmall = true;
        mIvBackTwo.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses startSwitchSmallView: the view in the card returns to rlBigContent. mPlayerLayout
     * comes back only in portrait; in landscape, onConfigurationChanged decides which player
     * layout shows.
     */
    private void closeSwitchSmallView() {
        if (isSwitch) {
            if (avRootViewForRtcTwo.getParent() != null) {
                ViewGroup vp2 = (ViewGroup) avRootViewForRtcTwo.getParent();
                if (vp2 != null) {
                    vp2.removeView(avRootViewForRtcTwo);
                }
            }
            rlBigContent.addView(avRootViewForRtcTwo);
        } else {
            if (avRootViewForRtc.getParent() != null) {
                ViewGroup vp2 = (ViewGroup) avRootViewForRtc.getParent();
                if (vp2 != null) {
                    vp2.removeView(avRootViewForRtc);
                }
            }
            rlBigContent.addView(avRootViewForRtc);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPlayerLayout.setVisibility(View.VISIBLE);
        }
        cardView.setVisibility(View.GONE);
        mIvBackTwo.setVisibility(View.INVISIBLE);
        isShowSmall = false;
    }

    /**
     * Returns true when the NIM client is logged out, kicked, or got a password error; onDestroy
     * logs out only when this returns false.
     */
    public boolean checkLoginState() {
        StatusCode status = NIMClient.getStatus();
        LogUtil.d(TAG, "checkLoginState : " + status.getValue());
        switch (status) {
            case KICKOUT://被踢
            case KICK_BY_OTHER_CLIENT://被同时在线的其它端踢
            case PWD_ERROR://密码错误
            case UNLOGIN://未登录
                return true;
            default:
                return false;
        }
    }

    // 拖动事件
    private void initGestureListener(CardView rlSmallContent) {
        // Runs once; a later call keeps the first detector and touch listener.
        if (mDetector != null) {
            return;
        }
        mDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            // onDown must return true, or GestureDetector will not deliver the scroll and tap
            // events that follow.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (rlSmallContent.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlSmallContent.getLayoutParams();
                    // The new margin is the current one plus the offset from the down event to
                    // this move event.
                    int oldMarginLeft = (int) (params.leftMargin + (e2.getX() - e1.getX()));
                    int oldMarginTop = (int) (params.topMargin + (e2.getY() - e1.getY()));
                    //不能超出屏幕
                    int maxMargin;
                    int minMargin;
                    // Bounds depend on orientation. In landscape the horizontal limit is the long
                    // side minus 42 dp and the vertical limit is the short side; in portrait it is
                    // the short side horizontally and the long side minus 90 dp vertically.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        maxMargin = Math.max(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth()) - SizeUtils.dp2px(42);
                        minMargin = Math.min(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth());
                    } else {
                        maxMargin = Math.min(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth());
                        minMargin = Math.max(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth()) - SizeUtils.dp2px(90);
                    }
                    // Each axis moves only when its new margin keeps the whole card inside the
                    // bounds; otherwise that axis stays put. Example: with a 1080-pixel portrait
                    // width and a 400-pixel card, a left margin of 700 is refused because it
                    // exceeds 680.
                    if (oldMarginLeft >= 0 && oldMarginLeft <= maxMargin - rlSmallContent.getWidth()) {
                        params.leftMargin = oldMarginLeft;
                    }
                    if (oldMarginTop >= 0 && oldMarginTop <= minMargin - rlSmallContent.getHeight()) {
                        params.topMargin = oldMarginTop;
                    }
                    rlSmallContent.setLayoutParams(params);
                }
                return true;
            }

            // A tap on the card swaps the two streams, then performClick lets click listeners and
            // accessibility see the tap.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                startSwitchView();
                rlSmallContent.performClick();//调用此方法执行点击
                return false;
            }
        });
        // Every touch on the card goes to the detector, and its result decides whether the event
        // is consumed.
        rlSmallContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mDetector.onTouchEvent(motionEvent);
            }
        });
        if (rlSmallContent.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlSmallContent.getLayoutParams();
            // Starting spot near the top right: 20 px in from the right edge and 20 px from the
            // top. The card is then hidden until startSwitchSmallView shows it.
            int oldMarginLeft = (ScreenUtils.getScreenWidth() - rlSmallContent.getWidth() - 20);
            int oldMarginTop = 20;
            params.leftMargin = oldMarginLeft;
            params.topMargin = oldMarginTop;
            rlSmallContent.setLayoutParams(params);
        }
        rlSmallContent.setVisibility(View.GONE);
    }

    /**
     * Rescales the card's margins when the screen rotates so it keeps its relative place, then
     * clamps them. It does nothing unless the small window is open.
     */
    private void setOrientationSmall() {
        //切换方向 适配 直接重置 小窗口
        if (!isShowSmall) return;
        if (cardView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            int oldMarginLeft = params.leftMargin;
            int oldMarginTop = params.topMargin;
            // height is the long side and width the short side in either rotation;
            // onConfigurationChanged calls this after the turn.
            int height = Math.max(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth());
            int width = Math.min(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth());
            // Example, a 1080 by 2340 screen turning to landscape: left 600 becomes 600 * 2340 /
            // 1080 = 1300, and top 1800 becomes 1800 * 1080 / 2340 = 830. Each is then capped so
            // the card stays inside 2340 by 1080. Integer division truncates.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int setMarginLeft = oldMarginLeft * height / width;
                int setMarginTop = oldMarginTop * width / height;
                //不能超出屏幕
                params.leftMargin = Math.min(setMarginLeft, height - cardView.getWidth());
                params.topMargin = Math.min(setMarginTop, width - cardView.getHeight());
            } else {
                int setMarginLeft = oldMarginLeft * width / height;
                // Turning back to portrait, the top margin is scaled by long over short and then
                // halved: 830 * 2340 / 1080 = 1798, halved to 899. The top cap uses the short side
                // minus the card height.
                int setMarginTop = oldMarginTop * height / width / 2;
                params.leftMargin = Math.min(setMarginLeft, width - cardView.getWidth());
                params.topMargin = Math.min(setMarginTop, width - cardView.getHeight());
            }
            cardView.setLayoutParams(params);
        }

    }


    /**
     * Starts the data chain. With mUserBean.isError the room info comes straight from the intent
     * and dsAuth is skipped. Otherwise a null or empty roomId is first looked up from channel_id,
     * and dsAuth follows.
     */
    private void initData() {
        if (mUserBean.isError) {  ///发生错误直接从另个页面获取传递
            mRoomInfo = (RoomInfo) getIntent().getSerializableExtra("roomInfo");
            // Without a roomInfo extra, the error path stops here after a toast and the screen
            // shows no stream.
            if (mRoomInfo == null) {
                ToastUtils.showShort("获取房间信息失败");
            } else {
                setGetRoomInfo(false);
            }
        } else {
            if (TextUtils.isEmpty(mUserBean.roomId)) {
                Map<String, String> map = new HashMap<>();
                map.put("channel_code", mUserBean.channel_id);
                GetBuilder getBuilder = UrlParams.getNormalHttpUtils().url(UrlParams.LiveApi2Url + "customer/channel/getDsIdByChannelId");
                GetBuilder builder = getBuilder.params(map);
                builder.build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("##### StringCallback =" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtil.d("##### StringCallback =" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            // A non-200 code closes the screen with the server message. A network
                            // error or bad JSON is only logged, and the screen stays without room
                            // data.
                            if ("200".equals(code)) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String ds_id = data.optString("ds_id");
                                mUserBean.roomId = ds_id;
                                dsAuth();
                            } else {
                                ToastUtil.showToast(ChatroomActivity.this, jsonObject.optString("message"));
                                finish();
                            }
                        } catch (Exception e) {
                            LogUtil.e("### StringCallback =" + e.getMessage());
                        }
                    }
                });
            } else {
                dsAuth();
            }
        }
    }

    /**
     * Starts the overlay config lookup: it gets the room's course id, then calls
     * courseFunctionList. Any failure falls back to the room-level list with neither overlay set.
     * It is skipped on the error path.
     */
    private void courseDirect() {
        if (mUserBean.isError) return;
        Map<String, String> map = new HashMap<>();
        map.put("token", mUserBean.token);
        map.put("ds_id", mUserBean.roomId);
        GetBuilder getBuilder = UrlParams.getNormalHttpUtils().url(UrlParams.BaseUrl + "stu/courseDirect");
        GetBuilder builder = getBuilder.params(map);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("##### StringCallback =" + e.getMessage());
                courseDsFunctionList(false, false);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtil.d("##### StringCallback =" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if ("200".equals(code)) {
                        String data = jsonObject.optString("data");
                        courseFunctionList(data);
                    } else {
                        courseDsFunctionList(false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    courseDsFunctionList(false, false);
                }
            }
        });
    }

    private void courseFunctionList(String course_id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", mUserBean.token);
        map.put("course_id", course_id);
        GetBuilder getBuilder = UrlParams.getNormalHttpUtils().url(UrlParams.BaseUrl + "stu/courseFunctionList");
        GetBuilder builder = getBuilder.params(map);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("##### StringCallback =" + e.getMessage());
                courseDsFunctionList(false, false);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtil.d("##### StringCallback =" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if ("200".equals(code)) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        Type listType = new TypeToken<List<FunctionListConfigs>>() {
                        }.getType();
                        if (!TextUtils.isEmpty(array.toString())) {
                            boolean showA = false;
                            boolean showB = false;
                            for (FunctionListConfigs configs : (List<FunctionListConfigs>) GsonUtils.fromJson(array.toString(), listType)) {
                                if (COPYRIGHT_STATEMENT.equals(configs.module) && "yes".equals(configs.enabled)) {
                                    setMarqueeTip(configs.params);
                                    showA = true;
                                } else if (RUNNING_HORSE.equals(configs.module) && "yes".equals(configs.enabled)) {
                                    setRunHorse(configs.params);
                                    showB = true;
                                }
                            }
                            if (showA && showB) return;
                            courseDsFunctionList(showA, showB);
                        }
                    } else {
                        courseDsFunctionList(false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    courseDsFunctionList(false, false);
                }
            }
        });
    }

    /**
     * Room-level pass: applies each enabled overlay that showA or showB says was not already set.
     * Errors are only logged.
     */
    private void courseDsFunctionList(boolean showA, boolean showB) {
        Map<String, String> map = new HashMap<>();
        map.put("token", mUserBean.token);
        map.put("ds_id", mUserBean.roomId);
        GetBuilder getBuilder = UrlParams.getNormalHttpUtils().url(UrlParams.BaseUrl + "stu/courseDsFunctionList");
        GetBuilder builder = getBuilder.params(map);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("##### StringCallback =" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtil.d("##### StringCallback =" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if ("200".equals(code)) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        Type listType = new TypeToken<List<FunctionListConfigs>>() {
                        }.getType();
                        if (!TextUtils.isEmpty(array.toString())) {
                            for (FunctionListConfigs configs : (List<FunctionListConfigs>) GsonUtils.fromJson(array.toString(), listType)) {
                                if (COPYRIGHT_STATEMENT.equals(configs.module) && "yes".equals(configs.enabled)) {
                                    if (!showA) {
                                        setMarqueeTip(configs.params);
                                    }
                                } else if (RUNNING_HORSE.equals(configs.module) && "yes".equals(configs.enabled)) {
                                    if (!showB) {
                                        setRunHorse(configs.params);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setMarqueeTip(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String inputValue = jsonObject.optString("inputValue");
            int copyrightTrans = jsonObject.optInt("copyrightTrans");
            marqueeTip.setVisibility(View.VISIBLE);
            marqueeTip.setScroll(true);
            marqueeTip.setText(inputValue);
            marqueeTip.setTextColor(Color.WHITE);
            marqueeTip.setTextSpeed(1.0f);
            int textSize = DisplayUtil.dip2px(this, 15);
            marqueeTip.setTextSize(textSize);
            marqueeTip.setAlpha(copyrightTrans / 100f);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the moving watermark with the viewer's nickname and fansId, in the size, colour and
     * opacity from params. Unlike setMarqueeTip, a params string that is not valid JSON is
     * rethrown as a RuntimeException, and fontColor must be a string Color.parseColor accepts.
     */
    private void setRunHorse(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            int fontSize = jsonObject.optInt("fontSize");
            String fontColor = jsonObject.optString("fontColor");
            int fontTrans = jsonObject.optInt("fontTrans");
            String remark = jsonObject.optString("remark");
            mDynamicWatermarkView.setVisibility(View.VISIBLE);
            String mName = UserBean.getInstance().nick_name;
            //展示备注名  加两个判断
            if ("true".equals(remark)) {
                // The note is added in brackets only when remark is "true", a stu_note exists and
                // it differs from the nickname; for example, nickname A with note B shows as A(B).
                if (!TextUtils.isEmpty(UserBean.getInstance().stu_note)) {
                    if (!UserBean.getInstance().nick_name.equals(UserBean.getInstance().stu_note)) {
                        mName = mName + "(" + UserBean.getInstance().stu_note + ")";
                    }
                }
            }
            DynamicWaterConfig config = new DynamicWaterConfig(mName,
                    UserBean.getInstance().fansId,
                    SizeUtils.dp2px(fontSize), Color.parseColor(fontColor));
            mDynamicWatermarkView.setData(config);
            mDynamicWatermarkView.show();
            // fontTrans is a percentage, so 60 gives alpha 0.6.
            mDynamicWatermarkView.setAlpha(fontTrans / 100f);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Loads org-wide switches and copies the room-binding and anti-capture values onto mRoomInfo.
     * It then continues the chain with startPlay when isPlay is set, otherwise with setRoomInfo. A
     * network or parse failure goes to startOnFalse, which continues the same way with the binding
     * flags forced off.
     */
    private void qryUserConfigs(boolean isPlay) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", mUserBean.org_id);
        map.put("token", mUserBean.token);
        GetBuilder getBuilder = UrlParams.getNormalHttpUtils().url(UrlParams.LiveApi2Url + "customer/index/qryUserConfigs");
        GetBuilder builder = getBuilder.params(map);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("##### StringCallback =" + e.getMessage());
                startOnFalse(isPlay);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtil.d("##### StringCallback =" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if ("200".equals(code)) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        Type listType = new TypeToken<List<OrgConfigs>>() {
                        }.getType();
                        if (!TextUtils.isEmpty(array.toString())) {
                            for (OrgConfigs configs : (List<OrgConfigs>) GsonUtils.fromJson(array.toString(), listType)) {
                                if (DS_BIND_IN_ONE_ROOM.equals(configs.key)) {
                                    mRoomInfo.ds_bind_in_one_room = configs.value;
                                }
                                if (DS_BIND_IN_ONE_ROOM_ALONE_MESSAGE.equals(configs.key)) {
                                    mRoomInfo.ds_bind_in_one_room_alone_message = configs.value;
                                }
                                if (DS_BIND_IN_ANTI_SCREEN_CAPTURE.equals(configs.key)) {
                                    mRoomInfo.ds_bind_in_anti_screen_capture = configs.value;
                                    // With anti-capture on, the screenshot button becomes
                                    // available, and FLAG_SECURE blocks system screenshots and
                                    // recordings of this window; savePicture() lifts the flag
                                    // around its capture prompt.
                                    if ("true".equals(mRoomInfo.ds_bind_in_anti_screen_capture)) {
                                        isEnableShot = true;
                                        iv_shot.setVisibility(View.VISIBLE);
                                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                                    }
                                }
                            }
                        }
                    }
                    // Reached for any response code, so a non-200 answer continues with whatever
                    // values mRoomInfo already holds.
                    if (isPlay) {
                        startPlay();
                    } else {
                        setRoomInfo();
                    }
                } catch (Exception e) {
                    startOnFalse(isPlay);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Failure path of qryUserConfigs: sets both room-binding options on mRoomInfo to "false" and
     * carries on, so a config outage does not stop playback. Exceptions from the next step are
     * only logged.
     */
    private void startOnFalse(boolean isPlay) {
        try {
            mRoomInfo.ds_bind_in_one_room = "false";
            mRoomInfo.ds_bind_in_one_room_alone_message = "false";
            if (isPlay) {
                startPlay();
            } else {
                setRoomInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the real-time credentials (app_id and userSig) needed to join the channel, using the
     * bound room's id when direct_seeding.bind is "2". Success continues to qryUserConfigs. A
     * network error or parse failure retries once through getRTCSignAgain.
     */
    private void getRTCSign(boolean isPlay) {
        Map<String, String> map = new HashMap<>();
        map.put("ds_id", ("2".equals(mRoomInfo.direct_seeding.bind)) ? mRoomInfo.direct_seeding.bind_ds_id : mUserBean.roomId);
        map.put("fans_id", mUserBean.user_id);
        GetBuilder getBuilder = UrlParams.getNormalHttpUtils().url(UrlParams.LiveApi2Url + "api/user/getRtcSign");
        GetBuilder builder = getBuilder.params(map);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("##### StringCallback =" + e.getMessage());
                getRTCSignAgain(isPlay);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtil.d("##### StringCallback =" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if ("200".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String app_id = data.optString("app_id");
                        String userSig = data.optString("userSig");
                        mUserBean.userSig = userSig;
                        mUserBean.appId = app_id;
                        qryUserConfigs(isPlay);
                    } else {
                        // A non-200 code here is final and closes the screen; only transport or
                        // parse failures are retried.
                        ToastUtil.showToast(ChatroomActivity.this, jsonObject.optString("message"));
                        finish();
                    }
                } catch (Exception e) {
                    getRTCSignAgain(isPlay);
                }
            }
        });
    }

    /**
     * Asks whether a sign-in is open for this room and shows the sign-in dialog when status is
     * "1". effective is parsed as an int for the dialog; a value that is not a whole number
     * throws, is caught, and no dialog appears.
     */
    private void signIncomplete() {
        Map<String, String> map = new HashMap<>();
        map.put("ds_id", mUserBean.roomId);
        map.put("token", mUserBean.token);
        PostFormBuilder builder = UrlParams.postNormalHttpUtils().url(UrlParams.LiveApi2Url + "api/sign/signIncomplete");
        PostFormBuilder formBuilder = builder.params(map);
        formBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("##### StringCallback =" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtil.d("##### StringCallback =" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if ("200".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String signId = data.optString("id");
                        String status = data.optString("status");
                        String title = data.optString("title");
                        String sign_reminder = data.optString("sign_reminder");
                        String effective = data.optString("effective");
                        int times = Integer.parseInt(effective);
                        if ("1".equals(status)) {
                            showSignDialog(signId, title, sign_reminder, times);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("### StringCallback =" + e.getMessage());
                }
            }
        });
    }

    /**
     * A negative times skips the dialog. Touching outside does not close it, and the sign button
     * posts fansSign with the user's channel_id. The dialog is kept in signInDialog so that endSet
     * and fansSign can dismiss it.
     */
    public void showSignDialog(String sign_id, String title, String sign_reminder, int times) {
        if (times < 0) {
            return;
        }
        signInDialog = new SignInDialog(this, times, title, sign_reminder);
        signInDialog.setCanceledOnTouchOutside(false);
        signInDialog.setOnSignClickListener(view -> fansSign(mUserBean.channel_id, sign_id));
        signInDialog.show();
    }

    /**
     * Posts the sign-in; on code 200 the sign dialog closes and a success dialog opens. Other
     * codes and errors leave the sign dialog up, and errors are only logged.
     */
    private void fansSign(String channelCode, String signId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", mUserBean.token);
        map.put("ds_id", mUserBean.roomId);
        map.put("sign_id", signId);
        map.put("channel_code", channelCode);
        PostFormBuilder postFormBuilder = UrlParams.postNormalHttpUtils().url(UrlParams.LiveApi2Url + "api/sign/fansSign");
        PostFormBuilder formBuilder = postFormBuilder.params(map);
        formBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("##### StringCallback =" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtil.d("##### StringCallback =" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if ("200".equals(code)) {
                        if (signInDialog != null) {
                            signInDialog.dismiss();
                        }
                        SignSuccessDialog successDialog = new SignSuccessDialog(ChatroomActivity.this);
                        successDialog.show();
                    }
                } catch (Exception e) {
                    LogUtil.e("### StringCallback =" + e.getMessage());
                }
            }
        });
    }

    /**
     * Second attempt at the credentials. On the error path it uses the ScfUrl endpoint; otherwise
     * it calls the same endpoint as getRTCSign. Any failure here ends the activity with a toast.
     */
    private void getRTCSignAgain(boolean isCenterStart) {
        Map<String, String> map2 = new HashMap<>();
        String url;
        if (mUserBean.isError) {
            url = UrlParams.ScfUrl + "login/getRtcSign";
        } else {
            url = UrlParams.LiveApi2Url + "api/user/getRtcSign";
        }
        map2.put("ds_id", ("2".equals(mRoomInfo.direct_seeding.bind)) ? mRoomInfo.direct_seeding.bind_ds_id : mUserBean.roomId);
        map2.put("fans_id", mUserBean.user_id);
        GetBuilder getBuilder = UrlParams.getNormalHttpUtils().url(url);
        GetBuilder builder = getBuilder.params(map2);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("##### StringCallback =" + e.getMessage());
                ToastUtil.showToast(ChatroomActivity.this, e != null ? e.getMessage() : "getRtcSign onError");
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtil.d("##### StringCallback =" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if ("200".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String app_id = data.optString("app_id");
                        String userSig = data.optString("userSig");
                        mUserBean.userSig = userSig;
                        mUserBean.appId = app_id;
                        // The error path loads no org configs and goes straight to startPlay or
                        // setRoomInfo; the normal path rejoins the chain at qryUserConfigs.
                        if (mUserBean.isError) {
                            if (isCenterStart) {
                                startPlay();
                            } else {
                                setRoomInfo();
                            }
                        } else {
                            qryUserConfigs(isCenterStart);
                        }
                    } else {
                        ToastUtil.showToast(ChatroomActivity.this, jsonObject.optString("message"));
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(ChatroomActivity.this, e.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * Reports the channel code the viewer came from for this room. Only a non-200 answer is shown,
     * as a toast, and the startup chain does not wait on it.
     */
    private void updateChannelCode(String channelCode, String dsId) {
        Map<String, String> map = new HashMap<>();
        map.put("ds_id", dsId);
        map.put("fans_id", mUserBean.user_id);
        map.put("uid", mUserBean.org_id);
        map.put("channel_code", channelCode);
        map.put("token", mUserBean.token);
        PostFormBuilder postFormBuilder = UrlParams.postNormalHttpUtils().url(UrlParams.LiveApi2Url + "customer/channel/channelInfoUpload");
        PostFormBuilder formBuilder = postFormBuilder.params(map);
        formBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("##### StringCallback =" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtil.d("##### StringCallback =" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (!"200".equals(code)) {
                        ToastUtil.showToast(ChatroomActivity.this, jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    LogUtil.e("### StringCallback =" + e.getMessage());
                }
            }
        });
    }

    /**
     * Checks that the viewer may enter the room. On result "true" it stores liveToken and user_id,
     * which getRoomInfo and later calls need. A false result, a non-200 code or an unreadable
     * reply closes the screen; a network error is only logged.
     */
    private void dsAuth() {
        Map<String, String> map = new HashMap<>();
        map.put("fans_id", mUserBean.fansId);
        map.put("ds_id", mUserBean.roomId);
        GetBuilder getBuilder = UrlParams.getNormalHttpUtils().url(UrlParams.BaseUrl + "stu/course/dsAuth");
        GetBuilder builder = getBuilder.params(map);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("##### StringCallback =" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtil.d("##### StringCallback =" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if ("200".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if ("true".equals(data.optString("result"))) {
                            String liveToken = data.optString("liveToken");
                            String user_id = data.optString("user_id");
                            mUserBean.liveToken = liveToken;
                            mUserBean.user_id = user_id;
                            // These requests start together and do not wait on each other; only
                            // getRoomInfo continues the startup chain. The channel report is sent
                            // only when channel_id is set.
                            getRoomInfo(false);
                            signIncomplete();
                            if (!TextUtils.isEmpty(mUserBean.channel_id)) {
                                updateChannelCode(mUserBean.channel_id, mUserBean.roomId);
                            }
                        } else {
                            ToastUtil.showToast(ChatroomActivity.this, "您没有班课权限!");
                            finish();
                        }
                    } else {
                        ToastUtil.showToast(ChatroomActivity.this, jsonObject.optString("message"));
                        finish();
                    }
                } catch (Exception e) {
                    LogUtil.e("### StringCallback =" + e.getMessage());
                    ToastUtil.showToast(ChatroomActivity.this, "请输入正确的房间id");
                    finish();
                }
            }
        });
    }


    /**
     * Closes the screen unless the server reports in_black as "no". It sends mToken, so it runs
     * from setRoomInfo after getRoomInfo has stored that token. A reply without a data object
     * throws inside the try, and the exception is only logged.
     */
    private void getIsBlack() {
        if (mUserBean.isError) return;
        Map<String, String> map = new HashMap<>();
        map.put("token", mToken);
        map.put("ds_id", mUserBean.roomId);
        map.put("fans_id", mUserBean.user_id);
        PostFormBuilder builder = UrlParams.postNormalHttpUtils().url(UrlParams.LiveApi2Url + "api/ds/getIsBlack");
        PostFormBuilder formBuilder = builder.params(map);
        formBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("##### StringCallback =" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtil.d("##### StringCallback =" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if ("200".equals(code)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String result = data.optString("in_black");
                        if (!"no".equals(result)) {
                            ToastUtil.showToast(ChatroomActivity.this, "请联系老师解除黑名单!");
                            finish();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("### StringCallback =" + e.getMessage());
                }
            }
        });
    }

    //### 初始化ViewPage
    public void initViewPager() {
        // The offscreen limit equals the page count, so the pager keeps every page built, the chat
        // fragment included. setRoomInfo calls this after filling fragmentList.
        mChatRoomFragmentAdapter = new ChatRoomFragmentAdapter(getSupportFragmentManager(), this, fragmentList);
        mViewPager.setAdapter(mChatRoomFragmentAdapter);
        //设置最大缓存
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setCurrentItem(0);
        mViewPager.setScroll(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //双向绑定
        initMagicIndicator(mViewPager);
    }

    /**
     * Builds the tab strip from nameStr and links it both ways to the pager: a title tap selects
     * its page, and ViewPagerHelper.bind moves the indicator as pages change.
     */
    private void initMagicIndicator(ViewPager vp) {
        CommonNavigator navigator = new CommonNavigator(this);
        // With a pivot of 0.65, the selected title sits a little right of centre when the strip
        // scrolls.
        navigator.setScrollPivotX(0.65f);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return nameStr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(nameStr.get(i));
                int padding = DisplayUtil.dip2px(context, 18);
                // The first title gets 10 percent more left padding: 18 dp at 3 px per dp is 54
                // px, and 54 * 1.1 truncates to 59.
                colorTransitionPagerTitleView.setPadding(i == 0 ? (int) (padding * 1.1) : padding, 0, padding, 0);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#303943"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#3073F4"));
                colorTransitionPagerTitleView.setOnClickListener(v -> vp.setCurrentItem(i));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 76 dp line under the selected title, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dip2px(context, 2));
                indicator.setLineWidth(DisplayUtil.dip2px(context, 76));
                indicator.setRoundRadius(DisplayUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#3073F4"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mMagicIndicator, vp);
    }


    @Override
    public void onJoinChannelResult(long joinChannel) {
    }

    @Override
    public void onLeaveChannelResult(int result) {
    }

    @Override
    public void onFirstFrameReceived(String userId, String currentId, String groupId, int width) {
        //第一次进房，执行进麦
        if (mStartLink) {
            tRtcTzSdkEngine.voiceChat();
        }
    }

    @Override
    public void onError(int code) {
        //错误码回调
    }

    /**
     * Marks the link as live in the chat tab once the first packet is sent. This relies on
     * mMessageFragment, which setRoomInfo creates only for a menu entry with cid 1.
     */
    @Override
    public void onFirstPacketSent(String userId, String account, String liveRoom, int tip) {
        mMessageFragment.setLinkSuccess();
    }

    /**
     * Engine snapshots, taken by startShot during pullType 3, are saved here.
     */
    @Override
    public void onSnapshotComplete(Bitmap bitmap) {
        savePicture(bitmap, "shot_" + System.currentTimeMillis() + ".png");
    }

    /**
     * Requests the other orientation. who is stored only when turning to landscape, so
     * onBackPressed can pass it back and onConfigurationChanged still knows which player was
     * enlarged.
     */
    public void onClickSwitchScreen(int who) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            flagOrientation = who;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Applies the landscape or portrait layout after a rotation: the comment strip, the tabs, the
     * fullscreen flag, and the heights of the enlarged player and the watermark layer. Nothing
     * happens until initView has run.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //视图尚未初始化时不处理
        if (mPlayerLayout == null) return;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ivSwitchSmall.setVisibility(View.GONE);
            // The strip and its icon are restored from isOpenMessage, as the viewer last left
            // them.
            if (!isOpenMessage) { //横屏还是关闭状态
                llDanmu.setVisibility(View.GONE);
                iv_open_close.setBackgroundResource(R.mipmap.icon_danmu_open);
            } else {
                llDanmu.setVisibility(View.VISIBLE);
                iv_open_close.setBackgroundResource(R.mipmap.icon_danmu_close);
            }
            //强制横屏一直显示弹幕按钮
            iv_open_close.setVisibility(View.VISIBLE);
            if (mMessageFragment != null && mMessageFragment.isAdded()) {
                mMessageFragment.onScreenChanged(true);
            }
            setPortraitUi(false);//UI 设置
            // FLAG_FULLSCREEN is set through both setAttributes and addFlags; portrait clears it
            // in the same two ways.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // flagOrientation 2 means the second player was enlarged: the first layout is hidden
            // and the second is stretched to the screen height. Otherwise the first layout is
            // stretched.
            if (flagOrientation == 2) {
                mPlayerLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mPlayerLayoutTwo.getLayoutParams();
                layoutParams.height = ScreenUtil.getScreenHeight(this);
                mPlayerLayoutTwo.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = mPlayerLayout.getLayoutParams();
                layoutParams.height = ScreenUtil.getScreenHeight(this);
                mPlayerLayout.setLayoutParams(layoutParams);
            }
            ViewGroup.LayoutParams layoutParams = mDynamicWatermarkLayout.getLayoutParams();
            layoutParams.height = ScreenUtil.getScreenHeight(this);
            mDynamicWatermarkLayout.setLayoutParams(layoutParams);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            llDanmu.setVisibility(View.GONE);
            iv_open_close.setVisibility(View.GONE);
            // Portrait brings back the small-window button under the same rule as onlyClickShow:
            // live video and a visible second player.
            if (mIcPlay.getVisibility() != View.VISIBLE && mPlayerLayoutTwo.getVisibility() == View.VISIBLE) {
                ivSwitchSmall.setVisibility(View.VISIBLE);
            }
            if (mMessageFragment != null && mMessageFragment.isAdded()) {
                mMessageFragment.onScreenChanged(false);
            }
            setPortraitUi(true);//UI 设置
            // Portrait heights go back to 202 dp for the player and 200 dp for the watermark
            // layer. The first layout reappears unless the small window is hiding it.
            if (flagOrientation == 2) {
                if (!isShowSmall) {
                    mPlayerLayout.setVisibility(View.VISIBLE);
                }
                ViewGroup.LayoutParams params = mPlayerLayoutTwo.getLayoutParams();
                params.height = DisplayUtil.dip2px(this, 202);
                mPlayerLayoutTwo.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams layoutParams = mPlayerLayout.getLayoutParams();
                layoutParams.height = DisplayUtil.dip2px(this, 202);
                mPlayerLayout.setLayoutParams(layoutParams);
            }
            ViewGroup.LayoutParams params = mDynamicWatermarkLayout.getLayoutParams();
            params.height = DisplayUtil.dip2px(this, 200);
            mDynamicWatermarkLayout.setLayoutParams(params);

            WindowManager.LayoutParams params2 = getWindow().getAttributes();
            params2.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params2);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        //旋转屏幕 小窗口切换适配
        setOrientationSmall();
    }

    /**
     * In landscape, back rotates to portrait for the same player instead of leaving; setPortraitUi
     * updates mIsCurPortrait once the rotation has been applied.
     */
    @Override
    public void onBackPressed() {
        if (mIsCurPortrait) {
            super.onBackPressed();
        } else {
            onClickSwitchScreen(flagOrientation);
        }
    }

    /**
     * Landscape hides the tab strip and pager and stops swiping so only the video shows; portrait
     * restores them.
     */
    public void setPortraitUi(boolean isPortrait) {
        this.mIsCurPortrait = isPortrait;
        if (mViewPager != null) {
            if (isPortrait) {
                //横屏-》》》竖屏
                mViewPager.setScroll(true);
                mLlTab.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
            } else {
                mViewPager.setScroll(false);
                mLlTab.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
            }
        }
    }

    //初始化数据
    private void getRoomInfo(boolean isPlay) {

        // The init call needs liveToken and roomId, which dsAuth sets. Only a caller asking to
        // play, which is startPlayWithUrl, gets a toast when they are missing.
        if (mUserBean == null || TextUtils.isEmpty(mUserBean.liveToken) || TextUtils.isEmpty(mUserBean.roomId)) {
            LogUtil.e(TAG, "getRoomInfo: 参数为空，不发起请求");
            if (isPlay) {
                ToastUtil.showToast(this, "参数错误，无法获取房间信息, 请重新进入");
            }
            return;
        }
        PostFormBuilder builder = UrlParams.postNormalHttpUtils().url(UrlParams.LiveApi2Url + "api/init/index/index");
        Map<String, String> map = new HashMap<>();
        map.put("token", mUserBean.liveToken);
        map.put("ds_id", mUserBean.roomId);
        PostFormBuilder formBuilder = builder.params(map);
        formBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("##### StringCallback =" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtil.d("##### StringCallback =" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    // mToken is read before the code check, so a non-200 reply still replaces it.
                    mToken = jsonObject.optString("token");
                    if ("200".equals(code)) {
                        String data = jsonObject.optString("data");
                        // The server may send pull_url as an empty string; replacing it with an
                        // empty object lets Gson build RoomInfo.pull_url instead of failing on the
                        // type mismatch.
                        if (data.contains("\"pull_url\":\"\"")) {
                            data = data.replace("\"pull_url\":\"\"", "\"pull_url\":{}");
                        }
                        // Only code 200 continues to setGetRoomInfo; other codes and network
                        // errors are logged, and the chain stops.
                        mRoomInfo = new Gson().fromJson(data, RoomInfo.class);
                        setGetRoomInfo(isPlay);
                    }

                } catch (Exception e) {
                    LogUtil.e("### StringCallback =" + e.getMessage());
                }
            }
        });
    }

    /**
     * Prepares the second player for three-screen rooms (play_style 5) from the encoded wb_flv_url
     * and hides it for other styles, then fetches the channel credentials.
     */
    private void setGetRoomInfo(boolean isPlay) {
        if ("5".equals(mRoomInfo.direct_seeding.play_style)) {//三屏显示
            mPlayURLTwo = decodeThirdScreenUrl(mRoomInfo.pull_url.wb_flv_url);
            if (!TextUtils.isEmpty(mPlayURLTwo)) {//播放器视图
                mPlayerLayoutTwo.setVisibility(View.VISIBLE);
                // The small-window button is shown on a first load (isPlay false), not when
                // startPlayWithUrl refreshes the room.
                if (!isPlay) {
                    ivSwitchSmall.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mPlayerLayoutTwo.setVisibility(View.GONE);
        }

        getRTCSign(isPlay);
    }

    /**
     * Last step of a first load: it shows the link selector, checks the blacklist, loads the
     * covers, starts the first stream when flv_url is set, starts the overlay lookups and builds
     * the tabs. It stops if the activity is closing, since these callbacks can arrive after the
     * user has left.
     */
    private void setRoomInfo() {
        //销毁情况下操作
        if (isFinishing()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        mTvSelectLink.setVisibility(View.VISIBLE);
        getIsBlack();
        Glide.with(getApplicationContext()).load(mRoomInfo.direct_seeding.pic_url).into(mIvCover);
        Glide.with(getApplicationContext()).load(mRoomInfo.direct_seeding.pic_url).into(mIvCoverTwo);
        // Rooms with play_style 3 start with webrtc pulling (pullType 2).
        if ("3".equals(mRoomInfo.direct_seeding.play_style)) {
            pullType = 2;
        }
        // An empty flv_url leaves the cover and play icon up, and a tap on the icon only shows the
        // not-started toast.
        if (TextUtils.isEmpty(mRoomInfo.pull_url.flv_url)) {
            mIvCover.setVisibility(View.VISIBLE);
            mIcPlay.setVisibility(View.VISIBLE);
        } else {
            mPlayURL = mRoomInfo.pull_url.flv_url;
            startPlay();
        }
        //查询公告
        courseDirect();
        for (RoomInfo.DsMenuBean dsMenuBean : mRoomInfo.ds_menu) {
            // Menu entries become tabs by cid: 1 is the chat, 5 is a web page from content, and 3
            // is article text from content. Other cids add no tab. Each title goes into nameStr at
            // the same index as its page.
            if (dsMenuBean.cid == 1) {
                mMessageFragment = ChatroomMessageFragment.newInstance(mRoomInfo, mToken, mUserBean);
                mMessageFragment.setRecyclerviewLayout(this, rv_message_land, tv_click_send, tvMsgTip);
                fragmentList.add(mMessageFragment);
                nameStr.add("互动聊天");
            } else if (dsMenuBean.cid == 5) {
                //嵌入style
                Bundle bundle = new Bundle();
                bundle.putString("WebUrl", dsMenuBean.content);
                WebPageFragment webPageFragment = new WebPageFragment();
                webPageFragment.setArguments(bundle);
                fragmentList.add(webPageFragment);
                nameStr.add("嵌入网页");
            } else if (dsMenuBean.cid == 3) {
                //文章内容style
                Bundle bundle = new Bundle();
                bundle.putString("WebContent", dsMenuBean.content);
                ImageTextFragment imageTextFragment = new ImageTextFragment();
                imageTextFragment.setArguments(bundle);
                fragmentList.add(imageTextFragment);
                nameStr.add("图文互动");
            }
        }
        initViewPager();
    }

    /**
     * 解码第三路播放地址
     */
    public static String decodeThirdScreenUrl(String url) {
        // Null or empty input gives an empty string, which setGetRoomInfo treats as no second
        // stream.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Each character at an even index is lowered by one code point, and odd-index characters
        // are copied. For example, code 81 at index 0 becomes 80, while the character at index 1
        // is kept. The result is then Base64-decoded.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            int temp = url.charAt(i);
            if (i % 2 == 0) {
                temp -= 1;
                stringBuilder.append((char) temp);
            } else {
                stringBuilder.append((char) temp);
            }
        }
        // new String turns the decoded bytes into text with the platform default charset.
        byte[] decode = Base64Utils.decode(String.valueOf(stringBuilder));
        return new String(decode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, including REQUEST_MEDIA_PROJECTION, to the chat fragment when
        // the chat tab exists.
        if (mMessageFragment != null) {
            mMessageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Releases the watermark, stops both players, leaves any channel through endPlay, exits the
     * chat room, logs out of NIM while a session remains, and clears mHandler. The NIM and handler
     * steps share one try block, so an exception from exitChatRoom skips the steps after it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDynamicWatermarkView != null) {
            mDynamicWatermarkView.release();
        }
        // endPlay also closes the small window and dismisses the sign dialog.
        endPlay();
        if (mLivePlayerTwo != null) {
            mLivePlayerTwo.stopPlay();
            mLivePlayerTwo = null;
        }
        try {
            if (mRoomInfo != null) {
                // Leaves the NIM chat room named by direct_seeding.chatroom_id, once room data has
                // loaded.
                NIMClient.getService(ChatRoomService.class).exitChatRoom(mRoomInfo.direct_seeding.chatroom_id);
            }
            //关闭登录账号
            if (!checkLoginState()) {
                NIMClient.getService(AuthService.class).logout();
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the screen with the same initView and initData pair that setHighPermission uses on a
     * grant.
     */
    @Override
    protected void onPermissionGranted() {
        initView();
        initData();
    }


    /**
     * Draws rlContent into a new bitmap of its current size. Bitmap.createBitmap throws for a zero
     * width or height, so this needs the layout to have been measured.
     */
    private Bitmap getScreenshotView() { // 获取视图的屏幕截图
        rlContent.setDrawingCacheEnabled(true); // 开启缓存
        Bitmap bitmap = Bitmap.createBitmap(rlContent.getWidth(), rlContent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rlContent.draw(canvas);
        rlContent.setDrawingCacheEnabled(false); // 关闭缓存
        return bitmap;
    }

    /**
     * Opens the system screen-capture consent screen. With anti-capture on, FLAG_SECURE is cleared
     * just before the intent and set again as soon as startActivityForResult returns, which is
     * before the user answers.
     */
    public void savePicture() {
        if ("true".equals(mRoomInfo.ds_bind_in_anti_screen_capture)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        try {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent intent = manager.createScreenCaptureIntent();
            startActivityForResult(intent, REQUEST_MEDIA_PROJECTION);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if ("true".equals(mRoomInfo.ds_bind_in_anti_screen_capture)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }


    /**
     * Writes the bitmap as a JPEG at quality 90 into shot_img under the app's files directory,
     * copies it into the system gallery through MediaStore, asks the media scanner to index the
     * file and shows a toast. A null bitmap does nothing, and a write or gallery failure returns
     * before the toast.
     */
    public void savePicture(Bitmap bitmap, String name) {
        Log.i("xing", "savePicture: ------------------------");
        if (bitmap == null) {
            Log.i("xing", "savePicture: ------------------图片为空------");
            return;
        }

        // The directory is created on first use; a file with the same name is written over, though
        // callers put the current time in milliseconds into the name.
        final File appDir = new File(getFilesDir().getAbsolutePath(), "shot_img");

        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        File file = new File(appDir, name);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage stores its own copy in the gallery; the file under getFilesDir stays
            // where it is.
            MediaStore.Images.Media.insertImage(getContentResolver(),file.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // 最后通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }

    public RoomInfo getmRoomInfo() {
        return mRoomInfo;
    }

    /**
     * Callers outside this class reveal the viewer-count row here and set its text through
     * setPersonNum.
     */
    public void showPersonView() {
        ll_person.setVisibility(View.VISIBLE);
    }

    public void setPersonNum(String num) {
        tvPersonNum.setText(num);
    }
}
