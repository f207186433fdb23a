package com.melvilia.miaokanvideo.config;

import android.text.TextUtils;

import com.melvilia.miaokanvideo.entity.MineOptionEntity;
import com.melvilia.miaokanvideo.entity.userinfo.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The option rows of the "mine" page and of the profile page.
 */
public class ListOptionUtil {

    /**
     * The four tiles of the "mine" page. Their order is what the pages' click switches go by:
     * 0 ad task list, 1 mini games, 2 lucky draw, 3 earn-money tab.
     */
    public static List<MineOptionEntity> initMineOption() {
        List<MineOptionEntity> list = new ArrayList<>();
        list.add(new MineOptionEntity(0, "任务大厅", "赚金币", true));
        list.add(new MineOptionEntity(1, "小游戏", "", true));
        list.add(new MineOptionEntity(2, "幸运抽奖", "", true));
        list.add(new MineOptionEntity(3, "赚钱中心", "", true));
        return list;
    }

    /**
     * The profile rows, by id: 1 user id, 2 nickname, 3 gender, 5 mobile number, 7 Alipay account.
     * A number or Alipay account already bound cannot be changed here.
     */
    public static void initUserInfoOption(List<MineOptionEntity> list, UserInfoEntity userInfoEntity) {
        if (list == null) return;
        UserInfoEntity.UserInfoBean info = userInfoEntity == null ? null : userInfoEntity.getData();
        String uid = info == null ? "" : (TextUtils.isEmpty(info.getUid()) ? info.getId() : info.getUid());
        list.add(new MineOptionEntity(1, "用户ID", uid == null ? "" : uid, true));
        list.add(new MineOptionEntity(2, "昵称", info == null || info.getNickname() == null ? "" : info.getNickname(), true));
        // Stored as the index of the choice in the profile page's list: 0 男, 1 女.
        String gender;
        int g = info == null ? -1 : info.getGender();
        if (g == 0) {
            gender = "男";
        } else if (g == 1) {
            gender = "女";
        } else {
            gender = "未设置";
        }
        list.add(new MineOptionEntity(3, "性别", gender, true));
        String mobile = info == null ? null : info.getMobile();
        boolean hasMobile = !TextUtils.isEmpty(mobile);
        list.add(new MineOptionEntity(5, "手机号", hasMobile ? maskMobile(mobile) : "去绑定", !hasMobile));
        boolean alipayBound = info != null && info.getZfbbind() == 1;
        String alipayName = info == null ? null : info.getAlipayname();
        list.add(new MineOptionEntity(7, "支付宝", alipayBound ? (TextUtils.isEmpty(alipayName) ? "已绑定" : alipayName) : "去绑定", !alipayBound));
    }

    private static String maskMobile(String mobile) {
        if (mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
