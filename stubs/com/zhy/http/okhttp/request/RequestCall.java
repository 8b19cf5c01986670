// Stand-in for okhttputils' RequestCall: runs the built request with OkHttp and hands the result
// and the upload progress to the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Every callback gets id 0, while okhttputils passes the id set on the request builder, which
     * can't be set here.
     */
    private static final int ID = 0;
    private final Request.Builder request;
    private final RequestBody body;

    public RequestCall(Request.Builder request, RequestBody body) {
        this.request = request;
        this.body = body;
    }

    /**
     * A null callback isn't replaced here, unlike okhttputils, which falls back to a callback that
     * does nothing.
     */
    public <T> void execute(Callback<T> callback) {
        if (body != null) request.post(counting(body, callback));
        OkHttpUtils.CLIENT.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(call, e, ID));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    if (!reply.isSuccessful()) throw new IOException("request failed, response's code is : " + reply.code());
                    T result = callback.parseNetworkResponse(reply, ID);
                    MAIN.post(() -> callback.onResponse(result, ID));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onError(call, e, ID));
                }
            }
        });
    }

    private static RequestBody counting(RequestBody body, Callback<?> callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        float progress = written * 1f / total;
                        MAIN.post(() -> callback.inProgress(progress, total, ID));
                    }
                });
                body.writeTo(counted);
                counted.flush();
            }
        };
    }
}
