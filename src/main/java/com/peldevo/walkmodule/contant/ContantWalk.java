/*
 * Endpoint URLs for the walk feature's step and reward requests, all built on one base path, plus
 * an event id.
 */
package com.peldevo.walkmodule.contant;

public class ContantWalk {

    //*******************************走路数据接口**************************************

    private static final String BASE_URL = "https://tasks.service.example/index.php/";   //基链接

    /**
     * Each URL is plain concatenation, so the base must keep its trailing slash; for example base
     * plus "step/index" gives ".../index.php/step/index".
     */
    public static final String WALK_INIT_URL = BASE_URL + "step/index";  // 获取数据

    public static final String step_to_award_URL = BASE_URL + "step/step_to_award";  //加速领取 激励视频

    public static final String standard_award_URL = BASE_URL + "step/standard_award";  //半程 固定领取
    public static final String standard_fanbei_URL = BASE_URL + "step/standard_fanbei";  //半程 激励视频领取翻倍
    public static final String qp_award_URL = BASE_URL + "step/qp_award";   //终点  固定领取
    public static final String qp_fanbei_URL = BASE_URL + "step/qp_fanbei";  //终点  激励视频领取翻倍



    //**************************** 发送事件id *********************************
    public static final int flag_updateStep = 1 ;
}
