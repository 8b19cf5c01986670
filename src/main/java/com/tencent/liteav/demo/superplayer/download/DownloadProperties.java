/*
 * Persists DownloadInfo entries per user in a private properties file, keyed by each entry's
 * toString hash with its JSON as value, and mirrors them in an in-memory map. getInstance(true)
 * replaces the shared instance. init must then run to set application and fileName and load the
 * file before store can write. Put, replace and delete change only memory until store rewrites the
 * file.
 */
package com.tencent.liteav.demo.superplayer.download;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DownloadProperties 下载信息储存工具类
 */
public class DownloadProperties {
    private static final String TAG = "DownloadProperties";

    /**
     * Replaced on every getInstance(true), which discards the previous cache and properties.
     */
    private static DownloadProperties downloadProperties = new DownloadProperties();
    /**
     * The %s receives the user id, giving each user a separate file.
     */
    private final String PROPERTIES_NAME = "download%s.properties";
    private Application application = null;// Application
    private final Properties properties;
    /**
     * Keyed by DownloadInfo.toString, the same key used in properties.
     */
    private final ConcurrentHashMap<String, DownloadInfo> cacheList;// 下载信息缓存
    private String fileName;

    public DownloadProperties() {
        this.properties = new Properties();
        this.cacheList = new ConcurrentHashMap<>();
    }

    static DownloadProperties getInstance(Boolean first) {
        if (first) {
            downloadProperties = new DownloadProperties();
        }
        return downloadProperties;
    }

    /**
     * A null context loads nothing and leaves application and fileName unset. Any later failure is
     * printed and swallowed, keeping whatever loaded so far.
     */
    void init(Context context, String uId) {
        InputStream is = null;
        try {
            if (context == null) {
                return;
            }
            application = (Application) context.getApplicationContext();
            // Read from /data/data/<package-name>/files/download<uId>.properties
            fileName = String.format(PROPERTIES_NAME, uId);
            // Creating the file first lets openFileInput succeed for a new user. The boolean
            // result is ignored.
            checkAndCreateFile(context, fileName);
            is = context.openFileInput(fileName);
            // Reads as UTF-8 to match store, so non-ASCII JSON values round-trip.
            properties.load(new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8)));

            // On a fresh instance the cache is empty, so getDownloadList parses the properties and
            // each entry is re-keyed by its hash.
            for (DownloadInfo di : getDownloadList()) {
                cacheList.put(di.toString(), di);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 判断指定的文件名是否存在，如果不存在则创建该文件。
     *
     * @param context  上下文环境（Activity、Service等）
     * @param fileName 需要检查或创建的文件名称
     * @return 如果文件存在或成功创建，返回 true；否则返回 false
     */
    public boolean checkAndCreateFile(Context context, String fileName) {
        // 构建文件路径对象
        File file = new File(context.getFilesDir(), fileName);

        // 检查文件是否存在
        if (!file.exists()) {
            try {
                // 尝试创建文件
                boolean created = file.createNewFile();
                if (created) {
                    // 文件创建成功
                    Log.d(TAG, "文件已成功创建: " + fileName);
                    return true;
                } else {
                    // 文件创建失败
                    Log.e(TAG, "文件创建失败: " + fileName);
                    return false;
                }
            } catch (IOException e) {
                // 捕获并记录异常
                Log.e(TAG, "创建文件时发生错误: " + fileName, e);
                return false;
            }
        } else {
            // 文件已存在
            Log.d(TAG, "文件已存在: " + fileName);
            return true;
        }
    }

    /**
     * 保存当前下载信息
     */
    public void store() {
        OutputStream os = null;
        try {
            // MODE_PRIVATE truncates the file, so every current property is rewritten each time.
            os = application.openFileOutput(fileName, Context.MODE_PRIVATE);
            properties.store(new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8)), "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * List of downloaded properties
     * 已下载属性列表
     *
     * @return List
     */
    public List<DownloadInfo> getDownloadList() {
        // Once the cache holds anything, a copy of it is returned and properties are never parsed.
        if (!cacheList.isEmpty()) {
            return new ArrayList<>(cacheList.values());
        }

        List<DownloadInfo> downloads = new ArrayList<>();
        Set<String> stringPropertyNames = properties.stringPropertyNames();
        for (String key : stringPropertyNames) {
            try {
                // A value that fails to parse is skipped with a toast, and the remaining keys
                // still load.
                DownloadInfo downloadInfo = GsonUtils.fromJson(properties.getProperty(key, "{}"), DownloadInfo.class);
                downloads.add(downloadInfo);
            } catch (Exception e) {
                ToastUtils.showShort("解析下载信息失败 : " + e.getMessage());
                e.printStackTrace();
            }
        }
        return downloads;
    }


    /**
     * The key is taken before resetInfo. Clearing the media info on the entry and its child keeps
     * it out of the JSON, since Gson omits null fields by default.
     */
    public void putDownloadInfo(DownloadInfo downloadInfo) {
        cacheList.put(downloadInfo.toString(), downloadInfo);
        downloadInfo.resetInfo();
        properties.setProperty(downloadInfo.toString(), GsonUtils.toJson(downloadInfo));
    }

    /**
     * Same steps as putDownloadInfo. An existing entry with the same hash is overwritten in both
     * stores.
     */
    public void replace(DownloadInfo item) {
        cacheList.put(item.toString(), item);
        item.resetInfo();
        properties.setProperty(item.toString(), GsonUtils.toJson(item));
    }

    /**
     * Also checks raw properties, so a key present only in the loaded file still counts.
     */
    public boolean hasDownloadKey(String s) {
        if (cacheList.containsKey(s)) {
            return true;
        }
        return properties.containsKey(s);
    }

    /**
     * Removes the entry from memory only. The file changes on the next store.
     */
    public void deleteDownload(DownloadInfo downloadInfo) {
        cacheList.remove(downloadInfo.toString());
        properties.remove(downloadInfo.toString());
    }
}
