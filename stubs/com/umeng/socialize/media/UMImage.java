// Stand-in for Umeng share/auth (com.umeng.socialize): plain stand-in, not the library's code.
package com.umeng.socialize.media;

import android.content.Context;

/** A share thumbnail from a drawable resource (the text share sheet this stand-in uses shows none). */
public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
