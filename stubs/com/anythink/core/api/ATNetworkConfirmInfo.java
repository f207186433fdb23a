// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.core.api;

/** What a network asks the app to confirm before a download. */
public class ATNetworkConfirmInfo {
}
