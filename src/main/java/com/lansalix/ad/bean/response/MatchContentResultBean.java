package com.lansalix.ad.bean.response;

/** Reply of the voice verification: data.isVoiceCorrect is 1 for a match, 0 for none. */
public class MatchContentResultBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public Integer isVoiceCorrect;
        public String rewardName;
        public Integer rewardCount;
    }
}
