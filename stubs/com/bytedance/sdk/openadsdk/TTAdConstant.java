// Stand-in for the Pangle (ByteDance) ad SDK, written from this app's calls: not the vendor's code.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int HORIZONTAL = 2;
    int VERTICAL = 1;

    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_LANDING_PAGE = 3;
    int INTERACTION_TYPE_DOWNLOAD = 4;

    enum RitScenes { CUSTOMIZE_SCENES, HOME_OPEN_BONUS, GAME_GIFT_BONUS }
}
