// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared by the stand-in's ad formats: callbacks on the main looper, the placeholder view, and the
 * count of loaded, not yet shown ads per placement (an ad loaded by one object is ready for the
 * next object of the same placement).
 */
public final class StandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Integer> READY = new HashMap<>();
    private static int showSeq;
    /** Whether the network has ads to give; without fill every load fails (the run can turn it off). */
    private static boolean fill = true;

    private StandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void post(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    public static View placeholder(Context context, String text) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.DKGRAY);
        v.setBackgroundColor(Color.LTGRAY);
        v.setMinHeight(120);
        return v;
    }

    /** The error for a request that cannot be served, or null when it can. */
    public static AdError check(String placementId) {
        if (placementId == null || placementId.isEmpty()) {
            return new AdError("4001", "placement id is empty", "");
        }
        if (!fill) {
            return new AdError("4001", "no ad fill", "");
        }
        return null;
    }

    public static synchronized void setFill(boolean hasFill) {
        fill = hasFill;
    }

    /** Drops the loaded, not yet shown ads (as a fresh install has none). */
    public static synchronized void clearCache() {
        READY.clear();
    }

    public static synchronized void putReady(String placementId) {
        Integer n = READY.get(placementId);
        READY.put(placementId, n == null ? 1 : n + 1);
    }

    public static synchronized boolean isReady(String placementId) {
        Integer n = READY.get(placementId);
        return n != null && n > 0;
    }

    /** Takes one loaded ad of the placement; false when there is none. */
    public static synchronized boolean takeReady(String placementId) {
        Integer n = READY.get(placementId);
        if (n == null || n <= 0) {
            return false;
        }
        READY.put(placementId, n - 1);
        return true;
    }

    public static synchronized ATAdInfo newShow(String placementId) {
        showSeq++;
        return new ATAdInfo(placementId + "-src", "", "0", placementId + "-show-" + showSeq);
    }
}
