package com.melvilia.miaokanvideo.ui.check;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.helper.XPos_check;
import com.melvilia.miaokanvideo.utils.zennorio.ThirdSdkHelper;

/**
 * 风控校验：检测当前进程是否被 Xposed 等框架 Hook。结果记在 {@link #riskControl}，
 * 随每个请求的 risk_control 头上报；检测到风险时打开本页，挡住后续操作（返回键无效）。
 */
public class CheckActivity extends BaseCompatActivity {

    /** 风控结果：0 正常，1 运行环境存在风险 */
    public static int riskControl = 0;

    /**
     * 每次主页回到前台时调用：重新检测并更新 riskControl，存在风险则进入风控页
     */
    public static void riskControl(Activity activity) {
        boolean hooked = XPos_check.isNative() || XPos_check.checkNative() || XPos_check.stackTraceCheck();
        riskControl = hooked ? 1 : 0;
        if (!hooked || activity == null || activity.isFinishing() || activity instanceof CheckActivity) {
            return;
        }
        Intent intent = new Intent(activity, CheckActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_check_layout;
    }

    @Override
    public String title() {
        return "安全检测";
    }

    @Override
    public void initView() {
        TextView tvTip = findViewById(R.id.tv_text_tip);
        tvTip.setText("检测到您的设备运行环境存在风险（如使用了Hook框架），为保障账号与资金安全，请移除相关工具后重新打开应用。");
        findViewById(R.id.back_layout).setVisibility(android.view.View.GONE);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_refresh).setOnClickListener(v -> ThirdSdkHelper.joinQQGroup(getActivity()));
        findViewById(R.id.tv_exit_app).setOnClickListener(v -> AppUtils.exitApp());
    }

    @Override
    public void onBackPressed() {
        // 存在风险时不允许返回继续使用
    }
}
