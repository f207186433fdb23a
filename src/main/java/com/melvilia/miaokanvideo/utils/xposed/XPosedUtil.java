package com.melvilia.miaokanvideo.utils.xposed;

import java.lang.reflect.Method;

/**
 * Reports the Xposed framework's version when it is loaded into the process (0 when it is not).
 */
public class XPosedUtil {
    private static final String XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge";

    public static int getXposedVersion() {
        try {
            Class<?> bridge = ClassLoader.getSystemClassLoader().loadClass(XPOSED_BRIDGE);
            Method method = bridge.getDeclaredMethod("getXposedVersion");
            method.setAccessible(true);
            Object version = method.invoke(null);
            return version instanceof Integer ? (Integer) version : 1;
        } catch (ClassNotFoundException e) {
            return 0;
        } catch (Throwable t) {
            // the bridge is there, only its version could not be read
            return 1;
        }
    }
}
