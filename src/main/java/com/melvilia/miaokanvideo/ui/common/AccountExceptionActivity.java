/*
 * Shows an account-exception notice for one account, with a back arrow that closes the screen and
 * a button that starts QQ group joining through ThirdSdkHelper and records an analytics click.
 * Callers open it through the static launcher, which passes the account name as an intent extra
 * that initView formats into the tip text.
 */
package com.melvilia.miaokanvideo.ui.common;

import android.content.Intent;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.utils.zennorio.ThirdSdkHelper;
import com.melvilia.miaokanvideo.utils.umeng.UmengEvent;

public class AccountExceptionActivity extends BaseCompatActivity {

    private TextView joinQQGroup;
    private TextView tvTextTip;

    @Override
    public void initView() {
        // The tv_refresh view serves here as the join-group button wired up in initListener.
        joinQQGroup = findViewById(R.id.tv_refresh);
        tvTextTip = findViewById(R.id.tv_text_tip);

        // The account extra set by launcher fills the placeholder of the description string
        // resource.
        tvTextTip.setText(getString(R.string.string_account_exception_desc, getIntent().getStringExtra("account")));
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_login_back).setOnClickListener(v -> finish());
        joinQQGroup.setOnClickListener(v -> {
            ThirdSdkHelper.joinQQGroup(getActivity());
            UmengEvent.onAccountExceptionClick();
        });
    }

    public static void launcher(String account) {
        // The launch starts from NewsPointApp.currentActivity, not from a caller's context, so
        // that field must be set when this runs.
        Intent intent = new Intent(NewsPointApp.currentActivity, AccountExceptionActivity.class);
        intent.putExtra("account", account);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NewsPointApp.currentActivity.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_exception_layout;
    }
}
