/*
 * Reports an initialization result: a string on success, or an integer code and message on
 * failure.
 */
package com.tencent.liteav.demo.player.view;

public interface InitCallback {
    void onSuccess(String jsData);
    void onFailure(int code, String msg);
}
