package com.peldevo.scenemodule.model;

import java.util.List;

/**
 * Answer of bu/idiom and bu/submit_idiom.
 */
public class IdiomGameBean {
    private int status;
    private String msg;
    private List<WordsBean> words;
    private List<String> answer_list;
    private XcxBean xcx;
    private int correct_sum;
    private int today_hits;
    private String active_rule;
    private int idiom_id;
    private String unit;
    private int is_ey_open;
    private int is_correct;
    private int logid;
    private String explain1;
    private String explain2;
    private String chu1;
    private String chu2;
    private String cy1;
    private String cy2;
    private int bei;
    private float gold;
    private String award_log_id;
    private int fail_gold;
    private int fail_bei;
    private int is_fail_award;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public List<String> getAnswer_list() {
        return answer_list;
    }

    public XcxBean getXcx() {
        return xcx;
    }

    public int getCorrect_sum() {
        return correct_sum;
    }

    public int getToday_hits() {
        return today_hits;
    }

    public String getActive_rule() {
        return active_rule;
    }

    public int getIdiom_id() {
        return idiom_id;
    }

    public String getUnit() {
        return unit;
    }

    public int getIs_ey_open() {
        return is_ey_open;
    }

    public int getIs_correct() {
        return is_correct;
    }

    public int getLogid() {
        return logid;
    }

    public String getExplain1() {
        return explain1;
    }

    public String getExplain2() {
        return explain2;
    }

    public String getChu1() {
        return chu1;
    }

    public String getChu2() {
        return chu2;
    }

    public String getCy1() {
        return cy1;
    }

    public String getCy2() {
        return cy2;
    }

    public int getBei() {
        return bei;
    }

    public float getGold() {
        return gold;
    }

    public String getAward_log_id() {
        return award_log_id;
    }

    public int getFail_gold() {
        return fail_gold;
    }

    public int getFail_bei() {
        return fail_bei;
    }

    public int getIs_fail_award() {
        return is_fail_award;
    }

    public static class WordsBean {
        private int index;
        private String word;

        public int getIndex() {
            return index;
        }

        public String getWord() {
            return word;
        }
    }

    /** Mini-program block of the answer; its members are not read. */
    public static class XcxBean {
    }
}
