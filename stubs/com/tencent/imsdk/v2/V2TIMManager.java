// Stand-in for Tencent IM (the served SDK's native library does not load under Robolectric and
// the IM service is not reachable here). Nothing initialises or logs into the SDK, so, as the SDK
// then does, every group call fails with code 6013 "sdk not init" on the main thread and no
// message arrives.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    private static final int ERR_SDK_NOT_INITIALIZED = 6013;
    private static final String NOT_INITIALIZED = "sdk not init";
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<V2TIMSimpleMsgListener> listeners = new ArrayList<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        listeners.add(listener);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        fail(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        fail(callback);
    }

    public void logout(V2TIMCallback callback) {
        fail(callback);
    }

    public V2TIMMessage sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        if (callback != null) main.post(() -> callback.onError(ERR_SDK_NOT_INITIALIZED, NOT_INITIALIZED));
        return null;
    }

    private void fail(V2TIMCallback callback) {
        if (callback != null) main.post(() -> callback.onError(ERR_SDK_NOT_INITIALIZED, NOT_INITIALIZED));
    }
}
