package com.melvilia.miaokanvideo.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.utils.UserProSettingUtil;
import com.melvilia.miaokanvideo.utils.umeng.UMLoginHelper;

/**
 * 微信登录页。登录结果由 UMLoginHelper 处理：成功后关闭本页。
 * fromPage 记录从哪里进入登录（如 Tab 标题、"登录有礼"），可为 null。
 */
public class LoginWechatActivity extends BaseCompatActivity {

    private static final String EXTRA_FROM_PAGE = "from_page";

    private String fromPage;

    public static void start(Context context, String fromPage) {
        Intent intent = new Intent(context, LoginWechatActivity.class);
        intent.putExtra(EXTRA_FROM_PAGE, fromPage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_wechat;
    }

    @Override
    public void initView() {
        fromPage = getIntent().getStringExtra(EXTRA_FROM_PAGE);
        TextView tvProtocol = findViewById(R.id.tv_user_protocol);
        UserProSettingUtil.setUserProStatus(tvProtocol);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_login_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_login_wechat).setOnClickListener(v -> {
            if (isDoubleClick()) {
                return;
            }
            UMLoginHelper.getWecahtAuth(getActivity(), fromPage);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 已在别处完成登录时不再停留在登录页
        if (UserInfo.getInstance().isLogin()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMLoginHelper.onActivityResult(this, requestCode, resultCode, data);
    }
}
