/*
 * Wraps a TRTC cloud instance so a live-room screen can join a room as audience, show remote video
 * in one view, take snapshots and switch into voice chat. joinChannel fetches the shared TRTCCloud
 * and attaches the inner listener. That listener then drives rendering: when a remote user's main
 * or sub stream becomes available or unavailable, setPlayView starts or stops drawing it into
 * avRootViewForRtc. The id of the sub-stream user is remembered for snapshotVideo. Room, error,
 * first-frame and snapshot events go to the TrtcControlListener set through settRtcControl, if one
 * is set. leaveChannel drops the instance, so the next join sets it up again.
 */
package com.galdalor.chatroom.chatroom.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galdalor.common.User;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TrtcEngine {

    public static final String TAG = "TRtcTzSdkEngineImpl";
    private Context mContext;
    /**
     * Null until joinChannel and again after leaveChannel; each public method that uses it checks
     * for null first and does nothing while it is null.
     */
    private TRTCCloud mTRTCCloud;

    /**
     * The single render target handed to both startRemoteView and startRemoteSubStreamView, for
     * every remote user; joinChannel makes it visible.
     */
    private TXCloudVideoView avRootViewForRtc;//存放教师端view
    /**
     * May be null; every forward to it is guarded, so events that arrive before settRtcControl is
     * called are dropped.
     */
    private TrtcControlListener tRtcControl;//Rtc事件回调
    /**
     * Rebuilt on each joinChannel call and holds the parameters of the latest join.
     */
    private TRTCCloudDef.TRTCParams mTRTCParams;
    /**
     * While empty, snapshotVideo does nothing. It is set to the latest user whose sub stream was
     * reported, whether that stream became available or unavailable, and is never cleared.
     */
    private String mTeacherId = "";//教师ID用来截图

    /**
     * Only stores the context and the view; no SDK work happens until joinChannel.
     */
    public TrtcEngine(Context context, TXCloudVideoView avRootViewForRtc) {
        this.mContext = context;
        this.avRootViewForRtc = avRootViewForRtc;
    }
    /**
     *加入频道
     */
    public void joinChannel(Context context, String roomid, User user) {
        // The listener is attached only when a fresh instance is fetched, so joining again without
        // leaving reuses the same instance and the same listener.
        if (mTRTCCloud == null) {
            mTRTCCloud = TRTCCloud.sharedInstance(context);
            mTRTCCloud.setListener(mTRTCCloudListener);
        }
        try {

            // Room id and app id must parse as decimal integers; a value such as "abc" throws
            // NumberFormatException, which is caught below, so the view is not shown and the room
            // is not entered.
            int iRoomId = Integer.parseInt(roomid);
            int sdkAppId = Integer.parseInt(user.appId);
            String userSig = user.userSig;
            JSONObject json = new JSONObject();
            JSONObject Str_uc_params = new JSONObject();
            try {
                Str_uc_params.put("pure_audio_push_mod", 1); //1 为纯音频
                json.put("Str_uc_params", Str_uc_params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The fifth argument is an empty private map key; the sixth passes the
            // pure_audio_push_mod setting as literal JSON text.
            mTRTCParams = new TRTCCloudDef.TRTCParams(sdkAppId,user.user_id,userSig,iRoomId,"", "{\"Str_uc_params\":{\"pure_audio_push_mod\": 1}}");
            // Joins as audience, so nothing is published until voiceChat switches the role.
            mTRTCParams.role = TRTCCloudDef.TRTCRoleAudience;
            // Shown before entering, although video only arrives later through
            // onUserVideoAvailable or onUserSubStreamAvailable.
            avRootViewForRtc.setVisibility(View.VISIBLE);
            // Entry is asynchronous; the result arrives in onEnterRoom, which forwards only
            // failures.
            mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 是否静音
     */
    public void setMuteAudio(boolean muteAudio){
        if(mTRTCCloud != null){
            // Affects playback of all remote users' audio. onFirstVideoFrame calls this with
            // false, so a mute set before any first video frame is undone when that frame arrives.
            mTRTCCloud.muteAllRemoteAudio(muteAudio);
        }
    }
    /**
     * 截图
     */
    public void snapshotVideo(){
        if(mTRTCCloud != null && !TextUtils.isEmpty(mTeacherId)){
            // Captures the remembered user's sub stream; the bitmap comes back later through the
            // snapshot listener below.
            mTRTCCloud.snapshotVideo(mTeacherId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, 2, new TRTCCloudListener.TRTCSnapshotListener() {
                @Override
                public void onSnapshotComplete(Bitmap bitmap) {
                    // A null bitmap, or no control listener being set, drops the result without
                    // any notice.
                    if(bitmap != null && tRtcControl != null){
                        tRtcControl.onSnapshotComplete(bitmap);
                    }
                }
            });

        }
    }

    /**
     * 配置播放源Renderview
     *
     */
    private void setPlayView(boolean substream, String id, boolean available) {
        // Returns silently when no instance is held, for example after leaveChannel.
        if (mTRTCCloud == null){
            return;
        }
        // Unmutes all remote video on every call, whether the stream is being started or stopped.
        mTRTCCloud.muteAllRemoteVideoStreams(false);
        if(available){
            if(substream){
                // Sub and main streams both render into the same view.
                mTRTCCloud.startRemoteSubStreamView(id,avRootViewForRtc);
            }else{
                mTRTCCloud.startRemoteView(id,avRootViewForRtc);
            }
            // The render mode is set after the view is started; nothing resets it when the stream
            // stops.
            setRemoteRenderParams(id);
        }else{
            if(substream){
                mTRTCCloud.stopRemoteSubStreamView(id);
            }else{
                mTRTCCloud.stopRemoteView(id);
            }
        }
    }

    // 自定义渲染控制逻辑
    private void setRemoteRenderParams(String userId) {
        // FIT shows the whole frame with its aspect ratio kept, and it is applied to all three
        // stream types, so it holds whichever type this user sends.
        TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
        params.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
        mTRTCCloud.setRemoteRenderParams(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, params);
        mTRTCCloud.setRemoteRenderParams(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, params);
        mTRTCCloud.setRemoteRenderParams(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, params);
    }

    /**
     * 离开频道
     */
    public void leaveChannel() {
        // Stops remote rendering and the microphone before exiting; onExitRoom then reports the
        // reason through onLeaveChannelResult.
        try {
            if(mTRTCCloud != null){
                mTRTCCloud.stopAllRemoteView();
                mTRTCCloud.stopLocalAudio();
                mTRTCCloud.exitRoom();
                // Clearing the field makes the next joinChannel fetch the shared instance and
                // attach the listener again; if any earlier call throws, the field keeps its
                // value.
                mTRTCCloud = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 连麦
     */
    public void voiceChat() {
        if (mTRTCCloud != null) {
            // The role changes to anchor before the microphone starts; the result of the switch is
            // only logged in onSwitchRole.
            mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
            mTRTCCloud.startLocalAudio();
        }
    }

    /**
     * 断开
     */
    public void hangUp() {
        if (mTRTCCloud != null) {
            // Reverses voiceChat: back to audience, then the microphone stops.
            mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
            mTRTCCloud.stopLocalAudio();
        }
    }
    /**
     * Replaces any previous listener; passing null stops all forwarding.
     */
    public void settRtcControl(TrtcControlListener control) {
        this.tRtcControl = control;
    }

    /**
     * Most overrides only log. The ones that act are onSendFirstLocalAudioFrame,
     * onFirstVideoFrame, onEnterRoom, onError, onExitRoom, onConnectionLost, onUserVideoAvailable
     * and onUserSubStreamAvailable.
     */
    TRTCCloudListener mTRTCCloudListener = new TRTCCloudListener(){


        @Override
        public void onFirstAudioFrame(String userId){
            Log.d(TAG, "onFirstAudioFrame: userId = " );
        }

        @Override
        public void onSendFirstLocalVideoFrame(int streamType){
            Log.d(TAG, "onSendFirstLocalVideoFrame: userId = " );
        }

        @Override
        public void onSendFirstLocalAudioFrame(){
            Log.d(TAG, "onSendFirstLocalAudioFrame: userId = " );
            if (tRtcControl != null){
                // No ids, url or code are known here, so empty strings and 0 are passed.
                tRtcControl.onFirstPacketSent("", "", "", 0);
            }
        }

        @Override
        public void onRemoteVideoStatusUpdated(String userId, int streamType, int status,
                                               int reason, Bundle extraInfo){
            Log.d(TAG, "onRemoteVideoStatusUpdated: userId = " );
        }

        @Override
        public void onRemoteAudioStatusUpdated(String userId, int status, int reason,
                                               Bundle extraInfo){
            Log.d(TAG, "onRemoteAudioStatusUpdated: userId = " );
        }

        @Override
        public void onUserVideoSizeChanged(String userId, int streamType, int newWidth, int newHeight) {
            Log.d(TAG, "onUserVideoSizeChanged: userId = " );

        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            // Runs on the first frame from any user and of any stream type, each time one arrives.
            setMuteAudio(false);
            if (tRtcControl != null){
                // The stream type is passed in the code parameter; url and remote id are empty
                // strings.
                tRtcControl.onFirstFrameReceived(userId,"","", streamType);
            }
        }

        @Override
        public void onEnterRoom(long elapsed) {
            Log.d(TAG, "#### onEnterRoom  ="+elapsed);
            // A non-negative elapsed is the time entry took and is not forwarded; only negative
            // values, which the SDK uses for failure codes, reach onJoinChannelResult.
            if (tRtcControl != null && elapsed < 0) {
                tRtcControl.onJoinChannelResult(elapsed);
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d(TAG, "#### onError errCode ="+errCode +"  errMsg ="+errMsg);
            if (tRtcControl != null){
                // Only the code is forwarded; the message is just logged and the extra info is
                // dropped.
                tRtcControl.onError(errCode);
            }
        }

        @Override
        public void onSwitchRole(int code, String msg) {
            Log.d(TAG, "#### onError errCode ="+code +"  errMsg ="+msg);
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList){
            Log.d(TAG, "onNetworkQuality: userId = " );
        }

        public void onExitRoom(int reason) {
            Log.d(TAG, "#### onExitRoom  ="+reason);
            // The base class runs first, then the exit reason is forwarded.
            super.onExitRoom(reason);
            if (tRtcControl != null){
                tRtcControl.onLeaveChannelResult(reason);
            }
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            if (tRtcControl != null){
                // Losing the connection is reported as an error with the fixed code -10000, not
                // through a callback of its own.
                tRtcControl.onError(-10000);
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo){
            Log.d(TAG, "onWarning: userId = " );
        }

        @Override
        public void onSwitchRoom(int errCode, String errMsg){
            Log.d(TAG, "onSwitchRoom: userId = " );
        }

        @Override
        public void onConnectOtherRoom(String userId, int errCode, String errMsg){
            Log.d(TAG, "onConnectOtherRoom: userId = " );
        }

        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg){
            Log.d(TAG, "onDisConnectOtherRoom: userId = " );
        }

        @Override
        public void onRemoteUserEnterRoom(String userId){
            Log.d(TAG, "onRemoteUserEnterRoom: userId = " );
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason){
            Log.d(TAG, "onRemoteUserLeaveRoom: userId = " );
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available){
            Log.d(TAG, "#### onUserVideoAvailable  ="+userId);
            // Empty ids are ignored, so setPlayView never receives one.
            if(TextUtils.isEmpty(userId)){
                return;
            }
            // false selects the main stream; available decides whether its view starts or stops.
            setPlayView(false,userId,available);
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available){
            Log.d(TAG, "#### onUserSubStreamAvailable  ="+userId);
            if(TextUtils.isEmpty(userId)){
                return;
            }
            // Recorded before setPlayView checks availability, so a sub stream that has just
            // stopped still becomes the snapshot target.
            mTeacherId = userId;
            setPlayView(true,userId,available);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available){
            Log.d(TAG, "onUserAudioAvailable: userId = " );
        }


        @Override
        public void onStatistics(TRTCStatistics trtcStatistics){
            Log.d(TAG, "onStatistics: userId = " );
        }

        @Override
        public void onSpeedTestResult(TRTCCloudDef.TRTCSpeedTestResult result){
            Log.d(TAG, "onSpeedTestResult: userId = " );
        }

        @Override
        public void onTryToReconnect(){
            Log.d(TAG, "onTryToReconnect: userId = " );
        }

        @Override
        public void onConnectionRecovery(){
            Log.d(TAG, "onConnectionRecovery: userId = " );
        }

        @Override
        public void onCameraDidReady(){
            Log.d(TAG, "onCameraDidReady: userId = " );
        }

        @Override
        public void onMicDidReady(){
            Log.d(TAG, "onMicDidReady: userId = " );
        }

        @Override
        public void onAudioRouteChanged(int newRoute, int oldRoute){
            Log.d(TAG, "onAudioRouteChanged: userId = ");
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume){
            Log.d(TAG, "onUserVoiceVolume: userId = " );
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message){
            Log.d(TAG, "onRecvCustomCmdMsg: userId = " );
        }

        @Override
        public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed){
            Log.d(TAG, "onMissCustomCmdMsg: userId = " );
        }

        @Override
        public void onRecvSEIMsg(String userId, byte[] message){
            Log.d(TAG, "onRecvSEIMsg: userId = " );
        }

        @Override
        public void onStartPublishing(int err, String errMsg){
            Log.d(TAG, "onStartPublishing: userId = " );
        }

        @Override
        public void onStopPublishing(int err, String errMsg){
            Log.d(TAG, "onStopPublishing: userId = " );
        }

        @Override
        public void onStartPublishCDNStream(int err, String errMsg){
            Log.d(TAG, "onStartPublishCDNStream: userId = " );
        }

        @Override
        public void onStopPublishCDNStream(int err, String errMsg){
            Log.d(TAG, "onStopPublishCDNStream: userId = " );
        }

        @Override
        public void onSetMixTranscodingConfig(int err, String errMsg){
            Log.d(TAG, "onSetMixTranscodingConfig: userId = " );
        }

        @Override
        public void onStartPublishMediaStream(String taskId, int code, String msg, Bundle extraInfo){
            Log.d(TAG, "onStartPublishMediaStream: userId = " );
        }

        @Override
        public void onUpdatePublishMediaStream(String taskId, int code, String msg, Bundle extraInfo){
            Log.d(TAG, "onUpdatePublishMediaStream: userId = " );
        }

        @Override
        public void onStopPublishMediaStream(String taskId, int code, String msg, Bundle extraInfo){
            Log.d(TAG, "onStopPublishMediaStream: userId = " );
        }

        @Override
        public void onCdnStreamStateChanged(String cdnUrl, int status, int code, String msg, Bundle extraInfo){
            Log.d(TAG, "onCdnStreamStateChanged: userId = " );
        }

        @Override
        public void onScreenCaptureStarted(){
            Log.d(TAG, "onScreenCaptureStarted: userId = " );
        }

        @Override
        public void onScreenCapturePaused(){
            Log.d(TAG, "onScreenCapturePaused: userId = " );
        }

        @Override
        public void onScreenCaptureResumed(){
            Log.d(TAG, "onScreenCaptureResumed: userId = " );
        }

        @Override
        public void onScreenCaptureStopped(int errCode){
            Log.d(TAG, "onScreenCaptureStopped: userId = " );
        }

        @Override
        public void onLocalRecordBegin(int errCode, String storagePath){
            Log.d(TAG, "onLocalRecordBegin: userId = " );
        }

        @Override
        public void onLocalRecording(long duration, String storagePath){
            Log.d(TAG, "onLocalRecording: userId = " );
        }

        @Override
        public void onLocalRecordComplete(int errCode, String storagePath){
            Log.d(TAG, "onLocalRecordComplete: userId = " );
        }
    };
}
