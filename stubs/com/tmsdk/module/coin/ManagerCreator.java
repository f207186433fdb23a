// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

import java.util.HashMap;
import java.util.Map;

/** Hands out the SDK's managers, one of each kind. */
public final class ManagerCreator {
    private static final Map<Class<?>, Object> MANAGERS = new HashMap<>();

    private ManagerCreator() {
    }

    public static synchronized <T> T getManager(Class<T> type) {
        Object m = MANAGERS.get(type);
        if (m == null) {
            if (type == CoinManager.class) {
                m = new CoinManager();
            } else {
                throw new IllegalArgumentException("no manager of type " + type.getName());
            }
            MANAGERS.put(type, m);
        }
        return type.cast(m);
    }
}
