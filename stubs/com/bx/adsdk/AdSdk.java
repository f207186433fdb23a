// Stand-in for the bx (变现猫) ad SDK, written from this app's calls: not the vendor's code.
package com.bx.adsdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Counts exposures and clicks of the app's ad slots per user. */
public final class AdSdk {
    private static final String TAG = "bxAdSdk";
    private static final Map<String, int[]> COUNTS = new HashMap<>();

    private AdSdk() {
    }

    public static void exposure(String userId, String placeId, String extra1, String extra2) {
        count(userId, placeId)[0]++;
        Log.d(TAG, "exposure " + placeId + " user " + userId);
    }

    public static void click(String userId, String placeId, String extra1, String extra2) {
        count(userId, placeId)[1]++;
        Log.d(TAG, "click " + placeId + " user " + userId);
    }

    /** {exposures, clicks} of a user's slot. */
    public static synchronized int[] counts(String userId, String placeId) {
        return count(userId, placeId).clone();
    }

    private static synchronized int[] count(String userId, String placeId) {
        return COUNTS.computeIfAbsent(userId + "/" + placeId, k -> new int[2]);
    }
}
