/*
 * Coordinates video downloads through the singleton TXVodDownloadManager while keeping at most
 * MAX_DOWNLOAD_NUM tasks started here. All state is static. currentDownloadInfoList holds the
 * running entries, and the DownloadProperties store persists every entry with its waiting flag.
 * Starting, stopping or deleting updates the running list, writes through putDownloadInfo or
 * deleteDownload and then store. When a slot frees, startDelayDownload promotes waiting entries.
 * init must run first, because most methods use properties without a null check. The UI hears
 * about changes through the two callback interfaces, fed partly by the listener from
 * registerCallback.
 */
package com.tencent.liteav.demo.superplayer.download;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.rtmp.TXPlayerGlobalSetting;
import com.tencent.rtmp.downloader.ITXVodDownloadListener;
import com.tencent.rtmp.downloader.TXVodDownloadDataSource;
import com.tencent.rtmp.downloader.TXVodDownloadManager;
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHelp {

    private final static TXVodDownloadManager manager = TXVodDownloadManager.getInstance();
    /**
     * Persistent download list; null until init or the lazy load in getDownloadInfoList.
     */
    private static DownloadProperties properties;

    /**
     * Start, stop, finish and error each deliver one media info, while progress arrives batched as
     * a list.
     */
    public interface DownloadCallback {
        void onUpdateDownloadInfo(TXVodDownloadMediaInfo mediaInfo);

        void onProgressDownloadInfo(List<TXVodDownloadMediaInfo> info);
    }

    /**
     * Receives the full stored list from registerChangeCallback and after stop, resume, delete and
     * finish handling.
     */
    public interface DownloadChangeCallback {
        void onDownloadListCallback(List<DownloadInfo> info);
    }

    private static DownloadCallback callbacks = null;
    /**
     * Holds the latest progress info per play path since the last flush.
     */
    private final static ConcurrentHashMap<String, TXVodDownloadMediaInfo> cacheInfo =
            new ConcurrentHashMap<String, TXVodDownloadMediaInfo>();
    private static DownloadChangeCallback downloadChangeCallback = null;
    // 上次回调下载进度的时间
    private static long lastUpdateTime = System.currentTimeMillis();

    private static String muid;
    private static final int MAX_DOWNLOAD_NUM = 5;
    /**
     * Entries started here; comparing its size with MAX_DOWNLOAD_NUM decides whether a new task
     * starts or waits.
     */
    private static List<DownloadInfo> currentDownloadInfoList = new ArrayList<>(MAX_DOWNLOAD_NUM);

    /**
     * Kept so getDownloadInfoList can rebuild properties later.
     */
    private static Context mContext;

    /**
     * 初始化下载
     *
     * @param context
     * @param uid
     */
    public static void init(Context context, String uid) {
        // 设置缓存路径
        File downloadDir = context.getExternalFilesDir(null);
        // Without external storage the cache path is left as it was.
        if (downloadDir != null) {
            TXPlayerGlobalSetting.setCacheFolderPath(downloadDir.getPath() + "/txcache/" + uid);
        }
        // Drops cached progress and both callbacks left from a previous uid.
        cacheInfo.clear();
        callbacks = null;
        downloadChangeCallback = null;
        muid = uid;
        mContext = context;
        // The store is obtained again and initialised with the new uid before the listener is
        // installed.
        properties = DownloadProperties.getInstance(true);
        properties.init(context, muid);
        registerCallback();
    }

    public static void getDownloadInfo(){
    }

    /**
     * Clears only the update callback; the change callback stays registered.
     */
    public static void removeAllCallback() {
        callbacks = null;
    }

    public static void registerCallback() {
        // Each handler reads the callback fields when an event fires, so callbacks registered
        // after this call still receive events.
        manager.setListener(new ITXVodDownloadListener() {
            @Override
            public void onDownloadStart(TXVodDownloadMediaInfo mediaInfo) {
            if (mediaInfo != null && callbacks != null) {
                    callbacks.onUpdateDownloadInfo(mediaInfo);
                }
            }

            @Override
            public void onDownloadProgress(TXVodDownloadMediaInfo mediaInfo) {
                    // Keyed by play path, so several reports from one task between flushes
                    // collapse to the newest one.
                    cacheInfo.put(mediaInfo.getPlayPath(), mediaInfo);
                    long time = System.currentTimeMillis();
                    // 最多每2秒回调一次进度
                    if (time - lastUpdateTime > 2 * 1000) {
                        if (callbacks != null) {
                            callbacks.onProgressDownloadInfo(new ArrayList<>(cacheInfo.values()));
                            cacheInfo.clear();
                        }
                        lastUpdateTime = System.currentTimeMillis();
                    }
            }

            @Override
            public void onDownloadStop(TXVodDownloadMediaInfo mediaInfo) {
                if (mediaInfo != null && callbacks != null) {
                    callbacks.onUpdateDownloadInfo(mediaInfo);
                }
            }

            @Override
            public void onDownloadFinish(TXVodDownloadMediaInfo mediaInfo) {
                if (mediaInfo == null){
                    return;
                }
                if (callbacks != null){
                    callbacks.onUpdateDownloadInfo(mediaInfo);
                }
                // Prunes entries with status 3 or 4. The i-- re-checks the index that the next
                // element shifted into after remove.
                for (int i = 0; i < currentDownloadInfoList.size(); i++) {
                    DownloadInfo info = currentDownloadInfoList.get(i);
                    if (info.getDownloadStatus() == 4 || info.getDownloadStatus() == 3) {
                        currentDownloadInfoList.remove(i);
                        i--;
                    }
                }

                // With a free slot, a waiting entry may start, and resumeDownload then notifies
                // the change callback itself. The list is pushed here only when nothing started or
                // no slot was free.
                if (currentDownloadInfoList.size() < MAX_DOWNLOAD_NUM) {
                    boolean isStart = startDelayDownload();
                    if (!isStart) {
                        if (downloadChangeCallback !=  null){
                            downloadChangeCallback.onDownloadListCallback(getDownloadInfoList());
                        }
                    }
                }else {
                    if (downloadChangeCallback != null){
                        downloadChangeCallback.onDownloadListCallback(getDownloadInfoList());
                    }
                }
            }

            @Override
            public void onDownloadError(TXVodDownloadMediaInfo mediaInfo, int errorCode, String errorMsg) {
                // Shows a toast with the manager's error code and message.
                ToastUtils.showShort("下载失败 : " + errorCode + " : " + errorMsg);
                // Removes status 3 or 4 entries plus the entry whose fileId matches the failed
                // task's data source. No waiting entry is started here.
                for (int i = 0; i < currentDownloadInfoList.size(); i++) {
                    DownloadInfo info = currentDownloadInfoList.get(i);
                    if (info.getDownloadStatus() == 4 || info.getDownloadStatus() == 3) {
                        currentDownloadInfoList.remove(i);
                        i--;
                    } else {
                        if (mediaInfo != null && mediaInfo.getDataSource() != null &&
                                info.getFileId().equals(mediaInfo.getDataSource().getFileId()) ) {
                            currentDownloadInfoList.remove(i);
                            i--;
                        }
                    }
                }

                if (mediaInfo != null && callbacks != null) {
                    callbacks.onUpdateDownloadInfo(mediaInfo);
                }
            }

            @Override
            public int hlsKeyVerify(TXVodDownloadMediaInfo mediaInfo, String url, byte[] data) {
                // Returns 0 for every HLS key check.
                return 0;
            }
        });
    }

    public static void registerUpdateCallback(DownloadCallback downloadCallback) {
        callbacks = downloadCallback;
    }

    /**
     * Pushes the current list at once, so the new listener starts in sync.
     */
    public static void registerChangeCallback(DownloadChangeCallback downloadChangeCallbacks) {
        downloadChangeCallback = downloadChangeCallbacks;
        if (downloadChangeCallback != null) {
           downloadChangeCallback.onDownloadListCallback(getDownloadInfoList());
        }
    }

    /**
     * Starts the task first. If the cap is already reached and the task is not already running,
     * the oldest running task (index 0) is stopped, flagged as waiting and dropped.
     */
    public static void resumeDownload(DownloadInfo info) {
        // download returns the object it was given, so the contains checks below test the caller's
        // own entry.
        DownloadInfo downloadInfo = download(info);
        if (currentDownloadInfoList.size() >= MAX_DOWNLOAD_NUM
                && !currentDownloadInfoList.contains(downloadInfo)) {
            // The evicted entry is flagged waiting, so startDelayDownload can restart it when a
            // slot frees.
            DownloadInfo downloadInfo2 = currentDownloadInfoList.get(0);
            downloadInfo2.setWaiting(true);
            stop(downloadInfo2);
            currentDownloadInfoList.remove(downloadInfo2);
        }
        // Avoids a duplicate when the entry was already running.
        if (!currentDownloadInfoList.contains(downloadInfo)) {
            currentDownloadInfoList.add(downloadInfo);
        }
        downloadInfo.setWaiting(false);
        // Persists the cleared waiting flag and the new play path and task id before notifying.
        properties.putDownloadInfo(downloadInfo);
        properties.store();
        if (downloadChangeCallback != null) {
            downloadChangeCallback.onDownloadListCallback(getDownloadInfoList());
        }
    }

    public static void resumeDownload(List<DownloadInfo> downloadLists) {
        Iterator<DownloadInfo> iterator = downloadLists.iterator();
        while (iterator.hasNext()) {
            DownloadInfo info = iterator.next();
            // Example: with 3 running and a list of 4, the first two start and the last two are
            // stored as waiting.
            if (currentDownloadInfoList.size() < MAX_DOWNLOAD_NUM) {
                DownloadInfo info1 = download(info);
                info1.setWaiting(false);
                currentDownloadInfoList.add(info1);
                properties.putDownloadInfo(info1);
            } else {
                info.setWaiting(true);
                properties.putDownloadInfo(info);
            }
        }
        properties.store();
        if (downloadChangeCallback != null) {
            downloadChangeCallback.onDownloadListCallback(getDownloadInfoList());
        }
    }

    /**
     * Uses the same filling rule as resumeDownload(List), but skips null entries and sends no
     * change notification.
     */
    public static void startDownload(List<DownloadInfo> downloadLists,String pickList,String subtitleJson) {
        Iterator<DownloadInfo> iterator = downloadLists.iterator();
        while (iterator.hasNext()) {
            DownloadInfo info = iterator.next();
            if (info == null){
                continue;
            }
            // Subtitle data is attached only when both strings are non-empty.
            if (!TextUtils.isEmpty(pickList) && !TextUtils.isEmpty(subtitleJson)){
                info.setSubtitleList(pickList);
                info.setSubtitleJson(subtitleJson);
            }
            if (currentDownloadInfoList.size() < MAX_DOWNLOAD_NUM) {
                DownloadInfo info1 = download(info);
                info1.setWaiting(false);
                currentDownloadInfoList.add(info1);
                properties.putDownloadInfo(info1);
            } else {
                info.setWaiting(true);
                properties.putDownloadInfo(info);
            }
        }
        properties.store();
    }

    /**
     * Restarts every stored entry regardless of MAX_DOWNLOAD_NUM, without touching
     * currentDownloadInfoList or waiting flags.
     */
    public static void startAllDownload() {
        Iterator<DownloadInfo> iterator = getDownloadInfoList().iterator();
        while (iterator.hasNext()) {
            DownloadInfo info = iterator.next();
            DownloadInfo downloadInfo = download(info);
            properties.putDownloadInfo(downloadInfo);
        }
        properties.store();
    }

    public static void stopDownload(DownloadInfo info) {
        // Clearing waiting first keeps startDelayDownload below from restarting this same entry.
        if (info.isWaiting()) {
            info.setWaiting(false);
        }

        if (currentDownloadInfoList.contains(info)) {
            currentDownloadInfoList.remove(info);
        }
        stop(info);
        properties.putDownloadInfo(info);
        properties.store();

        // The stopped task frees a slot, so waiting entries are promoted. The list is pushed here
        // only when none started or the cap is still reached.
        if (currentDownloadInfoList.size() < MAX_DOWNLOAD_NUM) {
            boolean isStart = startDelayDownload();
            if (!isStart) {
                if (downloadChangeCallback != null) {
                    downloadChangeCallback.onDownloadListCallback(getDownloadInfoList());
                }
            }
        }else {
            if (downloadChangeCallback != null) {
                downloadChangeCallback.onDownloadListCallback(getDownloadInfoList());
            }
        }
    }

    // 启动等待中的下载任务，返回是否启动了任务
    private static boolean startDelayDownload() {
        // Walks the stored list in order and resumes each waiting entry whose status is not 4,
        // stopping once the cap is reached. Example: 3 running and 4 waiting gives two resumes.
        // Every caller enters only with a free slot, and the loop breaks as soon as the cap is
        // reached, so resumeDownload never evicts from here.
        boolean isStart = false;
        Iterator<DownloadInfo> iterator = properties.getDownloadList().iterator();
        while (iterator.hasNext()) {
            DownloadInfo info = iterator.next();
            if (info.isWaiting() &&
                    info.getDownloadStatus() != 4) {
                resumeDownload(info);
                isStart = true;
                if (currentDownloadInfoList.size() >= MAX_DOWNLOAD_NUM) {
                    break;
                }
            }
        }
        return isStart;
    }

    /**
     * Stops the entry's task, then each child down the chain.
     */
    private static void stop(DownloadInfo info) {
        manager.stopDownload(info.getTxMediaInfo());
        if (info.getChild() != null ) stop(info.getChild());
    }

    public static void stopDownloadList(List<DownloadInfo> downloadLists) {
        Iterator<DownloadInfo> iterator = downloadLists.iterator();
        while (iterator.hasNext()) {
            DownloadInfo info = iterator.next();
            if (info.isWaiting()) {
                info.setWaiting(false);
            }
            // Only entries with a non-null getInfo and status 1 get a stop call; all of them are
            // still persisted with waiting cleared.
            if (info.getInfo() != null && 1 == info.getDownloadStatus()) {
                stop(info);
            }
            properties.putDownloadInfo(info);
        }
        // Empties the whole running list, including entries not passed in.
        currentDownloadInfoList.clear();
        properties.store();
        if (downloadChangeCallback != null) {
            downloadChangeCallback.onDownloadListCallback(getDownloadInfoList());
        }
    }

    public static void deleteDownloadFileList(List<DownloadInfo> infos) {
        // Counts how many stored entries, children included, use each download id.
        HashMap<String, Integer> fileMap = new HashMap();
        Iterator<DownloadInfo> iterators = getDownloadInfoList().iterator();
        while (iterators.hasNext()){
            DownloadInfo info = iterators.next();
            if (fileMap.containsKey(info.getDownloadId())){
                int count = fileMap.get(info.getDownloadId());
                fileMap.put(info.getDownloadId(), count+1);
            }else {
                fileMap.put(info.getDownloadId(), 1);
            }
            if (info.getChild() != null){
                if (fileMap.containsKey(info.getChild().getDownloadId())){
                    int count1 = fileMap.get(info.getChild().getDownloadId());
                    fileMap.put(info.getChild().getDownloadId(), count1+1);
                }else {
                    fileMap.put(info.getChild().getDownloadId(), 1);
                }
            }
        }

        // Makes the same count, limited to the entries being deleted.
        HashMap<String, Integer> map = new HashMap();
        Iterator<DownloadInfo> iterator = infos.iterator();
        while (iterator.hasNext()) {
            DownloadInfo info = iterator.next();
            if (currentDownloadInfoList.contains(info)) {
                currentDownloadInfoList.remove(info);
            }
            if (map.containsKey(info.getDownloadId())){
                int count = map.get(info.getDownloadId());
                map.put(info.getDownloadId(), count+1);
            }else {
                map.put(info.getDownloadId(), 1);
            }
            if (info.getChild() != null){
                if (map.containsKey(info.getChild().getDownloadId())){
                    int count1 = map.get(info.getChild().getDownloadId());
                    map.put(info.getChild().getDownloadId(), count1+1);
                }else {
                    map.put(info.getChild().getDownloadId(), 1);
                }
            }
        }

        // 仍被其他未删除条目引用的下载文件不删除
        List<String> list = new ArrayList<>();
        Set<String> set = map.keySet();
        Iterator<String> keys = set.iterator();
        while (keys.hasNext()){
            String key = keys.next();
            // Example: an id used by 3 stored entries, 2 of them deleted, leaves 3 - 2 = 1, so its
            // files are kept while both entries still leave the store. Ids absent from fileMap are
            // never kept.
            if (fileMap.containsKey(key)){
                int i = fileMap.get(key) - map.get(key);
                if (i > 0){
                    list.add(key);
                }
            }
        }

        Iterator<DownloadInfo> iterators1 = infos.iterator();
        while (iterators1.hasNext()) {
            DownloadInfo info = iterators1.next();
            if (!list.contains(info.getDownloadId())) {
                delete(info);
            }
            if (info.getChild() != null && !list.contains(info.getChild().getDownloadId())) {
                delete(info.getChild());
            }
            // The entry leaves the store whether or not its files were deleted.
            properties.deleteDownload(info);
        }

        properties.store();

        if (currentDownloadInfoList.size() < MAX_DOWNLOAD_NUM) {
            boolean isStart = startDelayDownload();
            if (!isStart) {
                if (downloadChangeCallback != null) {
                    downloadChangeCallback.onDownloadListCallback(getDownloadInfoList());
                }
            }
        }else {
            if (downloadChangeCallback != null) {
                downloadChangeCallback.onDownloadListCallback(getDownloadInfoList());
            }
        }
    }

    private static void delete(DownloadInfo info) {

        TXVodDownloadMediaInfo mediaInfo = info.getTxMediaInfo();
        // Entries without media info are skipped.
        if (mediaInfo != null) manager.deleteDownloadMediaInfo(mediaInfo);
    }

    private static DownloadInfo download(DownloadInfo info) {
        TXVodDownloadMediaInfo mediaInfo;
        // appId 0 downloads by URL; any other appId downloads by fileId with pSign.
        if (info.getAppId() == 0) {
            mediaInfo = manager.startDownloadUrl(info.getUrl(), 0, "");
        } else {
            mediaInfo = manager.startDownload(new TXVodDownloadDataSource(info.getAppId(),
                    info.getFileId(), 1000, info.getpSign(), ""));
        }
        // Children are started depth-first, and each is replaced by the entry returned.
        if (info.getChild() != null) info.setChild(download(info.getChild()));
        // The new task's play path and id overwrite earlier values on the same object that is
        // returned.
        info.setPlayPath(mediaInfo.getPlayPath());
        info.setTaskId(mediaInfo.getTaskId());
        return info;
    }

    /**
     * Example: 3725 s gives 1 h, rest 125, so 2 min and 5 s, printed as "01:02:05". 125 s gives
     * "02:05". Hours appear only when non-zero and are not capped at two digits.
     */
    public static String formattedTime(long second) {
        long theTime2 = second / 3600;// 小时
        long rest = second % 3600;
        long theTime1 = rest / 60;// 分
        long theTime = rest % 60;// 秒
        String hou = theTime2 < 10 ? "0" + theTime2 : "" + theTime2;
        String fen = theTime1 < 10 ? "0" + theTime1 : "" + theTime1;
        String ss = theTime < 10 ? "0" + theTime : "" + theTime;
        if (theTime2 > 0) {
            return hou + ":" + fen + ":" + ss;
        } else {
            return fen + ":" + ss;
        }
    }

    public static List<DownloadInfo> getDownloadInfoList() {
        // Lazily rebuilds the store from the uid and context saved by init. Without a uid it shows
        // a toast and returns an empty list.
        if (properties == null){
            if (TextUtils.isEmpty(muid)){
                ToastUtils.showShort("查询用户信息失败,请重新登录后尝试!");
                return new ArrayList<>();
            }
            properties = DownloadProperties.getInstance(true);
            properties.init(mContext, muid);
        }
        return properties == null ? new ArrayList<>() : properties.getDownloadList();
    }

    public static boolean isInitDownload(){
       // Returns true while no store is loaded.
       return properties == null;
    }

    /**
     * Needs properties set by init or by getDownloadInfoList(), and matches the status exactly.
     */
    public static List<DownloadInfo> getDownloadInfoList(int downLoadStatus){
        List<DownloadInfo> list = new ArrayList<>();
        Iterator<DownloadInfo> iterator = properties.getDownloadList().iterator();
        while (iterator.hasNext()) {
            DownloadInfo info = iterator.next();
            if (info.getDownloadStatus() == downLoadStatus) {
                list.add(info);
            }
        }
        return list;
    }

    public static DownloadInfo queryDownloadInfoList(String chapterId, String downId){
        // Returns the first entry matching both chapter id and file id. It returns null if there
        // is no match or no loaded store.
        if (properties == null){
            return null;
        }
        Iterator<DownloadInfo> iterator = properties.getDownloadList().iterator();
        while (iterator.hasNext()) {
            DownloadInfo info = iterator.next();
            if (info.getChapterId().equals(chapterId) && info.getFileId().equals(downId)) {
                return info;
            }
        }
        return null;
    }

    public static List<DownloadInfo> getCurrentDownloadInfoList(){
        // Hands out the live running list, so edits by callers change the slot count the cap
        // relies on.
        return currentDownloadInfoList;
    }
}
