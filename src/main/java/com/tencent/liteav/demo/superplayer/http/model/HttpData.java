package com.tencent.liteav.demo.superplayer.http.model;

/** The online school's answer wrapper: code, message and data. */
public class HttpData<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
