package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.IdiomExtraRewardBean;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.OkNetUtils;

import java.util.List;

/**
 * The idiom game's milestone rewards: one row per milestone (answers needed, reward, state), from
 * bu/reward_list. A reached milestone is claimed with bu/get_reward; then the list reloads and the
 * game is told to refresh its reward button. It uses the same holder-and-returned-instance
 * pattern as IdiomTipsDialog.
 */
public class IdiomExtraRewardDialog extends Dialog {
    private Activity activity;
    private String correctCount;
    private String unitStr = "";
    private OnRefreshListener onRefreshListener;
    private LinearLayout listLl;

    public interface OnRefreshListener {
        void doRefresh();
    }

    public IdiomExtraRewardDialog(Activity activity, String correctCount) {
        super(activity);
        this.activity = activity;
        this.correctCount = correctCount;
    }

    /**
     * Used only for the returned instance.
     */
    public IdiomExtraRewardDialog(Context context, int themeId) {
        super(context, themeId);
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr == null ? "" : unitStr;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public Dialog createDialog() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        int width = windowManager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width * 5 / 6;

        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_idiom_extra_reward, null);
        TextView countTv = layout.findViewById(R.id.extra_count_tv);
        ImageView closeIv = layout.findViewById(R.id.extra_close_iv);
        listLl = layout.findViewById(R.id.extra_list_ll);
        countTv.setText(String.format("累计答对：%s题", correctCount));

        final IdiomExtraRewardDialog dialog = new IdiomExtraRewardDialog(activity, R.style.Dialog);
        dialog.addContentView(layout, layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        loadList();
        return dialog;
    }

    private void loadList() {
        OkNetUtils.getBasePostRequest(activity, Constants.IDIOM_EXTRA_REWARD_URL)
                .execute(new NormalTypeCallback<IdiomExtraRewardBean>(IdiomExtraRewardBean.class) {
                    @Override
                    public void onSuccess(Response<IdiomExtraRewardBean> response) {
                        IdiomExtraRewardBean bean = response.body();
                        if (bean != null && bean.getList() != null) {
                            showList(bean.getList());
                        }
                    }
                });
    }

    private void showList(List<IdiomExtraRewardBean.ListBean> list) {
        listLl.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (final IdiomExtraRewardBean.ListBean item : list) {
            View row = inflater.inflate(R.layout.item_idiom_extra_reward, listLl, false);
            TextView titleTv = row.findViewById(R.id.item_extra_title_tv);
            TextView goldTv = row.findViewById(R.id.item_extra_gold_tv);
            RoundTextView stateRtv = row.findViewById(R.id.item_extra_rtv);
            titleTv.setText(String.format("答对%s题", item.getNum()));
            goldTv.setText(String.format("+%s%s", formatGold(item.getGold()), unitStr));
            if (item.getStatus() == 1) {
                stateRtv.setText("领取");
                stateRtv.setEnabled(true);
                stateRtv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setEnabled(false);
                        claim(item);
                    }
                });
            } else if (item.getStatus() == 2) {
                stateRtv.setText("已领取");
                stateRtv.setEnabled(false);
            } else {
                stateRtv.setText(String.format("还差%s题", item.getLimit()));
                stateRtv.setEnabled(false);
            }
            listLl.addView(row);
        }
    }

    private static String formatGold(float gold) {
        return gold == (long) gold ? String.valueOf((long) gold) : String.valueOf(gold);
    }

    private void claim(final IdiomExtraRewardBean.ListBean item) {
        ((PostRequest) OkNetUtils.getBasePostRequest(activity, Constants.INVITE_IDIOM_EXTRA_URL)
                .params("id", item.getId()))
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        NormalCallBack body = response.body();
                        if (body != null && body.getStatus() == 1) {
                            AdConfigUtil.updateCoinNum(activity, item.getGold());
                            ToastUtils.show(activity, "领取成功 +" + formatGold(item.getGold()) + unitStr);
                            if (onRefreshListener != null) {
                                onRefreshListener.doRefresh();
                            }
                        } else if (body != null) {
                            ToastUtils.show(activity, body.getMsg() + "");
                        }
                        loadList();
                    }

                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        super.onError(response);
                        loadList();
                    }
                });
    }
}
