package com.alvenia.toefl.network;

/**
 * The result of one server call, handed to a screen: onSuccess with the reply's data and message,
 * onFail with the message. Java, so that Kotlin callers may take the message as String or String?.
 */
public abstract class MyHttpCallBack<T> {
    public abstract void onSuccess(T data, String msg);

    public abstract void onFail(String msg);
}
