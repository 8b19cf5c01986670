/*
 * Runs the chat panel of a live room: a portrait message list and, once setRecyclerviewLayout
 * supplies the views, a landscape list that is refreshed from the same data after changes.
 * onCreateView builds the views, then initData reads the room, user and token from the arguments,
 * joins the IM group through SelectImUtils and applies the room's feature switches from ds_func.
 * Outgoing text goes through safeSendMessage to the comment API, and the server's reply is
 * re-broadcast over IM, while incoming IM payloads are routed by their module field in setRecvText
 * to add or delete messages and to switch mute, gifts, pictures, notices, sign-in, playback and
 * mic linking. One Handler drives the presence heartbeat (come_in, then heart at the interval the
 * server returns), delayed scrolling and notice hiding, and onDestroy clears it. Picked pictures
 * are uploaded to object storage with temporary credentials, and the resulting URL is handed to
 * the image dialog, whose onSelect sends it as a comment.
 */
package com.galdalor.chatroom.chatroom.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdalor.chatroom.R;
import com.galdalor.chatroom.chatroom.ChatroomActivity;
import com.galdalor.chatroom.chatroom.SelectImUtils;
import com.galdalor.chatroom.chatroom.bean.ChatRoomMessage;
import com.galdalor.chatroom.chatroom.bean.DeleteMessage;
import com.galdalor.chatroom.chatroom.bean.RoomInfo;
import com.galdalor.chatroom.chatroom.bean.SendLinkMsg;
import com.galdalor.chatroom.utls.DisplayUtil;
import com.galdalor.chatroom.utls.GlideImageLoader;
import com.galdalor.chatroom.utls.LogUtil;
import com.galdalor.chatroom.utls.ToastUtil;
import com.galdalor.common.UrlParams;
import com.galdalor.common.User;
import com.galdalor.common.utils.MySessionCredentialProvider;
import com.galdalor.common.utils.NoDoubleClickListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间聊天消息页
 */
public class ChatroomMessageFragment extends Fragment {

    private static final String TAG = "ckl";
    private RecyclerView mRvMessage;
    private ImageView mIvLink;
    private TextView mTvLinkTip;
    private Gson mGson = new Gson();
    /**
     * Initial message list passed to both adapters' constructors; after changes the landscape
     * adapter is reset from the portrait adapter's data with setList, so the portrait adapter's
     * data is the one the other methods read.
     */
    private List<ChatRoomMessage> mChatRoomMessages = new ArrayList<>();
    /**
     * Keys of the argument Bundle written by newInstance and read lazily by
     * ensureChatSendContextReady.
     */
    public static final String ROOM_INFO = "room_info";
    public static final String USER_INFO = "user_info";
    public static final String USER_TOKEN = "user_token";
    private RoomInfo mRoomInfo;
    private User mUser;
    private String mToken;
    private MarqueeTextView mTvNotice;

    private String ImRoomId = "";
    /**
     * Created with the fragment and set to null in onDestroy; doScrollToBottom checks for null
     * before posting.
     */
    private MyHandler mHandler = new MyHandler(this);
    private String chatroomId;
    private TextView tvMsgTip;

    /**
     * Holds the fragment only through a WeakReference, so a queued heartbeat message does not keep
     * a destroyed fragment reachable. Message what 0 is the heartbeat tick that pullHeart
     * schedules, and it runs pullHeart again only while the fragment still exists.
     */
    static class MyHandler extends Handler {
        WeakReference<ChatroomMessageFragment> mWeakReference;

        public MyHandler(ChatroomMessageFragment activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ChatroomMessageFragment activity = mWeakReference.get();
                    if (activity != null) {
                        activity.pullHeart();
                    }
                    break;
            }
        }
    }

    private ChatroomMessageAdapter mMessageAdapter;
    private LinearLayoutManager mManager;
    public static final int REQUEST_CODE_PICK_PHOTO = 101;
    private ImageView mSendImg;
    private ImageMsgDialog mImageMsgDialog;
    private EditText editTextMessage;
    /**
     * True while all-member mute is on: set from comment_on_off "0" at init and by comment_on_off
     * messages; sendMessage refuses to post while it is set.
     */
    private boolean mIsMute;
    /**
     * Gates the flower and like buttons; set by the gift module in initFunc and by
     * GIFT_CHANGE_STATUS messages.
     */
    private boolean mIsGift;
    /**
     * Decides whether the picture button is visible, applied through setImageShow.
     */
    private boolean mIsPicComment;
    /**
     * Set by the say_self module or message. With it on, sendMessage reads allHai: "1" shows the
     * comment only locally and never posts it, "2" shows it locally when the server rejects the
     * post; typeHai "1" makes AddHaiNormal also send the message over IM as my_self_hi.
     */
    private boolean mSaySelf;
    private String allHai;
    private String typeHai;
    private AlertDialog linkDialog;
    /**
     * Whether the landscape list sits at its last item; doScrollToBottom scrolls the landscape
     * list when it is true and otherwise shows the unread tip.
     */
    private boolean isBottom = true;
    /**
     * Number of received messages since the landscape list was last at its end; the scroll
     * listeners and bottom scrolls reset it to 0, and it becomes the count in the tip text.
     */
    private int mManagerLandSize = 0;
    /**
     * Set by onScreenChanged; doScrollToBottom touches the landscape list only when this is true.
     */
    private boolean mLand = false;
    private LinearLayoutManager mManagerLand;
    private RecyclerView rv_message_land;
    private ChatroomMessageLandAdapter mMessageAdapterLand;
    private TextView tv_click_send;
    public ProgressDialog progressDialog;
    /**
     * Time of the last heartbeat scheduling; a received message may trigger pullHeart only once
     * more than 60 seconds have passed since this value.
     */
    private long currentTimeMillis = 0;
    /**
     * Set when joining the IM group fails, so received messages can trigger heartbeats even for
     * im_type "2"; cleared when the server turns the heartbeat switch off.
     */
    private boolean isFailHeart = false;
    private SelectImUtils selectImUtils;
    /**
     * Makes initSendRuntimeIfNeeded run its setup once, after the arguments and views are ready.
     */
    private boolean mSendRuntimeInited = false;

    /**
     * Paths that append sent or received messages drop index 0 when the size already exceeds 200,
     * so those paths keep the list at no more than 201 entries.
     */
    private static final int MESSAGE_CAPACITY = 200;

    /**
     * Hands each received group text to setRecvText, the same handling that SelectImUtils'
     * onRecvGroupTextMessage callback uses.
     */
    V2TIMSimpleMsgListener simpleMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            setRecvText(text);
        }
    };


    /**
     * Stores the inputs only in the argument Bundle; the fields are filled from it later by
     * ensureChatSendContextReady, which also survives recreation because arguments are restored.
     */
    public static ChatroomMessageFragment newInstance(RoomInfo roomInfo, String token, User user) {

        Bundle args = new Bundle();
        args.putSerializable(ROOM_INFO, roomInfo);
        args.putSerializable(USER_INFO, user);
        args.putString(USER_TOKEN, token);
        ChatroomMessageFragment fragment = new ChatroomMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the landscape views that the activity owns: a danmu input dialog behind tv_click_send,
     * a second adapter over the same messages, and a scroll listener that keeps isBottom and the
     * unread tip current. Until this runs mMessageAdapterLand is null and every refresh of it is
     * skipped.
     */
    public void setRecyclerviewLayout(ChatroomActivity chatroomActivity, RecyclerView rv_message_land, TextView tv_click_send, TextView tvMsgTip) {
        this.rv_message_land = rv_message_land;
        this.tv_click_send = tv_click_send;
        this.tvMsgTip = tvMsgTip;
        DanmuInputDialog danmuInputDialog = new DanmuInputDialog(chatroomActivity, R.style.tfchatroom_CustomDialog, "");
        danmuInputDialog.setOnInputListener(new DanmuInputDialog.OnInputClickListener() {
            @Override
            public void onSendClick(String strInput) {
                if (TextUtils.isEmpty(strInput)) {
                    return;
                }
                // A false result means the room, user, token or IM helper is not ready yet, so
                // nothing was sent.
                if (!safeSendMessage(strInput, null)) {
                    ToastUtil.showToast(getActivity(), "聊天初始化中，请稍后重试");
                }
                // Clears the portrait input as well, since both inputs send through the same path.
                if (editTextMessage != null) {
                    editTextMessage.setText("");
                }
            }
        });
        tv_click_send.setOnClickListener(v -> {
            danmuInputDialog.show();
        });
        mManagerLand = new LinearLayoutManager(chatroomActivity);

        rv_message_land.setLayoutManager(mManagerLand);
        mMessageAdapterLand = new ChatroomMessageLandAdapter(chatroomActivity, mChatRoomMessages);
        rv_message_land.setAdapter(mMessageAdapterLand);
        rv_message_land.setItemAnimator(null);
        rv_message_land.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(1) false means the list cannot move further down, so it
                    // is at the end: the unread count resets and the tip hides.
                    if (!rv_message_land.canScrollVertically(1)) {
                        mManagerLandSize = 0;
                        tvMsgTip.setVisibility(View.GONE);
                        isBottom = true;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                // With 30 items, a last visible position of 29 counts as bottom; 27 sets isBottom
                // false, so new messages show the tip instead of scrolling.
                if (lastVisibleItemPosition == itemCount - 1) {
                    mManagerLandSize = 0;
                    tvMsgTip.setVisibility(View.GONE);
                    isBottom = true;
                } else {
                    isBottom = false;
                }
            }
        });
        tvMsgTip.setOnClickListener(v -> {
            doScrollToBottom(true);
        });
    }

    /**
     * Switching to landscape jumps to the end and clears the tip; nothing happens before
     * setRecyclerviewLayout has created mManagerLand.
     */
    public void onScreenChanged(boolean isLand) {
        mLand = isLand;
        if (isLand) {
            if (mManagerLand != null) {
                isBottom = true;
                doScrollToBottom(true);
            }
        }
    }

    /**
     * The order matters: initView must run before initData, because initSendRuntimeIfNeeded
     * returns early while mSendImg, mMessageAdapter or editTextMessage is still null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_message, container, false);
        initPicSet();
        initView(view);
        initData();
        return view;
    }

    /**
     * If the arguments are incomplete here, setup is postponed and retried by the first
     * safeSendMessage.
     */
    private void initData() {
        ensureChatSendContextReady();
        initSendRuntimeIfNeeded();
    }

    /**
     * 图片选择
     */
    private void initPicSet() {
        // Sets up the shared ImagePicker singleton for a single picture without cropping; the
        // focus and output sizes only matter when cropping is on.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);
    }

    private void initView(View view) {
        mSendImg = view.findViewById(R.id.buttonMoreFuntionInText);

        mRvMessage = view.findViewById(R.id.rv_message);
        mIvLink = view.findViewById(R.id.iv_img);
        mTvLinkTip = view.findViewById(R.id.tv_link_tip);
        mTvNotice = view.findViewById(R.id.tv_notice);
        TextView send = view.findViewById(R.id.buttonSendMessage);
        ImageView gift = view.findViewById(R.id.emoji_button);
        ImageView like = view.findViewById(R.id.add_button);
        editTextMessage = view.findViewById(R.id.editTextMessage);
        // The link button refuses while the activity has no play URL, and otherwise toggles: with
        // a link active it sends refuseLink, else it asks to join with startLink.
        mIvLink.setOnClickListener(v -> {
            if (getActivity() instanceof ChatroomActivity) {
                if (TextUtils.isEmpty(((ChatroomActivity) getActivity()).mPlayURL)) {
                    ToastUtil.showToast(getActivity(), "直播尚未开始");
                    return;
                }
                boolean start_link = ((ChatroomActivity) getActivity()).mStartLink;
                if (start_link) {
                    refuseLink();
                } else {
                    startLink();
                }

            }

        });
        send.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only space characters are removed for this check, so input made only of spaces
                // is ignored.
                if (TextUtils.isEmpty(editTextMessage.getText().toString().replace(" ", ""))) {
                    return;
                }
                // The input is cleared even when the send was refused for being not ready.
                if (!safeSendMessage(editTextMessage.getText().toString(), null)) {
                    ToastUtil.showToast(getActivity(), "聊天初始化中，请稍后重试");
                }
                editTextMessage.setText("");
            }
        });
        // The flower and like buttons send a fixed HTML snippet as the comment text and only work
        // while mIsGift is true.
        gift.setOnClickListener(v -> {
            if (!mIsGift) {
                ToastUtils.showShort("点赞送花功能已关闭");
                return;
            }
            if (!safeSendMessage("<span>送给老师的鲜花</span><img style='width:20px;vertical-align: bottom;' src='https://static.example/web/wx-user/flower/ico_songhua_new.png'/>", null)) {
                ToastUtil.showToast(getActivity(), "聊天初始化中，请稍后重试");
            }
        });
        like.setOnClickListener(v -> {
            if (!mIsGift) {
                ToastUtils.showShort("点赞送花功能已关闭");
                return;
            }
            if (!safeSendMessage("<span>给老师点个赞</span><img style='width:20px;vertical-align: bottom;' src='https://static.example/web/wx-user/flower/ico_dianzan_new.png'/>", null)) {
                ToastUtil.showToast(getActivity(), "聊天初始化中，请稍后重试");
            }
        });
        // Image flow: onValueClick opens the picker for REQUEST_CODE_PICK_PHOTO, onActivityResult
        // uploads the pick, the upload calls selectPic on this same dialog, and onSelect then
        // sends the text with the picture URL.
        mSendImg.setOnClickListener(v -> {
            mImageMsgDialog = new ImageMsgDialog(getActivity(), new ImageMsgDialog.OnSelectImgClickListener() {
                @Override
                public void onValueClick(int value) {
                    Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
                }

                @Override
                public void onSelect(String value, String img_url) {
                    if (!safeSendMessage(value, img_url)) {
                        ToastUtil.showToast(getActivity(), "聊天初始化中，请稍后重试");
                    }
                }
            });
            mImageMsgDialog.show();
        });
        mManager = new LinearLayoutManager(getActivity());
        mRvMessage.setLayoutManager(mManager);
        mMessageAdapter = new ChatroomMessageAdapter(getActivity(), mChatRoomMessages);
        mRvMessage.setAdapter(mMessageAdapter);
        mRvMessage.setItemAnimator(null);
        // Returning false leaves the touch to the RecyclerView, so scrolling still works after the
        // keyboard is hidden.
        mRvMessage.setOnTouchListener((v, event) -> {
            // 隐藏虚拟键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editTextMessage.getWindowToken(), 0);
            return false;
        });
        // Shown by uploadImg and dismissed by the upload callbacks on success or failure.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Stores the room and token, builds SelectImUtils with a listener for join, send and receive
     * events, and starts it with setImSucee; everything later in the chat depends on these
     * callbacks.
     */
    private void getImSign(String token, RoomInfo roomInfo) {
        ImRoomId = roomInfo.direct_seeding.room_id;
        chatroomId = roomInfo.direct_seeding.chatroom_id;
        this.mRoomInfo = roomInfo;
        this.mToken = token;
        selectImUtils = new SelectImUtils(roomInfo, mUser);
        selectImUtils.setImChatroomListener(new SelectImUtils.IMChatroomListener() {
            @Override
            public void joinGroupSuccess() {
                // After a successful join: start receiving, load the history, then start the
                // heartbeat if the IM type asks for it.
                selectImUtils.setImRecv();
                listsForStudent();//获取历史消息
                getHeartMode();
            }

            @Override
            public void joinGroupFail(String code) {
                ToastUtil.showToast(getActivity(), "加入聊天群组失败,请重新进入: " + code);
                // A failed join still starts come_in, and isFailHeart lets received messages
                // trigger extra heartbeats.
                isFailHeart = true;
                comeIn();
            }

            @Override
            public void sendGroupTextSuccess(String s, int isAdd) {
                // isAdd is 1 only for the echo that sendMessage sends after the comment API
                // accepts a post; link signals and private copies go through setImMessage with 0
                // and are not appended here.
                if (1 == isAdd) {

                    LogUtil.d("##### StringCallback =" + s);
                    ChatRoomMessage chatRoomMessage = mGson.fromJson(s, ChatRoomMessage.class);
                    List<ChatRoomMessage> data = mMessageAdapter.getData();
                    if (!data.contains(chatRoomMessage)) {
                        if (mMessageAdapter.getData().size() > MESSAGE_CAPACITY) {
                            mMessageAdapter.remove(0);
                        }
                        mMessageAdapter.addData(chatRoomMessage);
                        // The user's own message forces the landscape list to the end as well.
                        isBottom = true;
                        if (mMessageAdapterLand != null) {
                            mMessageAdapterLand.setList(mMessageAdapter.getData());
                        }
                        doScrollToBottom(true);
                    }
                }
            }

            @Override
            public void onRecvGroupTextMessage(String s) {
                setRecvText(s);
                // Message-driven heartbeat: with currentTimeMillis at 1,000,000, a message at
                // 1,045,000 ms does nothing (45 s), while one at 1,061,000 ms calls pullHeart and
                // moves the mark.
                if ((roomInfo.direct_seeding.im_type != null && !"2".equals(roomInfo.direct_seeding.im_type)) || isFailHeart) {
                    long l = System.currentTimeMillis();
                    if (l - currentTimeMillis > 60 * 1000) {
                        currentTimeMillis = l;
                        pullHeart();
                    }
                }
            }

            @Override
            public void onRecvNumMessage(String num) {
                // The online count from IM is shown by the activity.
                if (getActivity() instanceof ChatroomActivity) {
                    ((ChatroomActivity) getActivity()).setPersonNum(num);
                }
            }

            @Override
            public void sendGroupTextFail() {
            }
        });
        selectImUtils.setImSucee();
    }

    /**
     * Applies the room's ds_func switches: hot shows the person view, notice shows the notice bar,
     * gift, pic_comment and say_self set their flags; other modules are ignored.
     */
    private void initFunc() {
        String noticeParams = "";
        try {
            if (mRoomInfo.ds_func != null && mRoomInfo.ds_func.size() > 0) {
                List<RoomInfo.DsFuncBean> ds_func = mRoomInfo.ds_func;
                for (RoomInfo.DsFuncBean dsFuncBean : ds_func) {

                    String module = dsFuncBean.module;
                    if ("hot".equals(module) && "yes".equals(dsFuncBean.enabled)) {
                        if (getActivity() instanceof ChatroomActivity) {
                            ((ChatroomActivity) getActivity()).showPersonView();
                        }
                    }
                    if ("notice".equals(module)) {
                        if ("yes".equals(dsFuncBean.enabled)) {
                            // params is turned back into text with toString and parsed by Gson; if
                            // that throws, the catch below re-parses the same text by hand.
                            noticeParams = dsFuncBean.params.toString();
                            ChatRoomMessage.ParamsBean paramsBean = new Gson().fromJson(noticeParams, ChatRoomMessage.ParamsBean.class);
                            setNotice(paramsBean.content, paramsBean.time);
                        }
                    }
                    if ("gift".equals(module)) {
                        if ("yes".equals(dsFuncBean.enabled)) {
                            mIsGift = true;
                        } else {
                            mIsGift = false;
                        }
                    }
                    if ("pic_comment".equals(module)) {
                        if ("yes".equals(dsFuncBean.enabled)) {
                            mIsPicComment = true;
                        } else {
                            mIsPicComment = false;
                        }
                        // Updates the picture button at once, so it needs initView to have run.
                        setImageShow();
                    }
                    if ("say_self".equals(module)) {
                        if ("yes".equals(dsFuncBean.enabled)) {
                            mSaySelf = true;
                            try {
                                // If the params cannot be parsed, mSaySelf stays true and allHai
                                // and typeHai keep their earlier values.
                                JSONObject jsonObject = new JSONObject(dsFuncBean.params.toString());
                                allHai = jsonObject.optString("all");
                                typeHai = jsonObject.optString("type");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            mSaySelf = false;
                        }

                    }
                }
            }
        } catch (Exception e) {
            // The catch covers the whole loop, so modules after a failing one are not applied. The
            // fallback reads map-style text: "{content=Hi there, time=10.0}" loses its whitespace
            // and braces to "content=Hithere,time=10.0", splits on the comma and the equals signs,
            // and calls setNotice("Hithere", 10.0).
            try {

                if (!TextUtils.isEmpty(noticeParams)) {
                    String s = replaceBlank(noticeParams);
                    String s1 = s.replaceAll("\\}", "");
                    String s2 = s1.replaceAll("\\{", "");
                    String[] split = s2.split(",");
                    String s3 = split[0];
                    String s4 = split[1];
                    String[] split1 = s3.split("=");
                    String[] split2 = s4.split("=");
                    setNotice(split1[1], Double.parseDouble(split2[1]));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * GONE also removes the button's space from the layout.
     */
    private void setImageShow() {
        mSendImg.setVisibility(mIsPicComment ? View.VISIBLE : View.GONE);
    }

    /**
     * @return 去除所有空格字符的字符串
     */
    public static String replaceBlank(String info) {
        String dest = "";
        if (info != null) {
            // Because \s* also matches empty runs, replaceAll removes every whitespace character:
            // "a b\tc" becomes "abc", and null gives an empty string.
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(info);
            dest = m.replaceAll("");

        }
        return dest;
    }

    /**
     * Shows a comment locally without the server. _id and key join the user id, "_comment_" and
     * the current milliseconds, e.g. user "42" at 123456 ms gives "42_comment_123456".
     */
    private void AddHaiNormal(String content, String img_url) {
        long time = System.currentTimeMillis();
        ChatRoomMessage chatRoomMessage = new ChatRoomMessage();
        chatRoomMessage.fans_id = mUser.user_id;
        chatRoomMessage.create_time = getStrTime(time);
        chatRoomMessage.module = "text_comment";
        chatRoomMessage.header = mUser.icon;
        chatRoomMessage._id = mUser.user_id + "_comment_" + System.currentTimeMillis();
        chatRoomMessage.key = mUser.user_id + "_comment_" + System.currentTimeMillis();
        chatRoomMessage.nick = mUser.nick_name;
        chatRoomMessage.pic_url = img_url;
        chatRoomMessage.content = content;
        List<ChatRoomMessage> data = mMessageAdapter.getData();
        // contains relies on ChatRoomMessage's own equality, which decides what counts as a
        // duplicate.
        if (!data.contains(chatRoomMessage)) {
            if (mMessageAdapter.getData().size() > MESSAGE_CAPACITY) {
                mMessageAdapter.remove(0);
            }
            mMessageAdapter.addData(chatRoomMessage);
            if (mMessageAdapterLand != null) {
                mMessageAdapterLand.setList(mMessageAdapter.getData());
            }
            doScrollToBottom(true);
        }
        // The same object is re-labelled my_self_hi and sent over IM with isAdd 0, so it is not
        // appended here a second time.
        if ("1".equals(typeHai)) {//私海只自己可见
            chatRoomMessage.module = "my_self_hi";
            setImMessage(mGson.toJson(chatRoomMessage), "");
        }
    }

    /**
     * startLink, sureLink and refuseLink send the same SendLinkMsg shape and differ only in module
     * and in the text passed to setImMessage; msgid is the send time in milliseconds.
     */
    private void startLink() {
        long time = System.currentTimeMillis();
        SendLinkMsg chatRoomMessage = new SendLinkMsg();
        chatRoomMessage.fans_id = mUser.user_id;
        chatRoomMessage.msgid = time;
        chatRoomMessage.time = getStrTime(time);
        chatRoomMessage.module = "applyLink";
        chatRoomMessage.header_url = mUser.icon;
        chatRoomMessage.nick = mUser.nick_name;
        setImMessage(mGson.toJson(chatRoomMessage), "举手中");
    }

    private void sureLink() {
        long time = System.currentTimeMillis();
        SendLinkMsg chatRoomMessage = new SendLinkMsg();
        chatRoomMessage.fans_id = mUser.user_id;
        chatRoomMessage.msgid = time;
        chatRoomMessage.time = getStrTime(time);
        chatRoomMessage.module = "sureLink";
        chatRoomMessage.header_url = mUser.icon;
        chatRoomMessage.nick = mUser.nick_name;
        setImMessage(mGson.toJson(chatRoomMessage), "确认连麦");
    }

    private void refuseLink() {
        long time = System.currentTimeMillis();
        SendLinkMsg chatRoomMessage = new SendLinkMsg();
        chatRoomMessage.fans_id = mUser.user_id;
        chatRoomMessage.msgid = time;
        chatRoomMessage.time = getStrTime(time);
        chatRoomMessage.module = "refuseLink";
        chatRoomMessage.header_url = mUser.icon;
        chatRoomMessage.nick = mUser.nick_name;
        setImMessage(mGson.toJson(chatRoomMessage), "下麦中");
        // Leaving the link also ends it in the activity and resets the button text and icon.
        if (getActivity() instanceof ChatroomActivity) {
            ((ChatroomActivity) getActivity()).EndLink();
            mTvLinkTip.setText("连麦互动");
            mIvLink.setImageResource(R.mipmap.chatroom_mai);
        }
    }

    /**
     * Uses a fixed UTC+8 zone, so the result ignores the device's time zone; midnight UTC formats
     * with a time of 08:00:00.
     */
    private String getStrTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return format.format(new Date(time));
    }

    /**
     * Sends with isAdd 0, so sendGroupTextSuccess does not add these payloads to the list.
     */
    private void setImMessage(String content, String strError) {
        selectImUtils.setImMessage(content, strError, 0);
    }

    /**
     * Posts 200 ms later so that adapter changes are laid out first. isSend true forces the
     * landscape list to the end; false scrolls it only when isBottom, else shows the unread tip.
     */
    private void doScrollToBottom(boolean isSend) {
        if (mHandler != null) {
            mHandler.postDelayed(() -> {
                // An offset of -10000 moves the last item far up, so the portrait list ends at the
                // bottom of that item.
                mManager.scrollToPositionWithOffset(
                        mMessageAdapter.getData().size() - 1, -10000);
                if (!mLand) return;
                if (isBottom || isSend) {
                    mManagerLand.scrollToPositionWithOffset(mMessageAdapterLand.getData().size() - 1, 0);
                    mManagerLandSize = 0;
                    tvMsgTip.setVisibility(View.GONE);
                } else {
                    if (mManagerLandSize > 0) {
                        // For example, three messages arriving while scrolled up show "3条新消息".
                        tvMsgTip.setText(mManagerLandSize + "条新消息");
                        tvMsgTip.setVisibility(View.VISIBLE);
                    } else {
                        tvMsgTip.setVisibility(View.GONE);
                    }

                }
            }, 200);
        }
    }

    /**
     * Used after the history loads: first scrolls the last item to the top, then 200 ms later,
     * when its height is known, offsets by minus that height so the list settles at its end.
     */
    private void doScrollToBottom(int type) {
        mManager.scrollToPositionWithOffset(
                mMessageAdapter.getData().size() - 1, 0);
        if (mHandler != null) {
            mHandler.postDelayed(() -> {
                int height = -10000;
                View childAt = mManager.findViewByPosition(
                        mMessageAdapter.getData().size() - 1);
                if (childAt != null) {
                    // A view height of 120 px gives an offset of -120; if the item is not laid
                    // out, -10000 is used.
                    height = 0 - childAt.getHeight();
                }
                mManager.scrollToPositionWithOffset(
                        mMessageAdapter.getData().size() - 1, height);
            }, 200);
        }
    }

    /**
     * Loads the last 50 comments once after joining the group; users flagged isError skip it.
     */
    private void listsForStudent() {
        if (mUser.isError) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("token", mToken);
        param.put("ds_id", mUser.roomId);
        param.put("page_nums", "50");
        param.put("order", "0");
        param.put("_id", "0");
        PostFormBuilder postFormBuilder = UrlParams.postNormalHttpUtils().url(UrlParams.LiveApi2Url + "api/comment/index/listsForStudent");
        postFormBuilder
                .params(param)
                .build()
                .execute(new StringCallback() {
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
                            String data = jsonObject.optString("data");
                            if ("200".equals(code)) {
                                List<ChatRoomMessage> list = mGson.fromJson(data, new TypeToken<List<ChatRoomMessage>>() {
                                }.getType());
                                // Reversed before display, so the item the server sends first ends
                                // up last, next to the bottom where new messages arrive.
                                Collections.reverse(list);
                                if (list != null && list.size() > 0) {
                                    // setList replaces the whole list, including anything already
                                    // shown.
                                    mMessageAdapter.setList(list);
                                    if (mMessageAdapterLand != null) {
                                        mMessageAdapterLand.setList(mMessageAdapter.getData());
                                    }
                                    doScrollToBottom(0);

                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e("### StringCallback =" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 通知服务端进入直播间，请求成功30秒后开始上报心跳
     */
    private void comeIn() {
        // Announces entry for the heartbeat loop; users flagged isError are skipped.
        if (mUser.isError) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("token", mToken);
        param.put("ds_id", mUser.roomId);
        param.put("fans_id", mUser.user_id);
        param.put("channel_ds_code", mUser.channel_id);
        param.put("terminal_type", "6");
        PostFormBuilder postFormBuilder = UrlParams.postNormalHttpUtils().url(UrlParams.UserDataUrl + "app/index/come_in");
        postFormBuilder
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("##### StringCallback =" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtil.d("##### StringCallback =" + response);
                            // The response body is not checked: any answer starts the first
                            // heartbeat 30 s later, while a network error starts none.
                            mHandler.postDelayed(() -> {
                                pullHeart();
                            }, 30000);
                        } catch (Exception e) {
                            LogUtil.e("### StringCallback =" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 上报学生心跳，按服务端返回的间隔继续上报
     */
    private void pullHeart() {
        // Sends one heartbeat and, while the server keeps heartSwitch on, reschedules itself
        // through MyHandler's what 0 message.
        if (mUser.isError) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("token", mToken);
        param.put("ds_id", mUser.roomId);
        param.put("fans_id", mUser.user_id);
        param.put("channel_ds_code", mUser.channel_id);
        param.put("terminal_type", "6");
        PostFormBuilder postFormBuilder = UrlParams.postNormalHttpUtils().url(UrlParams.UserDataUrl + "app/index/heart");
        postFormBuilder
                .params(param)
                .build()
                .execute(new StringCallback() {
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
                            // Codes "200" and "2000" are both accepted; any other code ends the
                            // loop without rescheduling.
                            if ("200".equals(code) || "2000".equals(code)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                boolean heartSwitch = data.optBoolean("heartSwitch");
                                // The server can stop the loop this way, which also ends the
                                // message-triggered heartbeats that follow a failed join.
                                if (!heartSwitch) {
                                    isFailHeart = false;
                                    return;
                                }
                                int interval = jsonObject.optJSONObject("data").optInt("interval");
                                Message message = new Message();
                                message.what = 0;
                                // interval is in seconds: 30 gives 30000 ms, while a missing
                                // interval reads as 0 and sends the next heartbeat at once.
                                mHandler.sendMessageDelayed(message, interval * 1000);
                                // Marks this time so onRecvGroupTextMessage waits 60 s before
                                // adding its own heartbeat.
                                currentTimeMillis = System.currentTimeMillis();
                            }
                        } catch (Exception e) {
                            LogUtil.e("### StringCallback =" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Only a non-null im_type other than "2" starts the come_in heartbeat after joining; otherwise
     * none starts here.
     */
    private void getHeartMode() {
        if (mRoomInfo.direct_seeding.im_type != null && !"2".equals(mRoomInfo.direct_seeding.im_type)) {
            comeIn();
        }
    }

    /**
     * Returns true when the NIM client is logged out, kicked (by the server or by another client)
     * or rejected for a wrong password, i.e. when it would need a fresh login.
     */
    public boolean checkLoginState() {
        StatusCode status = NIMClient.getStatus();
        LogUtil.d(TAG, "checkLoginState : " + status.getValue());
        switch (status) {
            case UNLOGIN:
            case KICKOUT:
            case KICK_BY_OTHER_CLIENT:
            case PWD_ERROR:
                return true;
            default:
                return false;
        }
    }

    /**
     * Routes one raw IM payload by its module field. Any exception, from JSON, parsing or a
     * missing field, is caught at the end and the payload is dropped.
     */
    private void setRecvText(String recent) {
        LogUtil.d("onRecvGroupTextMessage", recent);
        try {
            String module = new JSONObject(recent).optString("module");
            if ("delete_comment".equals(module)) {
                DeleteMessage deleteMessage = mGson.fromJson(recent, DeleteMessage.class);
                if (deleteMessage == null || TextUtils.isEmpty(deleteMessage.module)) {
                    return;
                }
                List<ChatRoomMessage> data = mMessageAdapter.getData();
                // Iterating from the end keeps unvisited indexes valid after remove; the inner
                // break stops at the first id matching the item just removed.
                for (int i = data.size() - 1; i >= 0; i--) {
                    for (String s : deleteMessage._id) {
                        if (s.equals(data.get(i)._id)) {
                            mMessageAdapter.remove(i);
                            break;
                        }
                    }
                }
                if (mMessageAdapterLand != null) {
                    mMessageAdapterLand.setList(mMessageAdapter.getData());
                }
                return;
            }
            ChatRoomMessage chatRoomMessage = mGson.fromJson(recent, ChatRoomMessage.class);
            if (chatRoomMessage == null || TextUtils.isEmpty(chatRoomMessage.module)) {
                return;
            }

            switch (chatRoomMessage.module) {
                case "my_self_hi"://私海
                    // Private messages appear only for the user named in to_fans_id.
                    if (chatRoomMessage.to_fans_id.equals(mUser.user_id)) {
                        List<ChatRoomMessage> data = mMessageAdapter.getData();
                        if (!data.contains(chatRoomMessage)) {
                            if (data.size() > MESSAGE_CAPACITY) {
                                mMessageAdapter.removeAt(0);
                            }
                            mMessageAdapter.addData(chatRoomMessage);
                            mManagerLandSize++;
                            if (mMessageAdapterLand != null) {
                                mMessageAdapterLand.setList(mMessageAdapter.getData());
                            }
                            doScrollToBottom(false);
                        }
                    }
                    break;
                case "text_comment":
                case "teacher_reply_comment": {
                    // Teacher replies are shown only to the student they answer.
                    if ("teacher_reply_comment".equals(chatRoomMessage.module)) {
                        if (!mUser.user_id.equals(chatRoomMessage.to_fans_id)) {
                            return;
                        }
                    }
                    // 绑定房间且消息独立时，过滤其他房间的消息
                    if (!TextUtils.isEmpty(mRoomInfo.direct_seeding.bind) && "true".equals(mRoomInfo.ds_bind_in_one_room)
                            && "true".equals(mRoomInfo.ds_bind_in_one_room_alone_message)
                            && !"3".equals(chatRoomMessage.terminal_type)
                            && !mRoomInfo.direct_seeding.ds_id.equals(chatRoomMessage.ds_id)
                            && (!"1".equals(chatRoomMessage.bind) || !"4".equals(chatRoomMessage.terminal_type))) {
                        // Example: bound room with both flags "true", message terminal_type "6",
                        // other ds_id, bind "0": dropped; with bind "1" and terminal_type "4":
                        // kept; terminal_type "3" is always kept.
                        return;
                    }
                    // The user's own comments are skipped here because the echo through
                    // sendGroupTextSuccess already added them.
                    if (mUser.user_id.equals(chatRoomMessage.fans_id))
                        return;
                    List<ChatRoomMessage> data = mMessageAdapter.getData();
                    if (!data.contains(chatRoomMessage)) {
                        if (data.size() > MESSAGE_CAPACITY) {
                            mMessageAdapter.removeAt(0);
                        }
                        mMessageAdapter.addData(chatRoomMessage);
                        // Counts the message as unread for the landscape tip until the list
                        // reaches its end.
                        mManagerLandSize++;
                        if (mMessageAdapterLand != null) {
                            mMessageAdapterLand.setList(mMessageAdapter.getData());
                        }
                        doScrollToBottom(false);
                    }
                    break;
                }
                case "ds_sign"://签到
                    if ("1".equals(chatRoomMessage.status)) {
                        // A non-numeric effective value throws, the outer catch drops the message,
                        // and no sign-in dialog appears.
                        int effective = Integer.parseInt(chatRoomMessage.effective);
                        if (getActivity() instanceof ChatroomActivity) {
                            ((ChatroomActivity) getActivity()).showSignDialog(chatRoomMessage.id, chatRoomMessage.title, chatRoomMessage.sign_reminder, effective);
                        }

                    }
                    break;
                case "ds_start":
                    if (getActivity() instanceof ChatroomActivity) {
                        // Playback starts 2 s after the start message; the activity is read again
                        // when the delay ends.
                        mHandler.postDelayed(() -> {
                            ((ChatroomActivity) getActivity()).startPlayWithUrl(chatRoomMessage.pull_url);
                        }, 2000);
                    }

                    break;
                case "ds_end":
                    if (getActivity() instanceof ChatroomActivity) {
                        ((ChatroomActivity) getActivity()).endPlay();
                    }

                    break;
                case "agreeLink":
                    // content carries the user id of the invited student.
                    if (chatRoomMessage.content.equals(mUser.user_id)) {
                        teacherLink();
                    }
                    break;
                case "linkDown":
                    if (chatRoomMessage.content.equals(mUser.user_id)) {
                        // Closes a pending invitation dialog before ending the link.
                        if (linkDialog != null && linkDialog.isShowing()) {
                            linkDialog.dismiss();
                        }
                        if (getActivity() instanceof ChatroomActivity) {
                            ((ChatroomActivity) getActivity()).EndLink();
                            mTvLinkTip.setText("连麦互动");
                            mIvLink.setImageResource(R.mipmap.chatroom_mai);
                        }
                    }
                    break;
                case "notice"://更新公告
                    if ("yes".equals(chatRoomMessage.status)) {
                        if (chatRoomMessage.params != null) {
                            ChatRoomMessage.ParamsBean paramsBean = new Gson().fromJson(chatRoomMessage.params.toString(), ChatRoomMessage.ParamsBean.class);
                            setNotice(paramsBean.content, paramsBean.time);
                        }
                    } else {
                        // Any status other than "yes" hides the notice bar.
                        mTvNotice.setVisibility(View.GONE);
                    }
                    break;
                case "comment_on_off"://全员禁言
                    // Status "0" means mute is on, matching the comment_on_off check made at init.
                    mIsMute = "0".equals(chatRoomMessage.status);
                    ToastUtil.showToast(getActivity(), mIsMute ? "开启全员禁言" : "关闭全员禁言");
                    editTextMessage.setHint(mIsMute ? "禁言中..." : "说点什么...");
                    break;
                case "GIFT_CHANGE_STATUS"://点赞送花
                    mIsGift = "yes".equals(chatRoomMessage.status);
                    ToastUtil.showToast(getActivity(), mIsGift ? "开启点赞送花" : "关闭点赞送花");
                    break;
                case "pic_comment"://图片评论开关
                    mIsPicComment = "yes".equals(chatRoomMessage.status);
                    setImageShow();
                    break;
                case "PERSON_KICK_OUT"://踢到房间外
                    if (mUser.user_id.equals(chatRoomMessage.fans_id)) {
                        ToastUtil.showToast(getActivity(), "已被老师踢出房间");
                        // Closing the activity ends the session for the removed user; the
                        // blacklist case below does the same for each id in fans_id_list.
                        getActivity().finish();
                    }
                    break;
                case "PERSON_IN_BLACK"://拉入黑名单
                    if (chatRoomMessage.fans_id_list.contains(mUser.user_id)) {
                        ToastUtil.showToast(getActivity(), "已被老师拉入黑名单");
                        getActivity().finish();
                    }
                    break;
                case "say_self":
                    // params is optional; without it allHai and typeHai keep their earlier values.
                    mSaySelf = "yes".equals(chatRoomMessage.status);
                    if (chatRoomMessage.params != null) {
                        JSONObject jsonObject = new JSONObject(chatRoomMessage.params.toString());
                        allHai = jsonObject.optString("all");
                        typeHai = jsonObject.optString("type");
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNotice(String content, double time) {
        mTvNotice.setVisibility(View.VISIBLE);
        mTvNotice.setText("公告: " + content);
        // Only content longer than 18 characters scrolls; the prefix is not counted.
        if (content.length() > 18) {
            mTvNotice.setScroll(true);
        } else {
            mTvNotice.setScroll(false);
        }
        mTvNotice.setTextColor(Color.WHITE);
        int textSize = 14;
        int dip2px = DisplayUtil.dip2px(getActivity(), textSize);
        mTvNotice.setTextSize(dip2px);
        // Removing the earlier hide callback means the newest notice's duration wins.
        mHandler.removeCallbacks(mRunnable);
        // time is in seconds: 10 hides after 10000 ms, 0.5 after 500 ms, and a negative value
        // keeps the notice shown.
        if (!(time < 0)) {//-1则不关闭
            mHandler.postDelayed(mRunnable, (long) (time * 1000));
        }
        List<ChatRoomMessage> data = mMessageAdapter.getData();
        boolean flag = false;
        // A notice entry is added to the chat only once for each distinct content.
        for (ChatRoomMessage chatRoomMessage : data) {
            if ("notice".equals(chatRoomMessage.module) && chatRoomMessage.content.equals(content)) {
                flag = true;
            }
        }
        if (!flag) {
            ChatRoomMessage chatRoomMessage = new ChatRoomMessage();
            chatRoomMessage.content = content;
            chatRoomMessage.module = "notice";
            mMessageAdapter.addData(chatRoomMessage);
            // Reads the landscape layout manager to decide isBottom, so it must run after
            // setRecyclerviewLayout.
            int findLastVisibleItemPosition = mManagerLand.findLastVisibleItemPosition();
            int itemCount = mManagerLand.getItemCount();
            if (findLastVisibleItemPosition == itemCount - 1) {
                isBottom = true;
                mManagerLandSize = 0;
            } else {
                isBottom = false;
            }
            if (mMessageAdapterLand != null) {
                mMessageAdapterLand.setList(mMessageAdapter.getData());
            }
        }
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mTvNotice.setVisibility(View.GONE);
        }
    };


    /**
     * The confirm button answers with sureLink and starts the link in the activity; cancel just
     * closes the dialog without replying.
     */
    public void teacherLink() {
        linkDialog = new AlertDialog.Builder(getActivity())
                .setTitle("老师邀请连麦?")
                .setPositiveButton("确认", (dialog, which) -> {
                    sureLink();
                    if (getActivity() instanceof ChatroomActivity) {
                        ((ChatroomActivity) getActivity()).startLink();
                        mTvLinkTip.setText("正在连麦");
                    }

                    dialog.dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).create();
        linkDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes from 1001 to 1007 are handled; other results, including a cancelled
        // pick, are ignored.
        if (resultCode >= 1001 && resultCode <= 1007) {
            if (data != null) {
                // Only the first picked image is uploaded, which matches the picker's limit of
                // one.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images.size() > 0) {
                    File file = new File(images.get(0).path);
                    uploadImg(file);
                }
            } else {
                ToastUtil.showToast(getActivity(), R.string.c_photo_album_failed);
            }
        }


    }


    /**
     * The local-only cases come first: isError users and allHai "1" under say_self never reach the
     * server, and mute blocks only the server post.
     */
    private void sendMessage(String ds_id, String fans_id, String content, String img_url) {
        if(mUser.isError){
            AddHaiNormal(content,img_url);
            return;
        }
        //私海,直接上屏
        if(mSaySelf&&"1".equals(allHai)){
            AddHaiNormal(content,img_url);
            return;
        }
        if (mIsMute) {
            ToastUtil.showToast(getActivity(), "全员禁言中");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("token", mToken);
        param.put("ds_id", ds_id);
        param.put("content", content);
        param.put("fans_id", fans_id);
        param.put("terminal_type", "6");
        param.put("nick_name", mUser.nick_name);
        param.put("header_url", mUser.icon);
        // pic_url is sent only for picture comments.
        if (img_url != null)
            param.put("pic_url", img_url);
        Map<String, String> headers = new HashMap<>();
        param.put("token", mToken);
        PostFormBuilder postFormBuilder = UrlParams.postNormalHttpUtils().url(UrlParams.LiveApi2Url + "api/comment/index/add");
        postFormBuilder
                .params(param)
                .headers(headers)
                .build()
                .execute(new StringCallback() {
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
                                // isCheck is turned into a string and back; when true the echoed
                                // message is re-labelled check_comment.
                                String module = jsonObject.optJSONObject("data").optBoolean("isCheck") + "";
                                String content = jsonObject.optJSONObject("data").optString("content");
                                if (Boolean.parseBoolean(module)) {
                                    ChatRoomMessage chatRoomMessage = mGson.fromJson(content, ChatRoomMessage.class);
                                    chatRoomMessage.module = "check_comment";
                                    content = mGson.toJson(chatRoomMessage);
                                }
                                // Re-broadcasts the server's version with isAdd 1, and
                                // sendGroupTextSuccess appends it locally once it is sent.
                                selectImUtils.setImMessage(content, "", 1);
                            } else {
                                // content here is the method's own argument, since the local
                                // variable above exists only inside the success branch.
                                if(mSaySelf&&"2".equals(allHai)){
                                    AddHaiNormal(content,img_url);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e("### getUserBalance =" + e.getMessage());
                        }
                    }
                });
    }


    /**
     * Returns false when the room, user or token is missing or the IM helper was never built, and
     * callers show the "still initializing" toast. It retries the one-time setup first, so the
     * first send after late arguments can complete it.
     */
    private boolean safeSendMessage(String value, String img_url) {
        if (!ensureChatSendContextReady()) {
            return false;
        }
        initSendRuntimeIfNeeded();
        if (TextUtils.isEmpty(mToken) || selectImUtils == null) {
            return false;
        }
        sendMessage(mRoomInfo.direct_seeding.ds_id, mUser.user_id, value, img_url);
        return true;
    }

    /**
     * Fills each missing field from the arguments, then requires a room with a non-empty ds_id, a
     * user with a non-empty user_id and a non-empty token.
     */
    private boolean ensureChatSendContextReady() {
        if ((mRoomInfo == null) && (getArguments() != null)) {
            mRoomInfo = (RoomInfo) getArguments().getSerializable(ROOM_INFO);
        }
        if ((mUser == null) && (getArguments() != null)) {
            mUser = (User) getArguments().getSerializable(USER_INFO);
        }
        if ((TextUtils.isEmpty(mToken)) && (getArguments() != null)) {
            mToken = getArguments().getString(USER_TOKEN);
        }
        if (mRoomInfo == null || mRoomInfo.direct_seeding == null || TextUtils.isEmpty(mRoomInfo.direct_seeding.ds_id)) {
            return false;
        }
        if (mUser == null || TextUtils.isEmpty(mUser.user_id)) {
            return false;
        }
        return !TextUtils.isEmpty(mToken);
    }

    /**
     * Runs once, and only when the send context and the views are ready: sets the initial mute
     * state, joins IM, then applies the feature switches.
     */
    private void initSendRuntimeIfNeeded() {
        if (mSendRuntimeInited) {
            return;
        }
        if (!ensureChatSendContextReady()) {
            return;
        }
        if (mSendImg == null || mMessageAdapter == null || editTextMessage == null) {
            return;
        }

        // comment_on_off "0" starts the room muted.
        mIsMute = "0".equals(mRoomInfo.direct_seeding.comment_on_off);
        if (mIsMute && editTextMessage != null) {
            editTextMessage.setHint("禁言中...");
        }
        getImSign(mToken, mRoomInfo);

        initFunc();
        mSendRuntimeInited = true;
    }

    private void setUpload(QCloudCredentialProvider credentialProvider, File file) {
        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setRegion("ap-guangzhou")
                .isHttps(true) // 使用 HTTPS 请求, 默认为 HTTP 请求
                .builder();

        CosXmlService cosXmlService = new CosXmlService(getActivity(), cosXmlServiceConfig, credentialProvider);
        // 初始化 TransferConfig，这里使用默认配置，如果需要定制，请参考 SDK 接口文档
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        //初始化 TransferManager
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // 上传文件的信息
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(
                "example-bucket-0000000000",
                "im/" + mUser.org_id + "/" + file.getName(),
                file.getAbsolutePath(), null);
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                LogUtil.d("cosxmlUploadTask", "onProgress: " + complete);
            }
        });
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                progressDialog.dismiss();
                COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                final String accessUrl = result.accessUrl;
                progressDialog.dismiss();
                // A finished or detached activity ends the callback, and selectPic then runs on
                // the UI thread.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mImageMsgDialog != null && mImageMsgDialog.isShowing()) {
                            mImageMsgDialog.selectPic(accessUrl);
                        }
                    }
                });

            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Prints whichever exception the failure carries, then dismisses the progress
                // dialog.
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
                progressDialog.dismiss();
            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
            }
        });
    }

    /**
     * Shows progress, fetches temporary storage credentials with the user object's own token, and
     * starts the upload; each failure path dismisses the dialog.
     */
    private void uploadImg(File file) {
        progressDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("token", mUser.token);
        GetBuilder getBuilder = UrlParams.getNormalHttpUtils().url(UrlParams.BaseUrl + "common/index/getCosSign");
        getBuilder
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("##### StringCallback =" + e.getMessage());
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String responses, int id) {
                        try {
                            // 返回内容含临时密钥，不写入日志
                            LogUtil.d("##### StringCallback getCosSign");
                            JSONObject jsonObject = new JSONObject(responses);
                            String status = jsonObject.optString("status");
                            JSONObject data = jsonObject.optJSONObject("data");
                            // A response without data or credentials throws here, and the catch
                            // dismisses the dialog.
                            JSONObject credentials = data.optJSONObject("credentials");
                            String sessionToken = credentials.optString("sessionToken");
                            String tmpSecretKey = credentials.optString("tmpSecretKey");
                            String tmpSecretId = credentials.optString("tmpSecretId");
                            long expiredTime = data.optLong("expiredTime");
                            long startTime = data.optLong("startTime");


                            QCloudCredentialProvider credential = new MySessionCredentialProvider(tmpSecretId,
                                    tmpSecretKey, sessionToken, expiredTime, startTime);
                            setUpload(credential, file);


                        } catch (Exception e) {
                            LogUtil.e("### getUserBalance =" + e.getMessage());
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Posts a form upload: the key is "chatroom/" plus a dash-free UUID plus the file's extension,
     * and the resulting URL is host + "/" + key.
     */
    private void uploadFile(String OSSAccessKeyId, String success_action_status, String signature, String policy, File file, String host) {
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        String name = file.getName();
        // The extension starts at the last dot, e.g. "photo.jpg" gives ".jpg".
        String s = name.substring(name.lastIndexOf("."));
        String fileKey = "chatroom/" + uuid + s;
        Map<String, String> paramValues = new HashMap<>();
        paramValues.put("OSSAccessKeyId", OSSAccessKeyId);
        paramValues.put("success_action_status", success_action_status);
        paramValues.put("signature", signature);
        paramValues.put("policy", policy);
        paramValues.put("key", fileKey);

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "multipart/form-data;");

        PostFormBuilder postFormBuilder = OkHttpUtils.post().addFile("file", name, file);
        postFormBuilder
                .url(host)
                .headers(headers)
                .params(paramValues)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e instanceof UnknownHostException) {
                            LogUtil.i("oss文件上传-网络异常" + e.getMessage());
                        } else {
                            LogUtil.i("oss文件上传-系统异常" + e.getMessage());
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        LogUtil.d(" ### progress =" + progress + "  total =" + total + "  id =" + id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        if (mImageMsgDialog != null && mImageMsgDialog.isShowing()) {
                            mImageMsgDialog.selectPic(host + "/" + fileKey);
                        }

                    }
                });
    }

    /**
     * Switches the link button to the in-link text and icon.
     */
    public void setLinkSuccess() {
        mTvLinkTip.setText("连麦中");
        mIvLink.setImageResource(R.mipmap.chatroom_maiing);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves IM, drops all queued heartbeats, scrolls and notice hides, then nulls the
        // handler, which doScrollToBottom checks for.
        loginOutIm();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    private void loginOutIm() {
        // 聊天未初始化时没有可退出的IM
        if (selectImUtils != null) {
            selectImUtils.loginOutIm();
        }
    }

}
