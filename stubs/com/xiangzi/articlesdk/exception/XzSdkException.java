// Stand-in for the Xiangzi article (reading reward) SDK, written from this app's calls: not the vendor's code.
package com.xiangzi.articlesdk.exception;

public class XzSdkException extends Exception {
    public XzSdkException(String message) {
        super(message);
    }
}
