// Stand-in for TRTC's event listener: every event the app listens for, doing nothing unless
// overridden; TRTCSnapshotListener receives a snapshot.
package com.tencent.trtc;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {
    public interface TRTCSnapshotListener {
        void onSnapshotComplete(Bitmap bitmap);
    }

    public void onAudioRouteChanged(int newRoute, int oldRoute) {
    }

    public void onCameraDidReady() {
    }

    public void onCdnStreamStateChanged(String cdnUrl, int status, int code, String msg, Bundle extraInfo) {
    }

    public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionRecovery() {
    }

    public void onDisConnectOtherRoom(int errCode, String errMsg) {
    }

    public void onEnterRoom(long result) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onExitRoom(int reason) {
    }

    public void onFirstAudioFrame(String userId) {
    }

    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
    }

    public void onLocalRecordBegin(int errCode, String storagePath) {
    }

    public void onLocalRecordComplete(int errCode, String storagePath) {
    }

    public void onLocalRecording(long duration, String storagePath) {
    }

    public void onMicDidReady() {
    }

    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
    }

    public void onRecvSEIMsg(String userId, byte[] data) {
    }

    public void onRemoteAudioStatusUpdated(String userId, int status, int reason, Bundle extraInfo) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onRemoteVideoStatusUpdated(String userId, int streamType, int status, int reason, Bundle extraInfo) {
    }

    public void onScreenCapturePaused() {
    }

    public void onScreenCaptureResumed() {
    }

    public void onScreenCaptureStarted() {
    }

    public void onScreenCaptureStopped(int reason) {
    }

    public void onSendFirstLocalAudioFrame() {
    }

    public void onSendFirstLocalVideoFrame(int streamType) {
    }

    public void onSetMixTranscodingConfig(int err, String errMsg) {
    }

    public void onSpeedTestResult(TRTCCloudDef.TRTCSpeedTestResult result) {
    }

    public void onStartPublishCDNStream(int err, String errMsg) {
    }

    public void onStartPublishMediaStream(String taskId, int code, String msg, Bundle extraInfo) {
    }

    public void onStartPublishing(int err, String errMsg) {
    }

    public void onStatistics(TRTCStatistics statistics) {
    }

    public void onStopPublishCDNStream(int err, String errMsg) {
    }

    public void onStopPublishMediaStream(String taskId, int code, String msg, Bundle extraInfo) {
    }

    public void onStopPublishing(int err, String errMsg) {
    }

    public void onSwitchRole(int errCode, String errMsg) {
    }

    public void onSwitchRoom(int errCode, String errMsg) {
    }

    public void onTryToReconnect() {
    }

    public void onUpdatePublishMediaStream(String taskId, int code, String msg, Bundle extraInfo) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onUserSubStreamAvailable(String userId, boolean available) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserVideoSizeChanged(String userId, int streamType, int newWidth, int newHeight) {
    }

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }
}
