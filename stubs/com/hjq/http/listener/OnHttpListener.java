// Stand-in for EasyHttp's request listener; its type argument is the type the response JSON is
// parsed into.
package com.hjq.http.listener;

import com.hjq.http.config.IRequestApi;

public interface OnHttpListener<T> {
    default void onHttpStart(IRequestApi api) {
    }

    void onHttpSuccess(T result);

    void onHttpFail(Throwable throwable);

    default void onHttpEnd(IRequestApi api) {
    }
}
