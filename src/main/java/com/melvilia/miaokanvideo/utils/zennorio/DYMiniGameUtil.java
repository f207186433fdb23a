package com.melvilia.miaokanvideo.utils.zennorio;

import android.content.Context;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.task.openapi.DyAdApi;

/**
 * The mini-game centre of the task SDK (DyAdApi), bound to the logged-in user.
 */
public class DYMiniGameUtil {
    /**
     * Task type of the game list in the task SDK.
     */
    public static final int GAME_TASK_TYPE = 0;

    /**
     * Tells the task SDK who the logged-in user is.
     */
    public static void setUserId() {
        DyAdApi.getDyAdApi().setUserId(UserInfo.getInstance().getUid());
    }

    public static void openGameCenter(Context context) {
        DyAdApi.getDyAdApi().jumpAdList(context, UserInfo.getInstance().getUid(), GAME_TASK_TYPE);
    }
}
