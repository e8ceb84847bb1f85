// Stand-in for the iFlytek speech SDK (not served here; it needs a microphone and the cloud engine).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
