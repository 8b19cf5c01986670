// Stand-in for Umeng's OAID (advertising device id) listener.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
