// Stand-in for Tencent's TRTC real-time audio/video SDK (its native engine does not load under
// Robolectric and its service is not reachable here). Entering a room fails the way a missing
// service does: the listener gets onError and onEnterRoom with a negative result on the main
// thread; exitRoom reports onExitRoom. Audio, view and role calls have no session to act on, and a
// snapshot comes back empty.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static final int ERR_ROOM_ENTER_FAIL = -3301;
    private static TRTCCloud instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        main.post(() -> {
            if (listener == null) return;
            listener.onError(ERR_ROOM_ENTER_FAIL, "TRTC service unreachable", null);
            listener.onEnterRoom(ERR_ROOM_ENTER_FAIL);
        });
    }

    public void exitRoom() {
        main.post(() -> {
            if (listener != null) listener.onExitRoom(0);
        });
    }

    public void switchRole(int role) {
    }

    public void startLocalAudio() {
    }

    public void stopLocalAudio() {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void stopRemoteSubStreamView(String userId) {
    }

    public void stopAllRemoteView() {
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public void snapshotVideo(String userId, int streamType, int sourceType, TRTCCloudListener.TRTCSnapshotListener listener) {
        main.post(() -> listener.onSnapshotComplete(null));
    }
}
