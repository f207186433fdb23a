package com.melvilia.miaokanvideo.ui.user;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.UploadInfoEvent;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号：先发验证码（login/send_code），再提交手机号和验证码（user/info_bindmobile）。
 * 成功后记下手机号，发出 UploadInfoEvent，并以 RESULT_OK 结束。
 */
public class BindMobileActivity extends BaseCompatActivity {

    private static final int CODE_INTERVAL_SECONDS = 60;

    private EditText etMobile;
    private EditText etCode;
    private TextView tvSendCode;
    private CountDownTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public String title() {
        return "绑定手机号";
    }

    @Override
    public void initView() {
        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_code);
        tvSendCode = findViewById(R.id.tv_send_code);
    }

    @Override
    public void initListener() {
        tvSendCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.tv_bind).setOnClickListener(v -> bind());
    }

    private String getMobile() {
        return etMobile.getText().toString().trim();
    }

    private boolean checkMobile(String mobile) {
        if (!mobile.matches("^1\\d{10}$")) {
            ToastHelper.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private void sendCode() {
        String mobile = getMobile();
        if (!checkMobile(mobile)) {
            return;
        }
        tvSendCode.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        OkRequest.post(params, HttpUrl.LOGIN_GET_VERIFY_CODE, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                ToastHelper.showShort("验证码已发送");
                startCountDown();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                tvSendCode.setEnabled(true);
            }
        });
    }

    private void startCountDown() {
        timer = new CountDownTimer(CODE_INTERVAL_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                tvSendCode.setText("获取验证码");
                tvSendCode.setEnabled(true);
            }
        }.start();
    }

    private void bind() {
        String mobile = getMobile();
        if (!checkMobile(mobile)) {
            return;
        }
        String code = etCode.getText().toString().trim();
        if (code.isEmpty()) {
            ToastHelper.showShort("请输入验证码");
            return;
        }
        if (isDoubleClick()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        OkRequest.post(params, HttpUrl.USER_BIND_MOBILE, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                ToastHelper.showShort("绑定成功");
                UserInfo.getInstance().setMobile(mobile);
                EventBusUtils.post(new UploadInfoEvent());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
