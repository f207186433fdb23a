// Stand-in for the GDT (Tencent ad) SDK, written from this app's calls: not the vendor's code.
package com.qq.e.ads.nativ;

/** A self-rendered ad's data; the app only names the type. */
public interface NativeUnifiedADData {
}
