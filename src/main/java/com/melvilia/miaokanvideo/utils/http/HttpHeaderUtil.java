/*
 * Collects device, app and session details into one shared static map, signs it, and hands it out
 * as a map, a JSON string or Base64 text for use as HTTP request headers. Some fields, such as
 * token, accessibility, boot_time, sim, network, device_ids and xposed, are rewritten on every
 * call. The other fields are filled only while empty, so they stay cached between calls until
 * clear() empties the map. The signature is added last, and both string forms are built on top of
 * getHeaderInfoMap.
 */
package com.melvilia.miaokanvideo.utils.http;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.check.CheckActivity;
import com.melvilia.miaokanvideo.utils.AppInfoUtils;
import com.melvilia.miaokanvideo.utils.CommonUtils;
import com.melvilia.miaokanvideo.utils.DeviceIdUtils;
import com.melvilia.miaokanvideo.utils.DeviceInfoUtils;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.MiaokanBarUtils;
import com.melvilia.miaokanvideo.utils.NetworkUtils;
import com.melvilia.miaokanvideo.utils.OpenAccessibilitySettingHelper;
import com.melvilia.miaokanvideo.utils.SignUtil;
import com.melvilia.miaokanvideo.utils.xposed.XPosedUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置http请求header工具类，设置定制化的信息用于签名认证
 */
public class HttpHeaderUtil {
    /**
     * Callers get this same instance back from getHeaderInfoMap, not a copy, so entries put here
     * persist across calls until clear() runs.
     */
    public static Map<String, String> map = new HashMap<>();
    /**
     * True for null, "" or whitespace-only text such as "  ", which is how a cached field is
     * judged as still needing a value.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
    /**
     * 获取拼接后的请求设备参数 带签名
     */
    public static Map<String, String> getHeaderInfoMap() {
        // The context is used below for the network state, the MAC address and the device id list.
        Context context = NewsPointApp.getContext();
        //header参数
        try {
            // The token is written on every call rather than cached, so a new login token is
            // picked up on the next request.
            String token = UserInfo.getInstance().getAccessToken();
            map.put("token", token);
            //是否开启无障碍服务
            boolean open = OpenAccessibilitySettingHelper.checkPermission(NewsPointApp.getContext());
            map.put("accessibility", open ? "1" : "0");
            map.put("utd_id", DeviceIdUtils.getUdtid());
            //风控校验
            map.put("risk_control", CheckActivity.riskControl + "");

            // Each field guarded like this is computed once and then reused from the map until
            // clear() removes it.
            if (isEmpty(map.get("device_type"))) {
                //设备类型，1表示手机
                map.put("device_type", "1");
            }

            if (isEmpty(map.get("device_num"))) {
                // The IMEI is read only on API 23 or above with READ_PHONE_STATE granted;
                // otherwise device_num stays absent and is retried on each call.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && NewsPointApp.getApp().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    //IMEI
                    map.put("device_num", PhoneUtils.getIMEI());
                }
            }

            if (isEmpty(map.get("resolution"))) {
                //分辨率，如"1280*720"
                int screenWidth = ScreenUtils.getScreenWidth();
                int screenHeight = ScreenUtils.getScreenHeight();
                // For example, a width of 720 and a height of 1280 give "720*1280".
                map.put("resolution", screenWidth + "*" + screenHeight);
            }


            //boot_time,开机时长，单位：毫秒
            String boot_time = SystemClock.elapsedRealtime() + "";
            map.put("boot_time", boot_time);
            //sim
            int simState = CommonUtils.hasSimCard();
            map.put("sim", simState + "");
            //网络状态
            String network = NetworkUtils.getNetworkState(context) + "";
            map.put("network", network);

            if (isEmpty(map.get("installtime"))) {
                //安装时间，参数示例：1541382545885
                map.put("installtime", CommonUtils.getAppInstallTime() + "");
            }

            if (isEmpty(map.get("appname"))) {
                //APP名称
                map.put("appname", CommonUtils.getAppName());
            }

            if (isEmpty(map.get("system_version"))) {
                //系统版本号，如8.1.0
                map.put("system_version", android.os.Build.VERSION.RELEASE);
            }

            if (isEmpty(map.get("system_model"))) {
                //系统型号， 示例 vivo y79
                map.put("system_model", android.os.Build.MODEL);
            }

            if (isEmpty(map.get("os"))) {
                //手机品牌
                map.put("os", android.os.Build.BRAND);
            }

            if (isEmpty(map.get("packagename"))) {
                //包名
                map.put("packagename", "com.melvilia.miaokanvideo");
            }

            if (isEmpty(map.get("versioncode"))) {
                //版本号,示例参数：2
                map.put("versioncode", AppInfoUtils.getVerCode() + "");
            }

            if (isEmpty(map.get("dkd_version"))) {
                //dkd版本
                map.put("dkd_version", "1.1.0");
            }


            if (isEmpty(map.get("channel"))) {
                //渠道号
                map.put("channel", AppInfoUtils.getChannel());
            }

            if (isEmpty(map.get("mac"))) {
                //MAC地址
                map.put("mac", DeviceInfoUtils.getMacAddress(context));
            }
            if (isEmpty(map.get("notAcHeight"))) {
                //刘海高度
                String com = String.valueOf(MiaokanBarUtils.getNotchHeight());
                LogUtil.i("notAcHeight----", com);
                map.put("notAcHeight", com + "");
            }
        } catch (Exception e) {
            // An exception skips the rest of this block, but fields already put stay in the map
            // and execution still reaches the second block and the signing.
            e.printStackTrace();
        }

        // This is a separate try, so a failure in the device ids or the Xposed lookup does not
        // stop the map from being signed.
        try {
            //获取设备id列表 json备用
            map.put("device_ids", DeviceIdUtils.getDeviceIds(context).toString());
            //xposed版本
            String ec = XPosedUtil.getXposedVersion() + "";
            map.put("xposed", ec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The signature is computed after every field above is in place, so it covers the map as
        // it stands at this point.
        String s = SignUtil.getSignWithMap(map);
        map.put("sign", s);

        return map;
    }

    /**
     * 获取请求参数按api接入平台文档的格式，字符串拼接，返回Json格式
     */
    public static String getHeaderInfoJsonString() {
        try {
            Context context = NewsPointApp.getContext();
            // The map is copied so that removing device_ids here leaves the shared map untouched;
            // device_ids is held there as text and is added back below as a JSON value.
            Map<String, Object> json = new HashMap<>(getHeaderInfoMap());
            //设备id列表以json对象形式放入
            json.remove("device_ids");

            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("device_ids", DeviceIdUtils.getDeviceIds(context));
            // Channel and versioncode are written again straight from AppInfoUtils, so the JSON
            // holds the value getVerCode returns rather than its string form.
            jsonObject.put("channel", AppInfoUtils.getChannel());
            jsonObject.put("versioncode", AppInfoUtils.getVerCode());
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string is returned when building the JSON fails.
        return "";
    }

    public static String getHeaderInfoJsonStringBase64() {
        try {
            // NO_WRAP keeps the output on one line with no line breaks; if the JSON step failed,
            // encoding "" gives "".
            return Base64.encodeToString(getHeaderInfoJsonString().getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 清空统一的header参数
     */
    public static void clear() {
        // After this, the next getHeaderInfoMap call recomputes every cached field from scratch.
        if (map != null) {
            map.clear();
        }
    }
}
