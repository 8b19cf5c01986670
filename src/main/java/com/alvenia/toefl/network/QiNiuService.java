package com.alvenia.toefl.network;

/** Uploads a local file to Qiniu under a key, with an upload token from the app's server. */
public class QiNiuService {
    private final QiNiuWrapper wrapper;

    public QiNiuService(QiNiuWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /** The result of one upload, on the main thread. */
    public interface UploadCallBack {
        void onSuccess(String localPath, String fileName);

        void onFail(String error);
    }

    public void upload(String token, String key, String filePath, UploadCallBack callBack) {
        wrapper.getUploadManager().put(filePath, key, token, (uploadedKey, info, response) -> {
            if (info.isOK()) callBack.onSuccess(filePath, uploadedKey);
            else callBack.onFail(info.error);
        }, null);
    }
}
