// Stand-in for the iFlytek SDK's init listener.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
