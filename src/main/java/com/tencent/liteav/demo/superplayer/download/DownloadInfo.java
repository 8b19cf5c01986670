/*
 * Models one downloadable video, named either by appId plus fileId or by url, with an optional
 * child entry whose size, progress and state are folded into its own. Identity is an MD5 of
 * videoId joined with fileId, or with url when appId is 0. equals and DownloadProperties both rely
 * on that hash, and equals also matches a TXVodDownloadMediaInfo hashed the same way. The SDK
 * media info is fetched lazily from TXVodDownloadManager and cached in info until resetInfo clears
 * it. notifyInfo routes a fresh media info to whichever of this entry or its child it matches.
 */
package com.tencent.liteav.demo.superplayer.download;

import com.google.gson.annotations.Expose;
import com.tencent.rtmp.downloader.TXVodDownloadManager;
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo;

import java.security.MessageDigest;

// 下载信息，可带一个子下载项（child），进度与状态合并计算
public class DownloadInfo {

    /**
     * Cached SDK media info, filled by getTxMediaInfo or notifyInfo. DownloadProperties calls
     * resetInfo before writing JSON, so it is null when serialized.
     */
    @Expose(serialize = false)
    private TXVodDownloadMediaInfo info;

    private String imagePath;
    private String videoName;
    private String courseName;
    private String chapterId;
    private String courseId;
    private String classId;
    private String videoId;
    private String subtitleJson;
    private String subtitleList;


    private boolean waiting;
    private String url;
    private String playPath;

    /**
     * Second entry merged into this one. getFileSize, getProgress and getDownloadStatus recurse
     * through it, but resetInfo and notifyInfo only reach one level down.
     */
    private DownloadInfo child;
    private int taskId;
    private long duration;
    private long fileSize;
    private long playProgress = 0;// 当前播放进度

    private int appId;
    private String pSign;
    private String fileId;

    /**
     * File-id based entry. url stays null, and toString hashes videoId with fileId.
     */
    public DownloadInfo(int appId, String pSign, String fileId) {
        this.appId = appId;
        this.pSign = pSign;
        this.fileId = fileId;
    }

    /**
     * Url based entry. appId stays 0, so toString and getDownloadId use url, and pid is stored in
     * fileId but left out of the hash.
     */
    public DownloadInfo(String url, String pid) {
        this.url = url;
        this.fileId = pid;
    }
    /**
     * Recursive total. For example, own 100 plus a child of 50 gives 150.
     */
    public long getFileSize() {
        long size = fileSize;
        if(child != null) {
            size += child.getFileSize();
        }
        return size;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getSubtitleJson() {
        return subtitleJson;
    }

    public void setSubtitleJson(String subtitleJson) {
        this.subtitleJson = subtitleJson;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getClassId() {
        return classId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getUrl() {
        return url;
    }

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(long playProgress) {
        this.playProgress = playProgress;
    }

    public int getAppId() {
        return appId;
    }

    public String getpSign() {
        return pSign;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public String getFileId() {
        return fileId;
    }

    public DownloadInfo getChild() {
        return child;
    }

    public TXVodDownloadMediaInfo getInfo() {
        return info;
    }

    public String getSubtitleList() {
        return subtitleList;
    }

    public void setSubtitleList(String subtitleList) {
        this.subtitleList = subtitleList;
    }

    /**
     * Clears the cached media info on this entry and its direct child, so the next getTxMediaInfo
     * queries the manager again.
     */
    public void resetInfo() {
        info = null;
        if (child != null) {
            child.info = null;
        }
    }

    /**
     * Matching goes through equals with a media info, which compares hashes built by getPid. A
     * media info matching neither entry is ignored.
     */
    public void notifyInfo(TXVodDownloadMediaInfo info) {
        if(this.equals(info)){
            this.info = info;
        } else if(child != null && child.equals(info)){
            child.info = info;
        }
    }

    /**
     * Plain concatenation with no separator. For example, appId 123 with fileId "abc" gives
     * "123abc".
     */
    public String getDownloadId() {
        if (appId == 0) {
            return url;
        }
        return appId + fileId;
    }

    public void setChild(DownloadInfo child) {
        this.child = child;
    }

    /**
     * Two DownloadInfo objects are equal when their toString hashes match. A media info is
     * compared through getPid's hash of its fileId or url.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof DownloadInfo){
            return obj.toString().equals(this.toString());
        } else if(obj instanceof TXVodDownloadMediaInfo){
            return this.toString().equals(getPid((TXVodDownloadMediaInfo)obj));
        }else {
            return super.equals(obj);
        }

    }

    /**
     * A null videoId becomes the text "null" through string concatenation, so the hash still
     * forms.
     */
    public String toString(){
         if(appId == 0){
             return getMD5(videoId + ":" + url);
        }
        return getMD5(videoId + ":" + fileId);
    }

    /**
     * Returns null for null input or any digest failure. The bytes use the platform default
     * charset, and hex formatting is delegated to ByteUtils.
     */
    public static String getMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = text.getBytes();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            bytes = digest.digest();
            return ByteUtils.toHexString(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Synchronized so concurrent callers share one cached fetch. A null result is not cached, so
     * the manager is queried again on the next call.
     */
    public synchronized TXVodDownloadMediaInfo getTxMediaInfo() {
        if(info != null){
            return info;
        }
        if(appId == 0){
            return this.info = TXVodDownloadManager.getInstance().getDownloadMediaInfo(url,0, "");

        }else {
            return this.info = TXVodDownloadManager.getInstance().getDownloadMediaInfo(appId, fileId,1000, "");
        }

    }


    /**
     * Weighted average of both parts. For example, own size 100 at 0.5 and child size 50 at 1.0
     * gives (50 + 50) / 150 ≈ 0.667. When the combined size is 0, float division yields NaN
     * instead of throwing.
     */
    public float getProgress() {
        long fileLen = getFileSize();
        TXVodDownloadMediaInfo mediaInfo = getTxMediaInfo();
        // Uses the raw fileSize field, not getFileSize, so only this entry's own bytes are
        // weighted here.
        float dance = mediaInfo == null ? 0 : mediaInfo.getProgress() * fileSize;
        if (child != null) {
            TXVodDownloadMediaInfo childInfo = child.getTxMediaInfo();
            if (childInfo != null) {
                dance += childInfo.getProgress() * child.getFileSize();
            }
            return dance / fileLen;
        }
        return dance / fileLen;
    }

    /**
     * Returns 0 when there is no media info. Otherwise states combine as follows: both 4 gives 4,
     * and one 4 takes the other's state. With no 4, both 1 or either 1 gives 1, and anything else
     * keeps this entry's state. For example, own 4 with child 2 gives 2, and own 2 with child 3
     * gives 2.
     */
    public int getDownloadStatus() {
        if (getTxMediaInfo() == null) {
            return 0;
        }
        int dance = getTxMediaInfo().getDownloadState();

        if (child != null) {
            // A child without media info reports 0, so own 4 with such a child yields 0.
            int next = child.getDownloadStatus();
            if (dance == 4 && next == 4) {
                return dance;
            } else if (dance == 4 || next == 4) {
                dance = dance == 4 ? next : dance; // 如果 dance 是 4，则取 next 的状态
            } else if (dance == 1 && next == 1) {
                return dance;
            } else if (dance == 1 || next == 1) {
                dance = 1;
            }
        }
        return dance;
    }

    /**
     * Mirrors toString's hashing. It uses the data source's fileId when one exists, else the media
     * url.
     */
    private String getPid(TXVodDownloadMediaInfo txInfo) {
        if(txInfo.getDataSource() == null){
            return getMD5(videoId + ":" + txInfo.getUrl());

        }

        return getMD5(videoId + ":" + txInfo.getDataSource().getFileId());
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
