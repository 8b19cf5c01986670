/*
 * Defines the callbacks TrtcEngine forwards to its owner: first remote video frame, first local
 * audio sent, failed room entry, room exit, SDK or connection errors, and finished video
 * snapshots.
 */
package com.galdalor.chatroom.chatroom.live;

import android.graphics.Bitmap;

public interface TrtcControlListener {

    /**
     * 收到远端首帧视频画面回调
     */
    void onFirstFrameReceived(String localUid, String remoteUid, String url, int code);


    /**
     * 本地首帧音频发出后收到该通知
     */
    void onFirstPacketSent(String localUid, String remoteUid, String url, int code);
    /**
     * 加入频道失败回调
     */
    void onJoinChannelResult(long code);

    /**
     * 离开频道回调
     */
    void onLeaveChannelResult(int code);
    /**
     * SDK调用出错回调
     */
    void onError(int code);

    /**
     * 截屏回调
     */
    void onSnapshotComplete(Bitmap bitmap);
}
