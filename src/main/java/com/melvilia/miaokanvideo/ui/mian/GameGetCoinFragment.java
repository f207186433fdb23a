/*
 * Hosts an ad list WebViewFragment from DyAdApi inside its frame layout and shows the user's
 * WeChat payout total in a label above it. initView adds the list as a child fragment, and
 * onResume refreshes the payout text from RecommendCplApi each time a logged-in user returns.
 * onClick sends each of the two record labels to its own page through PageJumpUtils.
 */
package com.melvilia.miaokanvideo.ui.mian;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.RecommendCplApi;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.base.BaseFragment;
import com.melvilia.miaokanvideo.entity.GameGetMoneyWindowEntity;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.GsonUtil;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyGsonCallback;
import com.melvilia.task.openapi.DyAdApi;
import com.melvilia.task.sdk.WebViewFragment;

public class GameGetCoinFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Found in initView and written later by the asynchronous callback started in onResume.
     */
    private TextView tvPayRecord;

    public static GameGetCoinFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        GameGetCoinFragment f = new GameGetCoinFragment();
        bundle.putString("title", title);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_get_coin;
    }

    @Override
    public void initView() {
        setStatusBar();
        tvPayRecord = (TextView) findViewById(R.id.tv_pay_record);
        replaceFragment();
    }

    private void replaceFragment() {
        // Uses add rather than replace, and adds nothing when a list fragment is already in the
        // frame, for example one restored by the child fragment manager.
        if (getChildFragmentManager().findFragmentById(R.id.frame_layout) != null) {
            return;
        }
        // The list is built for the current user's uid, and the fragment's class name becomes its
        // tag in the transaction below.
        WebViewFragment adListFragment = DyAdApi.getDyAdApi().getAdListFragment(UserInfo.getInstance().getUid() , 0);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.frame_layout, adListFragment, adListFragment.getClass().getName());
        // commitAllowingStateLoss lets the commit go through even after the host state is saved,
        // in which case this add can be lost on restore, and the frame check above then lets it be
        // added again.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 显示微信打款金额
        if(UserInfo.getInstance().isLogin()) {
            // The request is made only for a logged-in user, so otherwise the label keeps its
            // layout text; the reply arrives asynchronously and is applied to tvPayRecord then.
            RecommendCplApi.getGameWindow(new MyGsonCallback() {
                @Override
                public void onSuccessNoCode(String data) {
                    GameGetMoneyWindowEntity bean = GsonUtil.jsonToBean(data, GameGetMoneyWindowEntity.class);
                    // A reply that cannot be parsed leaves the previous text in place.
                    if (bean == null) {
                        return;
                    }
                    // For a wxpay value of 12.5, the label shows the prefix, then 12.5, then the
                    // yuan unit.
                    BaseCompatActivity.setText(tvPayRecord, "微信打款：" + bean.getWxpay() + "元");
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_play_record).setOnClickListener(this);
        findViewById(R.id.tv_pay_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The pay record label also links to the coin detail page; other ids fall through to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.tv_play_record:
                PageJumpUtils.jumpByUrl(getActivity(), "miaokan://thirdsdk?adtype=dy_ad_mine");
                break;
            case R.id.tv_pay_record:
                PageJumpUtils.jumpByUrl(getActivity(), HttpUrl.COIN_DETAIL);
                break;
            default:
                break;
        }
    }
}
