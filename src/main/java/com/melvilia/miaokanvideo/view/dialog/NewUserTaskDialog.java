/*
 * Shows a full-screen reward dialog for new users. It counts watched reward videos toward a fixed
 * total, and once the total is met it becomes a withdraw prompt. The constructor shows the dialog,
 * which runs onCreate to build the views, then fills the text and registers on the event bus; a
 * zero total skips all of this. Each "newUserPlayAd" event raises the count and redraws through
 * updateDialog. The main button loads a reward video until the total is reached, then opens the
 * withdraw page; dismiss unregisters from the bus.
 */
package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.utils.DrawablePaddingUtilKt;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.SPManager;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewUserTaskDialog extends Dialog {
    /**
     * Used to inflate views and resolve strings, and cast to Activity for ads and closing, so it
     * must be an Activity.
     */
    private final Context mContext;
    private int mCurrentCount;
    private final int mTotalCount;
    private final String mAwardMoney;
    private TextView mTvClose;
    private View mContentView;
    private TextView mDescTv;
    private TextView mWithdrawTv;

    public NewUserTaskDialog(Context context, String awardMoney, int totalCount) {
        super(context, R.style.DuoDialogStyle);
        mContext = context;
        mCurrentCount = 0;
        mTotalCount = totalCount;
        mAwardMoney = awardMoney;
        // With a zero total the dialog is never shown, registered or tracked, though the fields
        // above are already set.
        if (mTotalCount == 0)return;;
        // show() must come first: the first show runs onCreate, which binds mDescTv and
        // mWithdrawTv, the views that updateDialog writes to.
        show();
        updateDialog();
        EventBusUtils.register(this);
        ThinkingDataEvent.clickEventTrack("event_id_new_user_task_dialog", "statistics_type", "弹窗展示");
        ThinkingDataEvent.clickEventTrack("new_welfare");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is kept so that the close button can pass it to
        // NewUserDialogUtils.dismissDialogToView.
        mContentView = View.inflate(mContext, R.layout.dialog_new_user_task_layout, null);
        setContentView(mContentView);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        setCancelable(true);
        window.setAttributes(layoutParams);

        initView();
        //更新缓存数据
        SPManager.putValue("showNewUserTaskDialog",true);
    }

    private void initView() {
        mDescTv = findViewById(R.id.tv_new_user_task_desc);
        mWithdrawTv = findViewById(R.id.tv_withdraw_btn);
        mTvClose = findViewById(R.id.tv_close);
        // setPaintFlags replaces the whole flag set, so anti-aliasing is passed again along with
        // the underline.
        mTvClose.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        initListener();
    }

    private void initListener(){
        mTvClose.setOnClickListener(v ->
        {
            NewUserDialogUtils.dismissDialogToView((Activity) mContext,this,mContentView);
            ThinkingDataEvent.clickEventTrack("event_id_new_user_task_dialog", "statistics_type",mWithdrawTv.getText().toString()+"_稍后领取");
            ArrayMap<String, Object> params1 = new ArrayMap<>();
            params1.put("Receive_rewards",false);
            ThinkingDataEvent.eventTrack("new_welfare", params1);
        });

        //点击事件
        findViewById(R.id.fl_sure).setOnClickListener(v ->
        {
            ThinkingDataEvent.clickEventTrack("event_id_new_user_task_dialog", "statistics_type", mWithdrawTv.getText().toString());
            // Still short of the total, so another reward video is loaded. The count does not
            // change here; it rises only when a "newUserPlayAd" event reaches updateDialogInfo.
            if (mTotalCount > mCurrentCount){
                AdControllerHelper.getInstance().loadRewardVideoAd((Activity) mContext,111, new ArrayMap<>() ,"YOUR_AD_PLACEMENT_ID");
            }else {
                // The count has reached the total: the reward is recorded as taken, the withdraw
                // URL opens, and dismiss also unregisters from the bus.
                ArrayMap<String, Object> params1 = new ArrayMap<>();
                params1.put("Receive_rewards",true);
                ThinkingDataEvent.clickEventTrack("new_welfare", params1);
                PageJumpUtils.jumpByUrl(mContext, HttpUrl.GET_WITHDRAW_URL);
                dismiss();
            }
        });

    }

    //播放广告完成
    public void playAdComplete(){
        ArrayMap<String, Object> params1 = new ArrayMap<>();
        params1.put("complete_num",1);
        ThinkingDataEvent.clickEventTrack("new_welfare", params1);
        mCurrentCount += 1;
        updateDialog();
    }

    public void updateDialog(){
        // Example: award "5" and total 3 give awardText "5元" and countText "3次". The color covers
        // all of "5元", while bold and the 1.7x size cover only "5", the length of mAwardMoney.
        String awardText = mAwardMoney + "元";
        String countText = mTotalCount + "次";
        int textColor = Color.parseColor("#FFD27A");
        ForegroundColorSpan awardFgColorSpan = new ForegroundColorSpan(textColor);
        StyleSpan awardStyleSpan = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan awardSizeSpan = new RelativeSizeSpan(1.7f);
        // The finished state needs a positive total and an exact match. The button then switches
        // to the WeChat withdraw label with an icon, and the method returns before the progress
        // text is built.
        if (mTotalCount > 0 && mCurrentCount == mTotalCount) {
            String successText = mContext.getString(R.string.text_new_user_task_complete_desc, awardText);
            // indexOf takes the first occurrence, so the formatted string must contain awardText;
            // an index of -1 would make setSpan throw.
            int index = successText.indexOf(awardText);
            SpannableString spannableString = new SpannableString(successText);
            spannableString.setSpan(awardFgColorSpan, index, index + awardText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(awardStyleSpan, index, index + mAwardMoney.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(awardSizeSpan, index, index + mAwardMoney.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mDescTv.setText(spannableString);
            mWithdrawTv.setText("提现至微信零钱");
            DrawablePaddingUtilKt.showDrawable(mWithdrawTv,R.drawable.icon_wechat_small,18);
            return;
        }
        // With total 3 and count 1 the button reads 还需观看2次. At count 0 it keeps the label from the
        // layout.
        if (mTotalCount > 0 && mCurrentCount != 0){
            mWithdrawTv.setText("还需观看" + (mTotalCount - mCurrentCount) + "次");
        }
        String descText = mContext.getString(R.string.text_new_user_task_desc, awardText, countText);
        // Spans are placed by searching the description for the award text, the count text and the
        // ● bullet, so each of them must be present.
        int awardIndex = descText.indexOf(awardText);
        ForegroundColorSpan countColorSpan = new ForegroundColorSpan(textColor);
        ForegroundColorSpan doutColorSpan = new ForegroundColorSpan(textColor);
        int countIndex = descText.indexOf(countText);
        int doutIndex = descText.indexOf("●");
        SpannableString spannableString = new SpannableString(descText);
        spannableString.setSpan(awardFgColorSpan, awardIndex, awardIndex + awardText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(countColorSpan, countIndex, countIndex + countText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(doutColorSpan, doutIndex, doutIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Bold and the 1.7x size on the count cover only its first character, such as the "3" in
        // "3次". The bullet is shrunk to 0.85x.
        StyleSpan countStyleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(awardStyleSpan, awardIndex, awardIndex + mAwardMoney.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(countStyleSpan, countIndex, countIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        RelativeSizeSpan countSizeSpan = new RelativeSizeSpan(1.7f);
        RelativeSizeSpan doutSizeSpan = new RelativeSizeSpan(0.85f);
        spannableString.setSpan(awardSizeSpan, awardIndex, awardIndex + mAwardMoney.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(countSizeSpan, countIndex, countIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(doutSizeSpan, doutIndex, doutIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mDescTv.setText(spannableString);
    }

    @Override
    public void dismiss() {
        // Unregisters before the window goes, so later "newUserPlayAd" events no longer reach this
        // instance.
        EventBusUtils.unRegister(this);
        super.dismiss();
    }

    /**
     * Runs on the main thread, so it can touch views directly. Every String event arrives here,
     * but only "newUserPlayAd" counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDialogInfo(String event) {
        if ("newUserPlayAd".equals(event)){
            playAdComplete();
        }
    }
}
