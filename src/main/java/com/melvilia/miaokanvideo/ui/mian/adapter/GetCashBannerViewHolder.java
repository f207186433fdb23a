package com.melvilia.miaokanvideo.ui.mian.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.entity.getcash.GetCashIndexEntity;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.StringUtils;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;

/**
 * 提现页轮播图的一页：显示图片，点击按 pathurl 跳转
 */
public class GetCashBannerViewHolder extends Holder<GetCashIndexEntity.DataBannerBean.BannerBean> {

    private ImageView ivBanner;

    public GetCashBannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        ivBanner = itemView.findViewById(R.id.iv_banner);
    }

    @Override
    public void updateUI(GetCashIndexEntity.DataBannerBean.BannerBean data) {
        GlideUtils.loadImage(itemView.getContext(), data.getImg(), ivBanner);
        itemView.setOnClickListener(v -> {
            if (!StringUtils.isEmpty(data.getPathurl())) {
                PageJumpUtils.jumpByUrl(v.getContext(), data.getPathurl());
            }
        });
    }
}
