// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.expressad.foundation.cache;

import java.io.File;

/** Keeps the resource cache of a CacheConfig; cleanUp deletes entries past their age. */
public class CacheManager {
    private static CacheManager instance;
    private final CacheConfig config;

    private CacheManager(CacheConfig config) {
        this.config = config;
    }

    public static synchronized CacheManager getInstance(CacheConfig config) {
        if (instance == null || instance.config != config) {
            instance = new CacheManager(config);
        }
        return instance;
    }

    /** Returns the number of files deleted. */
    public int cleanUp() {
        File[] files = config.getDir().listFiles();
        if (files == null) {
            return 0;
        }
        long oldest = System.currentTimeMillis() - config.getMaxAgeMillis();
        int deleted = 0;
        for (File f : files) {
            if (f.isFile() && f.lastModified() < oldest && f.delete()) {
                deleted++;
            }
        }
        return deleted;
    }
}
