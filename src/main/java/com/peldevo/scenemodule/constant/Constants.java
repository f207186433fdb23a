/*
 * Gathers compile-time constants: SharedPreferences key names, two integer codes, server endpoints
 * built on one base URL, and codes for Activity requests and results. Some addresses carry a %s
 * placeholder for formatting, while the rest are used as written.
 */
package com.peldevo.scenemodule.constant;

public class Constants {
    /**
     * Each SP_ value is a stored key name; renaming one makes values already saved under the old
     * name unreachable through this constant.
     */
    public static final String SP_YSFW="sp_ysfw";
    public static final String SP_CHANNEL_OAID="sp_chaoaid";
    public static final String SP_LOGINSTATE="login_state";
    public static final String SP_WCHAT_STATE="wchat_state";
    public static final String SP_GUEST="sp_guest";
    public static final String SP_DEVICEID="device_id";
    public static final String SP_NICKNAME="user_nickname_renwu";
    public static final String SP_USERICON="user_icon";
    public static final String SP_UID = "user_uid_renwu";
    public static final String SP_TOKEN="user_token";
    public static final String SP_PHONE="user_phone";
    public static final String SP_INVITER="sp_inviter";
    public static final String SP_INVITER_CODE="sp_inviter_code";
    public static final String SP_CHANNELID = "sp_chaid_renwu";
    public static final String SP_CHANNEL_UID = "sp_chauserid_renwu";

    public static final int HTTP_ALLOW = 1;
    public static final int LOGIN_ERROR = 3;

    /**
     * Every endpoint below is this base plus a path, so the trailing slash is required and
     * changing the base moves all endpoints at once; for example SIGNUrl is the base followed by
     * taskcenter/sign.
     */
    private static final String BASE_URL = "https://api.example/index.php/";
    /**
     * Fill with String.format: String.format(GAME_GGA_URL, x) yields the base plus guaka?b=x.
     * AdConfigUtil.initSceneType matches these paths, so guaka maps to the swipe card scene,
     * debris to collect chip and Zhuanpan to lucky draw.
     */
    public static final String MAGICSTORE_URL = BASE_URL+"debris/index_xy.html?b=%s";
    public static final String GAME_GGA_URL_erji = BASE_URL +"guaka?backshow=1&b=%s";
    public static final String GAME_GGA_URL = BASE_URL +"guaka?b=%s";
    //百万答题
    public static final String GAME_BWDT_URL_TAB = BASE_URL +"Wenda/checkpoint2?backshow=2&b=%s";
    /**
     * The checkpoint pages contain Wenda/checkpoint, which initSceneType keeps as the answer
     * scene; the two variants differ only in the backshow query value.
     */
    public static final String GAME_BWDT_URL = BASE_URL +"Wenda/checkpoint2?b=%s";
    public static final String GAME_luckyDraw_URL = BASE_URL +"Zhuanpan/index?b=%s";

    /**
     * These endpoints have no placeholder and are used as written.
     */
    public static final String ANSWER_EXTRA_REWARD_URL= BASE_URL +"wenda/bonus";
    public static final String ANSWER_FINISH_URL= BASE_URL +"Wenda/getReward";
    public static final String ANSWER_REVIVE_URL= BASE_URL +"Wenda/fuhuo";
    public static final String TT_EXTAR_REWARD= BASE_URL +"Zhuanpan/additReward";
    public static final String NEWQA_DOUBLE_URL= BASE_URL +"wenda/quesbei";
    public static final String FRAG_DOUBLE_URL= BASE_URL +"jsp/endouble";
    public static final String INVITE_ENERGY_URL= BASE_URL +"jsp/getbottle";
    public static final String INVITE_DRAWNUM_URL= BASE_URL +"jsp/getnumber";
    public static final String GUAGUAKA_DOUBLE_URL= BASE_URL +"guaka/endouble";
    public static final String GUEST_LOGIN_URL= BASE_URL +"login/synclogin";
    public static final String HOME_TOP_RED_INVITE_URL= BASE_URL +"Index/hongbao_chai";
    public static final String HOME_RED_REWARD_DOUBLE_URL= BASE_URL +"Index/fanbei";
    public static final String TASKCENTER_URL_NEW_HOME= BASE_URL +"taskinfo/task_index";

    public static final String MUL_REWARD_URL= BASE_URL +"Zhuanpan/doubleReward";
    public static final String ADStrategy_URL_NEW= BASE_URL +"Strategy/info";
    public static final String MINE_GOLD_URL= BASE_URL +"Mycenter/mycenter";

    public static final String IDIOM_EXTRA_REWARD_URL= BASE_URL +"bu/reward_list";
    public static final String INVITE_IDIOM_EXTRA_URL= BASE_URL +"bu/get_reward";
    /**
     * Unlike the final endpoints, getGoldUrl and synRewardUrl are mutable and start empty, so they
     * hold nothing until assigned at runtime.
     */
    public static String getGoldUrl="";


    public static String synRewardUrl="";

    //温馨签到
    public static final String SIGNUrl= BASE_URL +"taskcenter/sign";
    public static final String SIGNAwardUrl= BASE_URL +"taskcenter/sign_award";
    public static final String SIGNDoubleUrl= BASE_URL +"taskcenter/sign_double";
    public static final String taskReceveCoinUrl= BASE_URL +"taskcenter/award";
    public static final String taskReceveCoinDoubleUrl= BASE_URL +"taskcenter/award_double";
    public static final String TaskLaxinPkgStatics= BASE_URL +"seniority/lx_success_report";
    public static final String TaskAlivePkgStatics= BASE_URL +"seniority/lh_success_report";
    public static final String TaskCenVideoStatics= BASE_URL +"zp/ad_reward";
    public static final String pullAliveAddCoinUrl= BASE_URL +"seniority/encourage_lh";

    public static final String superCheckNewUrl= BASE_URL +"seniority/sen";
    public static final String superCheckUrl= BASE_URL +"seniority/index";
    public static final String superAddCoinUrl= BASE_URL +"seniority/encourage";

    public static final String uploadPackageUrl= BASE_URL +"seniority/lh_report";

    public static final String IDIOM_GAME_URL= BASE_URL +"bu/idiom";
    public static final String SUBMIT_ANSWER_IDIOM_URL= BASE_URL +"bu/submit_idiom";
    public static final String SIGN__REWARD_DOUBLE_URL= BASE_URL +"bu/reward_double";

    /**
     * videoReportUrl is the bare adreport path, and dailyReportUrl extends it with daily_active.
     */
    public static final String videoReportUrl= BASE_URL +"adreport";
    public static final String dailyReportUrl= BASE_URL +"adreport/daily_active";

    public static final String tmsdkReportUrl= BASE_URL +"zp/shu_award_type";
    public static final String MY_GOLD_URL= BASE_URL +"Creditinfo/getCredits";
    public static final String GETANSWER_CARD_URL= BASE_URL +"Wenda/getBeiCard";
    public static final String GETANSWER_WENCARD_URL= BASE_URL +"Wenda/getWendaCard";

    public static final String EXCHANGE_HIS_URL= BASE_URL +"channeldh/logs";
    public static final String EXCHANGE_Coin_URL= BASE_URL +"channeldh/convert";

    /**
     * The four request and result codes are distinct values, so a handler comparing against them
     * can tell them apart.
     */
    public static final int REQUEST_TASK = 1012;
    public static final int RESULT_TASK = 1013;

    public static final int RESULT_BIND_MOBILE = 1011;

    public static final int FILL_CODE_RESULT = 1004;
}
