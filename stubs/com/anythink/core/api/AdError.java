// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.core.api;

/** Why a request failed. */
public class AdError {
    private final String code;
    private final String desc;
    private final String platformMsg;

    public AdError(String code, String desc, String platformMsg) {
        this.code = code;
        this.desc = desc;
        this.platformMsg = platformMsg;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code[ " + code + " ],desc[ " + desc + " ],platformMSG[ " + platformMsg + " ]";
    }

    /** The error as text (the app puts it into its messages). */
    public String printStackTrace() {
        return getFullErrorInfo();
    }
}
