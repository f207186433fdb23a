package com.melvilia.miaokanvideo.view.dialog;

import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.utils.StringUtils;

/**
 * 提现页（签到 what=108、任务 what=109）领取奖励后的弹窗
 */
public class WelfareAwardDialogUtils {

    public static final int WHAT_SIGN = 108;

    /**
     * @param what    奖励来源，也是再看视频时的激励视频类型
     * @param money   获得的奖励
     * @param id      任务 id，随激励视频回调带回
     * @param tipText 再看视频可领的奖励，空则只显示“我知道了”
     * @param noVideo true 时不提供看视频
     */
    public static void showGetAwardDialog(int what, String money, int id, String tipText, boolean noVideo) {
        String title = what == WHAT_SIGN ? "恭喜获得签到奖励" : "恭喜获得任务奖励";
        if (noVideo || StringUtils.isEmpty(tipText)) {
            TaskAwardDialogHelper.showTaskAwardIKnowDialog(NewsPointApp.currentActivity, money, title);
        } else {
            LuckyDrawAwardDialogHelper.showVideoAwardDialog(NewsPointApp.currentActivity, title, money, tipText, what, id);
        }
    }
}
