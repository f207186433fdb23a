package com.melvilia.miaokanvideo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Hardware facts of the device sent with requests.
 */
public class DeviceInfoUtils {
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * The WLAN MAC address: from the wlan0 interface, else from the WiFi service; the system's
     * placeholder 02:00:00:00:00:00 when neither tells it.
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null || bytes.length == 0) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        try {
            if (context != null) {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
                if (info != null && info.getMacAddress() != null) {
                    return info.getMacAddress().toUpperCase();
                }
            }
        } catch (Exception ignored) {
        }
        return DEFAULT_MAC;
    }
}
