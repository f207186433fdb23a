package com.melvilia.miaokanvideo.entity;

/**
 * Response of the Alipay authorisation (money/alipayauth).
 */
public class AliAuthEntity {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The bound Alipay account.
     */
    public static class DataBean {
        private String nick_name;
        private String user_id;
        private String avatar;

        public String getNick_name() {
            return nick_name;
        }
    }
}
