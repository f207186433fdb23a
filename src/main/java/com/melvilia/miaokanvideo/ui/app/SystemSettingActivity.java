package com.melvilia.miaokanvideo.ui.app;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.CleanUtils;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.utils.AppInfoUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;

/**
 * 设置页：协议、关于我们、清除缓存、注销账号、退出登录
 */
public class SystemSettingActivity extends BaseCompatActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    @Override
    public String title() {
        return "设置";
    }

    @Override
    public void initView() {
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText("当前版本 " + AppInfoUtils.getVerName());
        findViewById(R.id.tv_logout).setVisibility(UserInfo.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_account_delete).setVisibility(UserInfo.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_user_protocol).setOnClickListener(v -> WebViewActivity.launchUserServiceProtocol(this));
        findViewById(R.id.tv_private_protocol).setOnClickListener(v -> WebViewActivity.launchPrivateProtocol(this));
        findViewById(R.id.tv_about_me).setOnClickListener(v -> WebViewActivity.launch(this, HttpUrl.WEB_URL_ABOUT_ME));
        findViewById(R.id.tv_clear_cache).setOnClickListener(v -> {
            CleanUtils.cleanInternalCache();
            CleanUtils.cleanExternalCache();
            ToastHelper.showShort("缓存已清除");
        });
        findViewById(R.id.tv_account_delete).setOnClickListener(v -> WebViewActivity.launch(this, HttpUrl.WEB_URL_DELETE));
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            if (isDoubleClick()) {
                return;
            }
            // logout 清除登录信息并发出 LoginEvent(false)
            UserInfo.getInstance().logout();
            ToastHelper.showShort("已退出登录");
            finish();
        });
    }
}
