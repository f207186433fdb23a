package com.peldevo.scenemodule.model;

/**
 * Answer of login/synclogin.
 */
public class LoginBean {
    private int status;
    private String msg;
    private MemberBean member;

    public int getStatus() {
        return status;
    }

    public MemberBean getMember() {
        return member;
    }

    public static class MemberBean {
        private int uid;
        private String token;

        public int getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }
    }
}
