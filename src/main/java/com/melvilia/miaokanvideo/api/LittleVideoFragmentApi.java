package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.entity.video.LittleFloatListEntity;

import java.util.List;

/**
 * The video tab's float bubbles.
 */
public class LittleVideoFragmentApi {

    public interface IFloatClickListener {
        void refreshList(List<LittleFloatListEntity.DataBean.BubbleBean> data);

        void fictionClick();
    }
}
