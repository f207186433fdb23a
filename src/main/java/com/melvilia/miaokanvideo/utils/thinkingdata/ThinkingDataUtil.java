package com.melvilia.miaokanvideo.utils.thinkingdata;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.utils.AppInfoUtils;
import com.melvilia.miaokanvideo.utils.LogUtil;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Analytics session: which account the events belong to, and the record of each tracked event
 * (written to the log under TAG).
 */
public class ThinkingDataUtil {
    public static final String TAG = "ThinkingData";
    private static ThinkingDataUtil instance;

    private String accountId;

    public static synchronized ThinkingDataUtil getInstance() {
        if (instance == null) {
            instance = new ThinkingDataUtil();
        }
        return instance;
    }

    /**
     * Binds events to the logged-in user's uid, or drops the binding after logout.
     */
    public void loginOrOut() {
        if (UserInfo.getInstance().isLogin()) {
            accountId = UserInfo.getInstance().getUid();
        } else {
            accountId = null;
        }
        LogUtil.i(TAG, "account " + (accountId == null ? "<none>" : accountId));
    }

    /**
     * Records one event with its properties plus the common ones (account, channel, version).
     */
    public JSONObject track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            event.put("#event_name", eventName);
            event.put("#time", System.currentTimeMillis());
            if (accountId != null) event.put("#account_id", accountId);
            JSONObject props = new JSONObject();
            props.put("channel", AppInfoUtils.getChannel());
            props.put("app_version", AppInfoUtils.getVerName());
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    props.put(key, properties.opt(key));
                }
            }
            event.put("properties", props);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, event.toString());
        return event;
    }
}
