// Stand-in for iFlytek MSC (com.iflytek.cloud): plain stand-in over the device's speech recogniser, not the library's code.
package com.iflytek.cloud;

/** One piece of recognised text, as a JSON string. */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
