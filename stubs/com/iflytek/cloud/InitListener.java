// Stand-in for iFlytek MSC (com.iflytek.cloud): plain stand-in over the device's speech recogniser, not the library's code.
package com.iflytek.cloud;

/** Told once the recogniser is set up; code 0 means ready. */
public interface InitListener {
    void onInit(int code);
}
