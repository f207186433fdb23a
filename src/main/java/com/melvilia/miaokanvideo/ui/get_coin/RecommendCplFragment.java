/*
 * Fragment that only supplies a layout and is built through newInstance, which packs its arguments
 * in a Bundle.
 */
package com.melvilia.miaokanvideo.ui.get_coin;

import android.os.Bundle;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseFragment;

public class RecommendCplFragment extends BaseFragment {

    /**
     * Stores the id under the title key and the int type as text, so a type of 3 is read back as
     * the string "3".
     */
    public static RecommendCplFragment newInstance(String id, int type) {
        Bundle bundle = new Bundle();
        RecommendCplFragment f = new RecommendCplFragment();
        bundle.putString("title", id);
        bundle.putString("type", String.valueOf(type));
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_cpl_recommend_layout;
    }
}
