package com.melvilia.miaokanvideo.ui.task;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyGsonCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新人任务页：看满 times 次激励视频（任务类型 111）后可提现 award 元。
 * 进度取自服务端（newbag/index，先显示登录时下发的 fuli_window），每看完一次视频收到 "newUserPlayAd" 事件加一。
 */
public class NewUserTaskActivity extends BaseCompatActivity {

    private static final int TASK_TYPE_NEW_USER = 111;

    private TextView tvDesc;
    private TextView tvProgress;
    private TextView tvBtn;
    private ProgressBar progressBar;

    private int total;
    private int current;
    private String award = "0";

    public static void start(Context context) {
        Intent intent = new Intent(context, NewUserTaskActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_user_task;
    }

    @Override
    public String title() {
        return "新人任务";
    }

    @Override
    public void initView() {
        EventBusUtils.register(this);
        tvDesc = findViewById(R.id.tv_new_user_task_desc);
        tvProgress = findViewById(R.id.tv_task_progress_tip);
        tvBtn = findViewById(R.id.tv_withdraw_btn);
        progressBar = findViewById(R.id.pbar_task_pro);
    }

    @Override
    public void initData() {
        show(UserInfo.getInstance().getFuli_window());
        // the server's count: videos are counted elsewhere too (the new-user dialog)
        OkRequest.post(new ArrayMap<>(), HttpUrl.TASK_NEW_USER_TASK_LIST, new MyGsonCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                UserInfo.WelfareEntity fuli = new Gson().fromJson(data, UserInfo.WelfareEntity.class);
                UserInfo.getInstance().setFuli_window(fuli);
                show(fuli);
            }
        });
    }

    private void show(UserInfo.WelfareEntity fuli) {
        if (fuli != null) {
            total = fuli.getTimes();
            current = Math.min(fuli.getComp_times(), total);
            award = String.valueOf(fuli.getAward());
        }
        updateView();
    }

    @Override
    public void initListener() {
        tvBtn.setOnClickListener(v -> {
            if (isDoubleClick()) {
                return;
            }
            if (total > current) {
                AdControllerHelper.getInstance().loadRewardVideoAd(getActivity(), TASK_TYPE_NEW_USER, new ArrayMap<>());
            } else {
                PageJumpUtils.jumpByUrl(getActivity(), HttpUrl.GET_WITHDRAW_URL);
            }
        });
    }

    private void updateView() {
        if (total <= 0) {
            tvDesc.setText("暂无新人任务");
            tvProgress.setText("");
            progressBar.setProgress(0);
            tvBtn.setEnabled(false);
            return;
        }
        tvDesc.setText("观看" + total + "次视频，即可提现" + award + "元");
        tvProgress.setText(current + "/" + total);
        progressBar.setProgress(current * 100 / total);
        tvBtn.setEnabled(true);
        tvBtn.setText(current >= total ? "立即提现" : "看视频（还需" + (total - current) + "次）");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTaskInfo(String event) {
        if ("newUserPlayAd".equals(event) && current < total) {
            current++;
            UserInfo.WelfareEntity fuli = UserInfo.getInstance().getFuli_window();
            if (fuli != null) {
                fuli.setComp_times(current);
            }
            updateView();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unRegister(this);
        super.onDestroy();
    }
}
