package com.melvilia.miaokanvideo.utils.umeng;

/**
 * The third-party (WeChat) account returned by Umeng's sign-in.
 */
public class UMUserInfo {
    private String name;
    private String nickname;
    private String unionid;
    private String city;
    private String gender;
    private String province;
    private String openid;
    private String avatar;
    private String country;
    private String iconurl;
    private String uid;
    private String language;

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
