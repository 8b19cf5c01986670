// Stand-in for the Tencent live stream player (its native engine does not load under Robolectric
// and the live service is not reachable here): starting a stream fails, returning an error code
// and reporting onError on the main thread; the player never plays, so there is nothing to
// snapshot.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl implements V2TXLivePlayer {
    private static final int V2TXLIVE_OK = 0;
    private static final int V2TXLIVE_ERROR_FAILED = -1;
    private V2TXLivePlayerObserver observer;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        return V2TXLIVE_OK;
    }

    @Override
    public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        return V2TXLIVE_OK;
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int startLivePlay(String url) {
        V2TXLivePlayerObserver current = observer;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    current.onError(this, V2TXLIVE_ERROR_FAILED, "live service unreachable: " + url, null));
        }
        return V2TXLIVE_ERROR_FAILED;
    }

    @Override
    public int stopPlay() {
        return V2TXLIVE_OK;
    }

    @Override
    public int isPlaying() {
        return 0;
    }

    @Override
    public int snapshot() {
        return V2TXLIVE_ERROR_FAILED;
    }
}
