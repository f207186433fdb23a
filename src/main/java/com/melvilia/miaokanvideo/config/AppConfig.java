package com.melvilia.miaokanvideo.config;

/**
 * Values the server hands out at run time.
 */
public class AppConfig {
    /**
     * "show_new" of user/upload_equipment: whether this device counts as a new device.
     */
    public static int DEVICE_TYPE_NEW = 0;
}
