package com.melvilia.miaokanvideo.utils.zennorio.shanhu;

import android.app.Application;

import vip.ddmao.soft.fmsdk.FMEntry;

public class ShanhuUtils {

    public static void init(Application application) {
        // Hands the Application to FMEntry with two fixed boolean flags.
        FMEntry.init(application, false, true);
    }
}
