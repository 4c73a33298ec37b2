// Stand-in for the Umeng SDK's OAID callback type (com.umeng.commonsdk.listener.OnGetOaidListener).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
