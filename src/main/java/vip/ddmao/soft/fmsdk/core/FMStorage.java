package vip.ddmao.soft.fmsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储：每个分组一个 SharedPreferences 文件
 */
public class FMStorage {

    private static final String PREFIX = "fmsdk_";
    private static volatile FMStorage instance;

    private FMStorage() {
    }

    public static FMStorage getInstance() {
        if (instance == null) {
            synchronized (FMStorage.class) {
                if (instance == null) {
                    instance = new FMStorage();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences(Context context, String group) {
        return context.getApplicationContext().getSharedPreferences(PREFIX + group, Context.MODE_PRIVATE);
    }

    /**
     * 取字符串，不存在时返回 ""
     */
    public String getStringData(Context context, String group, String key) {
        return getPreferences(context, group).getString(key, "");
    }

    /**
     * 存字符串
     */
    public void pushStringData(Context context, String group, String key, String value) {
        getPreferences(context, group).edit().putString(key, value).apply();
    }
}
