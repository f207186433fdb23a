package com.melvilia.miaokanvideo.helper.main_game_ad;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.melvilia.miaokanvideo.utils.CommonUtils;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.melvilia.miaokanvideo.utils.zennorio.DYMiniGameUtil;

/**
 * The mini-game entry floating over the main screen's home tab: a tap opens the game centre.
 * It is shown only while the home tab is selected.
 */
public class MainGameAdHelper {
    private static MainGameAdHelper instance;

    private ViewGroup adContain;

    public static synchronized MainGameAdHelper getInstance() {
        if (instance == null) {
            instance = new MainGameAdHelper();
        }
        return instance;
    }

    /**
     * Fills the container (R.id.game_ad_contain) with the game entry; hidden until show(true).
     */
    public void initAdContain(View view) {
        if (!(view instanceof ViewGroup)) return;
        adContain = (ViewGroup) view;
        adContain.removeAllViews();
        TextView entry = new TextView(adContain.getContext());
        entry.setText("小游戏");
        entry.setTextColor(Color.WHITE);
        entry.setTextSize(12);
        entry.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#FF7A45"));
        entry.setBackground(bg);
        int size = SizeUtils.dp2px(52);
        entry.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        entry.setOnClickListener(v -> {
            if (CommonUtils.isClickFast()) return;
            ThinkingDataEvent.eventTrack("event_id_main_game_ad_click");
            DYMiniGameUtil.openGameCenter(v.getContext());
        });
        adContain.addView(entry);
        adContain.setVisibility(View.GONE);
    }

    public void show(boolean isShow) {
        if (adContain == null) return;
        adContain.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void onDestroy() {
        if (adContain != null) {
            adContain.removeAllViews();
            adContain = null;
        }
    }
}
