// Stand-in for the Tencent ShanHu ad SDK, written from this app's calls: not the vendor's code.
package com.tencent.ep.shanhuad.adpublic;

public class ADError {
    public int code;
    public String msg;

    public ADError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
