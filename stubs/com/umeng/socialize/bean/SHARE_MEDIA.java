// Stand-in for Umeng share/auth (com.umeng.socialize): plain stand-in, not the library's code.
package com.umeng.socialize.bean;

/** Platforms to share to or sign in with. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
