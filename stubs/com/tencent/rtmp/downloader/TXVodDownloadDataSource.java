// Stand-in for the Tencent VOD download source given by cloud file id (app id, file id, quality,
// signature, user).
package com.tencent.rtmp.downloader;

public class TXVodDownloadDataSource {
    private final int appId;
    private final String fileId;
    private final int quality;
    private final String pSign;
    private final String userName;

    public TXVodDownloadDataSource(int appId, String fileId, int quality, String pSign, String userName) {
        this.appId = appId;
        this.fileId = fileId;
        this.quality = quality;
        this.pSign = pSign;
        this.userName = userName;
    }

    public int getAppId() {
        return appId;
    }

    public String getFileId() {
        return fileId;
    }
}
