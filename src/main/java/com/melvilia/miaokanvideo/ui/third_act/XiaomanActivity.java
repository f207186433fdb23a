package com.melvilia.miaokanvideo.ui.third_act;

import android.view.View;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.ui.common.WebViewFragment;
import com.melvilia.miaokanvideo.utils.StringUtils;

/**
 * 互动广告（变现猫 6416 广告位）活动页：打开 intent 中 url 指定的活动页面；没有活动地址时显示“活动暂未开放”。
 */
public class XiaomanActivity extends BaseCompatActivity {

    public static final String EXTRA_URL = "url";

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiaoman;
    }

    @Override
    public String title() {
        return "互动活动";
    }

    @Override
    public void initView() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (StringUtils.isEmpty(url)) {
            findViewById(R.id.tv_empty_tip).setVisibility(View.VISIBLE);
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, WebViewFragment.newInstance(url))
                .commitAllowingStateLoss();
    }
}
