// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.expressad.foundation.cache;

import android.content.Context;

import java.io.File;

/** Where the ad resource cache lives and how long entries stay. */
public class CacheConfig {
    private static CacheConfig instance;
    private final File dir;
    private final long maxAgeMillis;

    private CacheConfig(File dir, long maxAgeMillis) {
        this.dir = dir;
        this.maxAgeMillis = maxAgeMillis;
    }

    public static synchronized CacheConfig getInstance(Context context) {
        if (instance == null) {
            instance = new CacheConfig(new File(context.getApplicationContext().getCacheDir(), "anythink_res"), 24L * 3600 * 1000);
        }
        return instance;
    }

    public File getDir() {
        return dir;
    }

    public long getMaxAgeMillis() {
        return maxAgeMillis;
    }
}
