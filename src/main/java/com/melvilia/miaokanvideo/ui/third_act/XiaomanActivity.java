package com.melvilia.miaokanvideo.ui.third_act;

import android.net.Uri;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.common.WebViewFragment;

/**
 * 互动广告（变现猫 6416 广告位）活动页：打开该广告位为当前用户提供的活动页面。
 */
public class XiaomanActivity extends BaseCompatActivity {

    /** The bx network's interactive-ad page of a slot, for a user. */
    private static final String PAGE_URL = "https://activity.bx.example/activity?placeId=%s&uid=%s";
    private static final String PLACE_ID = "6416";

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
        String url = String.format(PAGE_URL, PLACE_ID, Uri.encode(UserInfo.getInstance().getUid()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, WebViewFragment.newInstance(url))
                .commitAllowingStateLoss();
    }
}
