/*
 * Fetches a path with GET and hands the UTF-8 body to a callback. The path is passed through
 * Constant.host to form the full address. Every request goes through one single-thread executor
 * behind a static instance, so requests run one at a time in call order and a slow one delays the
 * rest.
 */
package com.tencent.liteav.demo.superplayer.model.net;

import com.alvenia.toefl.common.Constant;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Plain GET requests on a background thread; the callback runs on that thread. */
public class HttpURLClient {
    private static final HttpURLClient INSTANCE = new HttpURLClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface OnHttpCallback {
        void onSuccess(String result);

        void onError();
    }

    public static HttpURLClient getInstance() {
        return INSTANCE;
    }

    public void get(String url, OnHttpCallback callback) {
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(Constant.host(url)).openConnection();
                // Each timeout is ten seconds, so a stalled server ends in onError instead of
                // holding the single worker thread indefinitely.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    callback.onError();
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    callback.onSuccess(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                // Bad URLs, I/O failures and timeouts end here; an exception thrown inside
                // onSuccess also lands here, so onError can follow a success call.
                callback.onError();
            } finally {
                // Runs on every path, the early return included.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
