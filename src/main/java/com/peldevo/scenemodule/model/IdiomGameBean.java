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

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public void setWords(List<WordsBean> words) {
        this.words = words;
    }

    public List<String> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<String> answer_list) {
        this.answer_list = answer_list;
    }

    public XcxBean getXcx() {
        return xcx;
    }

    public void setXcx(XcxBean xcx) {
        this.xcx = xcx;
    }

    public int getCorrect_sum() {
        return correct_sum;
    }

    public void setCorrect_sum(int correct_sum) {
        this.correct_sum = correct_sum;
    }

    public int getToday_hits() {
        return today_hits;
    }

    public void setToday_hits(int today_hits) {
        this.today_hits = today_hits;
    }

    public String getActive_rule() {
        return active_rule;
    }

    public void setActive_rule(String active_rule) {
        this.active_rule = active_rule;
    }

    public int getIdiom_id() {
        return idiom_id;
    }

    public void setIdiom_id(int idiom_id) {
        this.idiom_id = idiom_id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getIs_ey_open() {
        return is_ey_open;
    }

    public void setIs_ey_open(int is_ey_open) {
        this.is_ey_open = is_ey_open;
    }

    public int getIs_correct() {
        return is_correct;
    }

    public void setIs_correct(int is_correct) {
        this.is_correct = is_correct;
    }

    public int getLogid() {
        return logid;
    }

    public void setLogid(int logid) {
        this.logid = logid;
    }

    public String getExplain1() {
        return explain1;
    }

    public void setExplain1(String explain1) {
        this.explain1 = explain1;
    }

    public String getExplain2() {
        return explain2;
    }

    public void setExplain2(String explain2) {
        this.explain2 = explain2;
    }

    public String getChu1() {
        return chu1;
    }

    public void setChu1(String chu1) {
        this.chu1 = chu1;
    }

    public String getChu2() {
        return chu2;
    }

    public void setChu2(String chu2) {
        this.chu2 = chu2;
    }

    public String getCy1() {
        return cy1;
    }

    public void setCy1(String cy1) {
        this.cy1 = cy1;
    }

    public String getCy2() {
        return cy2;
    }

    public void setCy2(String cy2) {
        this.cy2 = cy2;
    }

    public int getBei() {
        return bei;
    }

    public void setBei(int bei) {
        this.bei = bei;
    }

    public float getGold() {
        return gold;
    }

    public void setGold(float gold) {
        this.gold = gold;
    }

    public String getAward_log_id() {
        return award_log_id;
    }

    public void setAward_log_id(String award_log_id) {
        this.award_log_id = award_log_id;
    }

    public int getFail_gold() {
        return fail_gold;
    }

    public void setFail_gold(int fail_gold) {
        this.fail_gold = fail_gold;
    }

    public int getFail_bei() {
        return fail_bei;
    }

    public void setFail_bei(int fail_bei) {
        this.fail_bei = fail_bei;
    }

    public int getIs_fail_award() {
        return is_fail_award;
    }

    public void setIs_fail_award(int is_fail_award) {
        this.is_fail_award = is_fail_award;
    }

    public static class WordsBean {
        private int index;
        private String word;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }

    /** Mini-program block of the answer; its members are not read. */
    public static class XcxBean {
    }
}
