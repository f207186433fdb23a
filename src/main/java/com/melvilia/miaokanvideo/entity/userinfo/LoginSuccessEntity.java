/*
 * Holds the result of a successful login: an access token, a numeric user id, a mobile number, an
 * avatar picture reference and a nickname, each kept and returned unchanged through plain getters
 * and setters.
 */
package com.melvilia.miaokanvideo.entity.userinfo;

public class LoginSuccessEntity {

    private String access_token;
    /**
     * Primitive int, so an unset uid reads as 0 rather than null.
     */
    private int uid;
    private String mobile;
    private String headerpic;
    private String nickname;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setHeaderpic(String headerpic) {
        this.headerpic = headerpic;
    }

    public String getHeaderpic() {
        return headerpic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
