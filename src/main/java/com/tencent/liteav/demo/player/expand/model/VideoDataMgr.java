package com.tencent.liteav.demo.player.expand.model;

import com.tencent.liteav.demo.vodcommon.entity.VideoModel;

import java.util.List;

/** Holds the listener that receives the video list of a play list request. */
public class VideoDataMgr {
    private static final VideoDataMgr INSTANCE = new VideoDataMgr();
    private GetVideoInfoListListener mGetVideoInfoListListener;

    public interface GetVideoInfoListListener {
        void onGetVideoInfoList(List<VideoModel> videoModels);
    }

    public static VideoDataMgr getInstance() {
        return INSTANCE;
    }

    public void setGetVideoInfoListListener(GetVideoInfoListListener listener) {
        mGetVideoInfoListListener = listener;
    }
}
