package com.melvilia.miaokanvideo.entity.userinfo;

/**
 * Response of user/info: {"code":..,"msg":..,"data":{user}}.
 */
public class UserInfoEntity {
    private int code;
    private String msg;
    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }

    public static class UserInfoBean {
        private String id;
        private String uid;
        private String nickname;
        private String headerpic;
        private String channel;
        private String signature;
        private int gender;
        private String mobile;
        private int zfbbind;
        private String alipayname;
        private String wxname;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeaderpic() {
            return headerpic;
        }

        public void setHeaderpic(String headerpic) {
            this.headerpic = headerpic;
        }

        public String getChannel() {
            return channel;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getMobile() {
            return mobile;
        }

        public int getZfbbind() {
            return zfbbind;
        }

        public void setZfbbind(int zfbbind) {
            this.zfbbind = zfbbind;
        }

        public String getAlipayname() {
            return alipayname;
        }

        public void setAlipayname(String alipayname) {
            this.alipayname = alipayname;
        }
    }
}
