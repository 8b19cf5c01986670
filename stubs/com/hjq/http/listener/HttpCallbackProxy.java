// Stand-in for EasyHttp's HttpCallbackProxy: passes every event on to another listener (the
// screen), so a subclass overrides only what it handles.
package com.hjq.http.listener;

import com.hjq.http.config.IRequestApi;

@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpCallbackProxy<T> implements OnHttpListener<T> {
    private final OnHttpListener listener;

    public HttpCallbackProxy(OnHttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHttpStart(IRequestApi api) {
        if (listener != null) listener.onHttpStart(api);
    }

    @Override
    public void onHttpSuccess(T result) {
        if (listener != null) listener.onHttpSuccess(result);
    }

    @Override
    public void onHttpFail(Throwable throwable) {
        if (listener != null) listener.onHttpFail(throwable);
    }

    @Override
    public void onHttpEnd(IRequestApi api) {
        if (listener != null) listener.onHttpEnd(api);
    }
}
