/*
 * Builds the common request parameter block. It fills a CommonParam with app version, OS level,
 * device model and brand, network type, timestamp, stored uid, device identifiers, channel values
 * from ConfigUtil, package name and a set of device-state flags, then serializes it to JSON with
 * GsonUtils and passes that through ByteEncryptUtils.encryptByteTask. Nothing is cached, so each
 * call takes a fresh timestamp and re-reads every value.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.model.CommonParam;

public class HttpParamUtils {
    public static String initCommonParam(Context context) {
        CommonParam commonParam = new CommonParam();
        String version = String.valueOf(AppUtil.getVersionCode(context)); // app版本号;
        commonParam.setVersion(version);
        int osversion = Build.VERSION.SDK_INT;
        commonParam.setOsversion(osversion);
        String model = PhoneUtils.modelSub();
        commonParam.setModel(model);

        String modeldefault = Build.MODEL;
        commonParam.setModeldefault(modeldefault);

        String net = PhoneUtils.getNetworkType(context);
        commonParam.setNet(net);

        // Milliseconds since the epoch, as a decimal string.
        String stamptime = System.currentTimeMillis() + "";
        commonParam.setStamptime(stamptime);

        // Reads the uid stored under "user_uid_renwu", the same key SigninUtil writes after a
        // successful account sync.
        int uid = PreferencesUtils.getIntSp(context, "user_uid_renwu");
        commonParam.setUid(uid);

        String imei = PhoneUtils.getImei(context);
        commonParam.setI(imei);

        String ai = PhoneUtils.getAndroidID(context);
        commonParam.setAi(ai);

        String simOperator = AppUtil.getSimOperator(context);
        commonParam.setSim(simOperator);

        String brand = PhoneUtils.getBrand();
        commonParam.setBrand(brand);
        commonParam.setBaoming(0);
        String oaid = ConfigUtil.oaid;
        commonParam.setOaid(oaid);
        String channel_user_id = ConfigUtil.channel_user_id;
        commonParam.setChannel_user_id(channel_user_id);
        String channel_id = ConfigUtil.channel_id;
        commonParam.setChannel_id(channel_id);
        commonParam.setSdk_version(3);
        LogUtil.e("ConfigUtil.channel_id==" + channel_id + "  uid=" + uid);
        try {
            // This literal is kept only when context is null; a name that stringAvalable rejects
            // is sent as an empty string.
            String packageName = "com.gos.nodetransfer";
            if (context != null)
                packageName = context.getPackageName();
            if (StringUtilMy.stringAvalable(packageName)) {
                commonParam.setPackageName(packageName);
            } else {
                commonParam.setPackageName("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String channel = PhoneUtils.getChannel(context);
        // A null or empty channel is replaced by "default".
        if (TextUtils.isEmpty(channel)) {
            channel = "default";
        }
        commonParam.setChannel(channel);
        try {
            // Boolean checks are encoded as 1 for true and 2 for false, while setIsSimUsed takes
            // simState's value as is. If one check throws, the flags after it stay unset but the
            // parameters are still serialized and returned.
            commonParam.setIsCharging(AttrUtil.isCharging(context) ? 1 : 2);
            commonParam.setIsUsbMode(AttrUtil.isUsbMode(context) ? 1 : 2);
            commonParam.setIsSimUsed(AttrUtil.simState(context));
            commonParam.setIsWifi(AttrUtil.isWifi(context) ? 1 : 2);
            commonParam.setIsXposedExist(AttrUtil.xposedExist(context) ? 1 : 2);
            commonParam.setIsRootPhone(AttrUtil.isRootPhone(context) ? 1 : 2);
            commonParam.setIsVpnUsed(AttrUtil.isVpnUsed() ? 1 : 2);
            commonParam.setSdk_int(UtilSystem.getSDK_INT());
            commonParam.setSdk_release(UtilSystem.getRELEASE() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String json = GsonUtils.toJson(commonParam);
        String byteJson = ByteEncryptUtils.encryptByteTask(json);
        LogUtil.e("byteJson=" + byteJson);
        return byteJson;
    }
}
