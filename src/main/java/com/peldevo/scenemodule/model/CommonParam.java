package com.peldevo.scenemodule.model;

/**
 * Common request fields; HttpParamUtils serializes it to JSON (field names are the JSON keys).
 */
public class CommonParam {
    private String version;
    private int osversion;
    private String model;
    private String modeldefault;
    private String net;
    private String stamptime;
    private int uid;
    private String i;
    private String ai;
    private String sim;
    private String brand;
    private int baoming;
    private String oaid;
    private String channel_user_id;
    private String channel_id;
    private int sdk_version;
    private String packageName;
    private String channel;
    private int isCharging;
    private int isUsbMode;
    private int isSimUsed;
    private int isWifi;
    private int isXposedExist;
    private int isRootPhone;
    private int isVpnUsed;
    private int sdk_int;
    private String sdk_release;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getOsversion() {
        return osversion;
    }

    public void setOsversion(int osversion) {
        this.osversion = osversion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModeldefault() {
        return modeldefault;
    }

    public void setModeldefault(String modeldefault) {
        this.modeldefault = modeldefault;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getStamptime() {
        return stamptime;
    }

    public void setStamptime(String stamptime) {
        this.stamptime = stamptime;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getAi() {
        return ai;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getBaoming() {
        return baoming;
    }

    public void setBaoming(int baoming) {
        this.baoming = baoming;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getChannel_user_id() {
        return channel_user_id;
    }

    public void setChannel_user_id(String channel_user_id) {
        this.channel_user_id = channel_user_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public int getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(int sdk_version) {
        this.sdk_version = sdk_version;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getIsCharging() {
        return isCharging;
    }

    public void setIsCharging(int isCharging) {
        this.isCharging = isCharging;
    }

    public int getIsUsbMode() {
        return isUsbMode;
    }

    public void setIsUsbMode(int isUsbMode) {
        this.isUsbMode = isUsbMode;
    }

    public int getIsSimUsed() {
        return isSimUsed;
    }

    public void setIsSimUsed(int isSimUsed) {
        this.isSimUsed = isSimUsed;
    }

    public int getIsWifi() {
        return isWifi;
    }

    public void setIsWifi(int isWifi) {
        this.isWifi = isWifi;
    }

    public int getIsXposedExist() {
        return isXposedExist;
    }

    public void setIsXposedExist(int isXposedExist) {
        this.isXposedExist = isXposedExist;
    }

    public int getIsRootPhone() {
        return isRootPhone;
    }

    public void setIsRootPhone(int isRootPhone) {
        this.isRootPhone = isRootPhone;
    }

    public int getIsVpnUsed() {
        return isVpnUsed;
    }

    public void setIsVpnUsed(int isVpnUsed) {
        this.isVpnUsed = isVpnUsed;
    }

    public int getSdk_int() {
        return sdk_int;
    }

    public void setSdk_int(int sdk_int) {
        this.sdk_int = sdk_int;
    }

    public String getSdk_release() {
        return sdk_release;
    }

    public void setSdk_release(String sdk_release) {
        this.sdk_release = sdk_release;
    }
}
