// Stand-in for the Tencent VOD download manager: downloads a URL over HTTP with OkHttp into the
// TXPlayerGlobalSetting cache folder (a ".part" file renamed when complete) and reports start,
// progress, stop, finish and errors to the listener on the main thread. A finished file is found
// again by its URL. Sources given by cloud file id need the VOD service to find their URL, which
// can't be reached here, so they end in onDownloadError.
package com.tencent.rtmp.downloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.TXPlayerGlobalSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TXVodDownloadManager {
    private static final int ERROR_NETWORK = -5003;
    private static final int ERROR_NO_SERVICE = -5004;
    private static final TXVodDownloadManager INSTANCE = new TXVodDownloadManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, TXVodDownloadMediaInfo> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger taskIds = new AtomicInteger();
    private volatile ITXVodDownloadListener listener;

    public static TXVodDownloadManager getInstance() {
        return INSTANCE;
    }

    public void setListener(ITXVodDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * The URL is fetched with a single plain HTTP GET, and the response body is saved as the file.
     * An HLS playlist URL is therefore saved as the playlist text alone, and hlsKeyVerify is never
     * called. The SDK downloads the stream's segments instead.
     */
    public TXVodDownloadMediaInfo startDownloadUrl(String url, long preferredResolution, String userName) {
        TXVodDownloadMediaInfo info = getDownloadMediaInfo(url, preferredResolution, userName);
        if (info.state != TXVodDownloadMediaInfo.STATE_FINISH && info.call == null) download(info);
        return info;
    }

    public TXVodDownloadMediaInfo startDownload(TXVodDownloadDataSource source) {
        TXVodDownloadMediaInfo info = getDownloadMediaInfo(source.getAppId(), source.getFileId(), 0, "");
        if (info.state != TXVodDownloadMediaInfo.STATE_FINISH) {
            info.state = TXVodDownloadMediaInfo.STATE_ERROR;
            report(l -> l.onDownloadError(info, ERROR_NO_SERVICE, "VOD service unreachable"));
        }
        return info;
    }

    /**
     * preferredResolution and userName are ignored, and the task is keyed by the URL alone. The
     * same URL asked for under two user names therefore gives one shared task and one file. The
     * SDK keeps downloads for different user names apart.
     */
    public TXVodDownloadMediaInfo getDownloadMediaInfo(String url, long preferredResolution, String userName) {
        return task(url, url, null);
    }

    public TXVodDownloadMediaInfo getDownloadMediaInfo(int appId, String fileId, int quality, String userName) {
        return task(appId + "/" + fileId, null, new TXVodDownloadDataSource(appId, fileId, quality, null, userName));
    }

    public boolean stopDownload(TXVodDownloadMediaInfo info) {
        if (info == null || info.call == null) return false;
        info.call.cancel();
        return true;
    }

    public boolean deleteDownloadMediaInfo(TXVodDownloadMediaInfo info) {
        stopDownload(info);
        tasks.remove(info.key);
        new File(info.getPlayPath() + ".part").delete();
        return new File(info.getPlayPath()).delete();
    }

    private TXVodDownloadMediaInfo task(String key, String url, TXVodDownloadDataSource source) {
        return tasks.computeIfAbsent(key, k -> {
            String folder = TXPlayerGlobalSetting.getCacheFolderPath();
            if (folder == null) folder = System.getProperty("java.io.tmpdir");
            String name = url == null ? null : Uri.parse(url).getLastPathSegment();
            String extension = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
            File file = new File(folder, UUID.nameUUIDFromBytes(k.getBytes(StandardCharsets.UTF_8)) + extension);
            TXVodDownloadMediaInfo info = new TXVodDownloadMediaInfo(k, taskIds.incrementAndGet(), url, source, file.getPath());
            if (file.exists()) {
                info.state = TXVodDownloadMediaInfo.STATE_FINISH;
                info.progress = 1;
            }
            return info;
        });
    }

    private void download(TXVodDownloadMediaInfo info) {
        info.state = TXVodDownloadMediaInfo.STATE_START;
        report(l -> l.onDownloadStart(info));
        Call call = client.newCall(new Request.Builder().url(info.getUrl()).build());
        info.call = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(info, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(info.getPlayPath() + ".part");
                try (Response reply = response) {
                    if (!reply.isSuccessful()) throw new IOException("HTTP " + reply.code());
                    ResponseBody body = reply.body();
                    long total = body.contentLength();
                    part.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[64 * 1024];
                        long done = 0;
                        int percent = -1;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            info.progress = total > 0 ? (float) done / total : 0;
                            if ((int) (info.progress * 100) != percent) {
                                percent = (int) (info.progress * 100);
                                report(l -> l.onDownloadProgress(info));
                            }
                        }
                    }
                    if (!part.renameTo(new File(info.getPlayPath()))) throw new IOException("cannot save " + info.getPlayPath());
                    info.call = null;
                    info.progress = 1;
                    info.state = TXVodDownloadMediaInfo.STATE_FINISH;
                    report(l -> l.onDownloadFinish(info));
                } catch (IOException e) {
                    failed(info, call, e);
                }
            }
        });
    }

    private void failed(TXVodDownloadMediaInfo info, Call call, IOException e) {
        info.call = null;
        if (call.isCanceled()) {
            info.state = TXVodDownloadMediaInfo.STATE_STOP;
            report(l -> l.onDownloadStop(info));
        } else {
            info.state = TXVodDownloadMediaInfo.STATE_ERROR;
            report(l -> l.onDownloadError(info, ERROR_NETWORK, e.getMessage()));
        }
    }

    private interface Event {
        void send(ITXVodDownloadListener listener);
    }

    private void report(Event event) {
        main.post(() -> {
            ITXVodDownloadListener current = listener;
            if (current != null) event.send(current);
        });
    }
}
