// Stand-in for the Tencent ShanHu ad SDK, written from this app's calls: not the vendor's code.
package com.tencent.ep.shanhuad.adpublic.models;

/** An ad position and the picture size wanted from it. */
public class AdID {
    public final int positionId;
    public final String extra;
    public final int width;
    public final int height;

    public AdID(int positionId, String extra, int width, int height) {
        this.positionId = positionId;
        this.extra = extra;
        this.width = width;
        this.height = height;
    }
}
