// Stand-in for the Tencent VOD download task: its source, local file, progress and state.
package com.tencent.rtmp.downloader;

import okhttp3.Call;

public class TXVodDownloadMediaInfo {
    public static final int STATE_INIT = 0;
    public static final int STATE_START = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_FINISH = 4;

    final String key;
    private final int taskId;
    private final String url;
    private final TXVodDownloadDataSource dataSource;
    private final String playPath;
    volatile int state;
    volatile float progress;
    volatile Call call;

    TXVodDownloadMediaInfo(String key, int taskId, String url, TXVodDownloadDataSource dataSource, String playPath) {
        this.key = key;
        this.taskId = taskId;
        this.url = url;
        this.dataSource = dataSource;
        this.playPath = playPath;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public TXVodDownloadDataSource getDataSource() {
        return dataSource;
    }

    public String getPlayPath() {
        return playPath;
    }

    public int getDownloadState() {
        return state;
    }

    public float getProgress() {
        return progress;
    }
}
