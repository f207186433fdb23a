/*
 * Shows a device-exception screen with a description passed by the caller and, for a logged-in
 * user, the account nickname and ID plus a copy button. The static launcher starts it from
 * NewsPointApp.currentActivity and skips the launch when that activity is already this screen. The
 * back layout is hidden and the system back key is ignored, so the only actions left are joining
 * the QQ group and copying the account details.
 */
package com.melvilia.miaokanvideo.ui.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.utils.CommonUtils;
import com.melvilia.miaokanvideo.utils.zennorio.ThirdSdkHelper;

public class CheckNetworkActivity extends BaseCompatActivity {

    private TextView networkTv;
    private TextView joinQQGroup;

    @Override
    public void initView() {
        networkTv = findViewById(R.id.tv_text_tip);
        joinQQGroup = findViewById(R.id.tv_refresh);
        TextView tvUserName = findViewById(R.id.tv_user_nickname);
        TextView tvExceptionType = findViewById(R.id.tv_exception_type);
        TextView tvUserId = findViewById(R.id.tv_user_id);
        networkTv.setText(getIntent().getStringExtra("exceptionDesc"));
        // Nickname, ID and the copy button are filled only for a logged-in user; otherwise those
        // views keep their inflated state.
        if (UserInfo.getInstance().isLogin()) {
            tvUserName.setText(String.format("账号昵称：%s", UserInfo.getInstance().getNickname()));
            tvUserId.setText(String.format("账号ID：%s", UserInfo.getInstance().getUid()));
            findViewById(R.id.tv_user_id_copy).setVisibility(View.VISIBLE);
        }
        // The exception-type label is taken from title().
        tvExceptionType.setText(title());
    }

    @Override
    public String title() {
        int exceptionType = getIntent().getIntExtra("exceptionType", 1);
        String content;
        if (exceptionType == 1) {
            content = "";
        } else {
            content = "";
        }
        content = "设备异常";
        return content;
    }


    @Override
    public void initListener() {
        joinQQGroup.setOnClickListener(v -> ThirdSdkHelper.joinQQGroup(getActivity()));
        findViewById(R.id.tv_user_id_copy).setOnClickListener(v -> {
            // Copies the same nickname and ID lines shown on screen, joined by a newline; the
            // button that triggers this is made visible only for a logged-in user.
            String content = "账号昵称：" + UserInfo.getInstance().getNickname() + "\n" +
                    "账号ID：" + UserInfo.getInstance().getUid();
            CommonUtils.copyText(getActivity(), content);

        });
        findViewById(R.id.back_layout).setVisibility(View.GONE);
    }

    /**
     * The empty body swallows the back key, so the user cannot leave this screen with it.
     */
    @Override
    public void onBackPressed() {

    }

    public static void launcher(int exceptionId, String exceptionDesc) {
        // Keeps a second copy from stacking up when this screen is already in front.
        if (NewsPointApp.currentActivity instanceof CheckNetworkActivity) {
            return;
        }

        Intent intent = new Intent(NewsPointApp.currentActivity, CheckNetworkActivity.class);
        intent.putExtra("exceptionDesc", exceptionDesc);
        intent.putExtra("exceptionType", exceptionId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NewsPointApp.currentActivity.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_network_layout;
    }
}
