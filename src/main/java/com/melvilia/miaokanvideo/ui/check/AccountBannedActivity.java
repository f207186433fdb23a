package com.melvilia.miaokanvideo.ui.check;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;
import com.melvilia.miaokanvideo.utils.zennorio.ThirdSdkHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号封禁页。{@link #riskControl(Activity)} 向服务端查询账号状态（common/userstatus），
 * 返回 data.status == 1 表示账号已被封禁，此时打开本页显示 data.msg，返回键无效。
 */
public class AccountBannedActivity extends BaseCompatActivity {

    public static final int STATUS_BANNED = 1;
    private static final String EXTRA_MSG = "banned_msg";

    private static boolean requesting;

    public static void riskControl(Activity activity) {
        if (activity == null || !UserInfo.getInstance().isLogin() || requesting) {
            return;
        }
        requesting = true;
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserInfo.getInstance().getUid());
        OkRequest.post(params, HttpUrl.USER_ACCOUNT_STATUS, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String response) {
                JSONObject data = JSONUtils.formatJSONObjectWithData(response);
                if (data.optInt("status") == STATUS_BANNED && !activity.isFinishing()) {
                    Intent intent = new Intent(activity, AccountBannedActivity.class);
                    intent.putExtra(EXTRA_MSG, data.optString("msg"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // 查询失败不打扰用户，下次回到前台再查
            }

            @Override
            public void onTaskFinish() {
                requesting = false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_check_layout;
    }

    @Override
    public String title() {
        return "账号异常";
    }

    @Override
    public void initView() {
        TextView tvTip = findViewById(R.id.tv_text_tip);
        String msg = getIntent().getStringExtra(EXTRA_MSG);
        if (TextUtils.isEmpty(msg)) {
            msg = "您的账号因违反平台规则已被封禁，如有疑问请加入QQ群联系客服。";
        }
        tvTip.setText(msg);
        findViewById(R.id.back_layout).setVisibility(android.view.View.GONE);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_refresh).setOnClickListener(v -> ThirdSdkHelper.joinQQGroup(getActivity()));
        findViewById(R.id.tv_exit_app).setOnClickListener(v -> AppUtils.exitApp());
    }

    @Override
    public void onBackPressed() {
        // 封禁状态下不允许返回继续使用
    }
}
