package com.peldevo.scenemodule.model;

/**
 * Quiz result (JS overQaGame).
 */
public class QaGameRewardBean {
    private int is_correct;
    private float credit;
    private String unit;
    private int bei;
    private String award_log_id;
    private String answer_title;
    private String true_answer;
    private int logid;

    public int getIs_correct() {
        return is_correct;
    }

    public float getCredit() {
        return credit;
    }

    public String getUnit() {
        return unit;
    }

    public int getBei() {
        return bei;
    }

    public String getAward_log_id() {
        return award_log_id;
    }

    public String getAnswer_title() {
        return answer_title;
    }

    public String getTrue_answer() {
        return true_answer;
    }

    public int getLogid() {
        return logid;
    }
}
