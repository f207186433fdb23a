/*
 * Static checks for the Xposed hooking framework in the running process, plus one call that tries
 * to switch its hooks off. isNative scans the process memory map for a mapped XposedBridge file.
 * checkNative tests whether two platform methods have become native, and stackTraceCheck inspects
 * the current call stack. Each check catches its own exceptions and reports false when it fails,
 * so a false result may also mean the check could not run.
 */
package com.melvilia.miaokanvideo.helper;

import android.content.ContentResolver;
import android.net.wifi.WifiInfo;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

public class XPos_check {

    private String[] monitoredApis = new String[]{"android.os.Build#SERIAL", "android.os.Build#PRODUCT", "android.os.Build#DEVICE", "android.os.Build#FINGERPRINT", "android.os.Build#MODEL",
            "android.os.Build#BOARD", "android.os.Build#BRAND", "android.os.Build.BOOTLOADER", "android.os.Build#HARDWARE", "android.os.SystemProperties#get(java.lang.String,java.lang.String)",
            "android.os.SystemProperties#get(java.lang.String)", "java.lang.System#getProperty(java.lang.String)", "android.telephony.TelephonyManager#getDeviceId()", "android.telephony.TelephonyManager#getSubscriberId()",
            "android.net.wifi.WifiInfo#getMacAddress()", "android.os.Debug#isDebuggerConnected()", "android.app.activitymanager#isUserAMonkey()", "com.ss."};

    /**
     * 方法一：maps方式
     */
    public static boolean isNative() {
        try {
            int pid = android.os.Process.myPid();
            String line;
            // /proc/<pid>/maps lists one mapping per line, with the backing file path as the last
            // space-separated field.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/maps"));
            Set<String> set = new HashSet<>();
            while ((line = reader.readLine()) != null) {
                // Only mappings of .so and .jar files are kept, and the set drops the repeats that
                // appear for each segment of one file.
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    int n = line.lastIndexOf(" ");
                    // For a line ending in " /system/lib/libc.so", lastIndexOf finds the final
                    // space and the substring is "/system/lib/libc.so".
                    set.add(line.substring(n + 1));
                }
            }
            reader.close();
            for (String lib : set) {
                if (lib.contains("XposedBridge")) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 方法二：检查方法是否被改为native
     */
    public static boolean checkNative() {
        // Xposed marks hooked Java methods native, so either of these two normally
        // Java-implemented methods reporting native counts as a hook.
        return (isNative(WifiInfo.class.getName(), "getMacAddress") || isNative(Settings.Secure.class.getName(), "getString", ContentResolver.class, String.class));
    }

    public static boolean isNative(String fullClassName, String methodName, Class... parameterTypes) {
        try {
            Class cls = Class.forName(fullClassName);
            // getDeclaredMethod searches only the named class itself; a missing class or method
            // throws, and the result is false.
            Method method = cls.getDeclaredMethod(methodName, parameterTypes);
            return Modifier.isNative(method.getModifiers());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 方法三：堆栈信息
     */
    public static boolean stackTraceCheck() {
        try {
            // Throwing and catching an exception captures the current call stack without needing a
            // Thread.
            throw new Exception("");
        } catch (Exception e) {
            int zygoteInitCount = 0;
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                if (stackTraceElement.getClassName().equals("com.android.internal.os.ZygoteInit")) {
                    zygoteInitCount++;
                    // A second ZygoteInit frame is taken as a sign of a modified launch path,
                    // since Xposed's bridge re-enters ZygoteInit from its own entry point.
                    if (zygoteInitCount == 2) {
                        return true;
                    }
                }
                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 方法四：禁用Hooks
     */
    public static void disableHooks() {
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            // Without Xposed this throws ClassNotFoundException, which the Throwable catch turns
            // into a no-op.
            Class clazz = classLoader.loadClass("de.robv.android.xposed.XposedBridge");
            Field disableHooks = clazz.getDeclaredField("disableHooks");
            disableHooks.setAccessible(true);
            // The field is static, so null is passed as the receiver.
            disableHooks.set(null, true);
        } catch (Throwable ignored) {
        }
    }


}
