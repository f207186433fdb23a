/*
 * Describes one account-cancellation requirement as a title, a content text and a pass flag.
 * parseLimitList builds the fixed three-item checklist, with the pass flags coming from three
 * booleans the caller supplies.
 */
package com.melvilia.miaokanvideo.entity;

import java.util.ArrayList;
import java.util.List;

public class UnsubscribeLimitEntity {
    private String title;
    private String content;
    private boolean pass;

    /**
     * Leaves title and content null and pass false, so the setters must fill the object.
     */
    public UnsubscribeLimitEntity() {
    }

    public UnsubscribeLimitEntity(String title, String content, boolean pass) {
        this.title = title;
        this.content = content;
        this.pass = pass;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    /**
     * The arguments map by position to items 1, 2 and 3. normalStatus sets pass on the first item,
     * notClearRecord on the second and notOrder on the third. For example, (true, false, true)
     * yields a list in which only the second entry has pass false. A new list is built on each
     * call.
     */
    public static List<UnsubscribeLimitEntity> parseLimitList(boolean normalStatus,boolean notClearRecord,boolean notOrder) {
        List<UnsubscribeLimitEntity> list = new ArrayList<>();
        list.add(new UnsubscribeLimitEntity("1.账号是否处于正常状态", "账号为正常的使用状态且没有被盗号风险", normalStatus));
        list.add(new UnsubscribeLimitEntity("2.账号内无待审核的提现记录", "注销后，账户中的所有金币等将作废无法恢复，历史记录将无法查询。", notClearRecord));
        list.add(new UnsubscribeLimitEntity("3.账号无其他正在进行中的业务及争议纠纷", "本账号及通过本账号接入的第三方中已无其他正在进行中的经营性业务、无未完成的交易、无任何未处理完成的纠纷（包括但不限于投诉举报、被投诉举报、诉讼等任何纠纷争议）。", notOrder));
        return list;
    }
}
