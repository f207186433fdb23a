// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.splashad.api;

/** A splash that shrinks into a small window after closing; this stand-in never makes one. */
public interface IATSplashEyeAd {
}
