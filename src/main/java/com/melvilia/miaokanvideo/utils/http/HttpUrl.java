/*
 * Builds the request and web-page URLs the app uses: relative endpoint paths are joined onto a
 * base host, hash-routed web pages are joined onto that host's index page, and query strings are
 * assembled from a map with percent-encoded keys and values. The static initializer picks the base
 * host by asking AppInfoUtils whether the build is a debug build, then derives the H5 base and
 * every final page URL from it. All URL fields in the class are static, so it runs once when the
 * class is first used. getUrlWithParams adds the current user's access token through
 * getUrlWithMap.
 */
package com.melvilia.miaokanvideo.utils.http;

import android.net.Uri;
import android.text.TextUtils;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.utils.AppInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpUrl {
    /**
     * The static block below reads AppInfoUtils.isDebug() rather than this constant, so changing
     * it does not switch hosts.
     */
    public static final boolean isDebug = true;

    /**
     * Ends with "/", so the relative endpoint constants below, which have no leading slash, join
     * onto it directly. It is public and not final: reassigning it later changes what
     * getUrlWithHost returns, but not the final page URLs already built from it in the static
     * block.
     */
    public static String HOST;

    /**
     * Assigned in the static block as HOST plus "index.html#/", so the page names appended to it
     * become front-end routes after the hash rather than server paths.
     */
    public static String HOST_H5;

    /**
     * Plain concatenation with no slash handling: "detail" gives HOST + "index.html#/detail",
     * while "/detail" would produce a doubled slash after the "#".
     */
    public static String getUrlWithHostH5(String url) {
        return HOST_H5 + url;
    }

    public static String getUrlWithHost(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return getUrlWithHost(HOST, url);
        }

        return url;
    }

    /**
     * Lets a caller join a path onto a host other than HOST, with no separator added between them.
     */
    public static String getUrlWithHost(String host, String url) {
        return host + url;
    }

    /**
     * Appends the map as query parameters and then trims the joiners left over. With "a/b" and {k:
     * "v w"}, the builder holds "a/b?", then "a/b?k=v%20w&", and after the trailing "&" is removed
     * it returns "a/b?k=v%20w". With "a?x=1" and an empty or null map, it gets "a?x=1&" and trims
     * back to "a?x=1". With "a" and no params, the lone "?" is removed, giving "a". urlString must
     * not be null, since it is passed straight to the StringBuilder constructor.
     */
    public static String getUrlWithMap(String urlString, Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder(urlString);
        // A URL with no "?" needs one to start the query. One that already has a query needs "&"
        // before more pairs, unless it already ends with "&".
        if (!urlString.contains("?")) {
            stringBuilder.append("?");
        } else if (!urlString.endsWith("&")) {
            stringBuilder.append("&");
        }

        // Pairs come out in the map's iteration order, so a HashMap gives no fixed parameter
        // order.
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Entries with an empty key or a null value are skipped silently rather than
                // emitted as "key=" or "=value".
                if (!TextUtils.isEmpty(key) && value != null) {
                    // Uri.encode percent-encodes the text as UTF-8. Its second argument lists
                    // characters to leave unescaped, and each of those is one it leaves unescaped
                    // anyway.
                    stringBuilder.append(Uri.encode(key, "UTF-8")).
                            append("=").
                            append(Uri.encode(value, "UTF-8")).
                            append("&");
                }
            }
        }

        // Every appended pair ends with "&", and the separator step may have added one as well, so
        // a single trailing "&" is dropped here.
        if (stringBuilder.charAt(stringBuilder.length() - 1) == '&') {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        // Runs after the "&" trim, so a URL that gained "?" but no pairs loses it again. An input
        // that already ended with "?" and had no params loses its own "?" too.
        if (stringBuilder.charAt(stringBuilder.length() - 1) == '?') {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }

    /**
     * Builds a fresh map on each call, so the token reflects the user state at call time. If
     * getAccessToken returns null, the null-value rule in getUrlWithMap drops the pair, and the
     * URL goes out without a token.
     */
    public static String getUrlWithParams(String urlString) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfo.getInstance().getAccessToken());

        return getUrlWithMap(urlString, params);
    }

    /**
     * The endpoint constants from here on are relative paths meant to be joined with HOST, for
     * example by getUrlWithHost.
     */
    public static final String UPLOAD_CONFIG = "common/config";
    /**
     * 绑定邀请码
     */
    public static final String INVITE_CODE_BIND = "inviter/bind";
    /**
     * 邀请码获得奖励消息
     */
    public static final String INVITE_AWARD_MSG = "inviter/msg";
    /**
     * 检查app版本信息
     */
    public static final String CHECK_VERSION_URL = "login/version";
    /**
     * The blank finals in this class have no initializer here. The static block assigns each one
     * exactly once, from HOST_H5 or HOST.
     */
    public static final String GET_WITHDRAW_URL;
    /**
     * 获取提现记录
     */
    public static final String GET_WITHDRAW_RECORD;
    public static final String GET_WATTLE_URL;
    /**
     * 获取金币提现记录
     */
    public static final String GET_COIN_RECORD_URL;
    /**
     * 微信登录
     */
    public static final String LOGIN_WECHAT_URL = "login/loginwx";
    /**
     * 手机登录
     */
    public static final String LOGIN_MOBILE_URL = "login/loginmobile";
    /**
     * 安全验证的手机登录
     */
    public static final String LOGIN_SEC_VER_URL = "android_login/login_mobile";
    /**
     * 获取手机验证码
     */
    public static final String LOGIN_GET_VERIFY_CODE = "login/send_code";
    /**
     * 获取oss上传配置信息接口
     */
    public static final String OSS_UPLOAD_CONFIG_URL = "user/ali_oss_token";
    /**
     * 修改用户信息
     */
    public static final String MINE_USER_INFO_EDIT = "user/info_edit";
    /**
     * 获取积分中心任务
     */
    public static final String GET_COIN_CENTER_TASK = "task/earn_list";

    /**
     * Relative server paths like this one are grouped by their first segment, which names the
     * server-side module.
     */
    public static final String WITHDRAW_ALIPAY_AUTH_URL = "money/alipayauth";
    /**
     * 获取支付宝绑定
     */
    public static final String GET_ALIPAY_INFO_URL = "money/alipayinfo";
    /**
     * 金额提现
     */
    public static final String APPLY_WITHDRAW = "fuli/withdraw_do";
    /**
     * 评论比分
     */
    public static final String APP_STORE_COMMENT_SUBMIT = "appstore/submit";
    /**
     * 评论应用商店列表
     */
    public static final String APP_STORE_COMMENT_STORE_LIST = "appstore/list";
    /**
     * "正在激活提现"页面进入
     */
    public static final String WITHDRAW_ACTIVE_START = "fuli/withdraw_task_open";
    /**
     * "正在激活提现"页面点击提现
     */
    public static final String WITHDRAW_APPLY_WITHDRAW = "fuli/withdraw_task_do";
    /**
     * 非Wifi状态下点击后上传统计接口
     */
    public static final String WITHDRAW_NOT_MOBILE_CLICK = "withdraw/click_wifi_status";
    public static final String UPLOAD_APPS_URL = "appstore/upload_apps";
    /**
     * 浏览视频领金币
     */
    public static final String VIDEO_GET_AWARD = "android_video/getaward";
    /**
     * 浏览视频金币统计
     */
    public static final String REWARD_VIDEO_STATISTICS = "video/upload";
    /**
     * 任务浏览广告金币统计
     */
    public static final String TASK_WATCH_AD = "task/get_ad_award";
    /**
     * 短视频悬浮窗领取奖励列表
     */
    public static final String LITTLE_VIDEO_AD_FLOAT_GET_AWARD = "android_videoad/getaward";
    public static final String LITTLE_VIDEO_AD_FLOAT_IS_WATCH = "videoad/iswatch";
    /**
     * Not the same path as MINE_USER_INFO_INDEX ("user/index"), even though the names are close.
     */
    public static final String MINE_USER_INFO = "user/info";
    /**
     * 我的金币/到账记录
     */
    public static final String MINE_USER_MONEY_INDEX = "money/index";
    /**
     * 我的金币/到账记录的统计信息
     */
    public static final String MINE_USER_INFO_INDEX = "user/index";
    /**
     * 我的签到信息
     */
    public static final String MINE_SIGN_INFO = "task/index_sign";
    /**
     * 我的任务详情信息
     */
    public static final String MINE_USER_TASK_INFO = "task/index_days";
    /**
     * 我的页面广告横幅
     */
    public static final String MINE_BANNER_DATA = "task/index_banner";
    /**
     * 个人资料页面广告栏
     */
    public static final String MINE_BANNER_INFO = "task/index_banner";
    /**
     * 每日任务领金币
     */
    public static final String TASK_DAY_TASK = "task/complete_task";
    /**
     * 每日任务领取奖励
     */
    public static final String EVERY_DAY_TASK_GET_AWARD = "task/get_award";
    /**
     * 领取红包奖励
     */
    public static final String MINE_RED_PACKET_GET_AWARD = "task/get_red_award";
    /**
     * 分步领取红包奖励
     */
    public static final String RED_PACKET_STEP_GET_AWARD = "task/get_award_pro";
    /**
     * 浏览多次领取签到奖励
     */
    public static final String TASK_AD_GET_SIGN = "task/get_more";
    /**
     * 领取500金币的广告浏览任务
     */
    public static final String TASK_AD_GET_500_COIN = "task/task_ad";
    /**
     * 使用金币抽取幸运签到次数
     */
    public static final String TASK_GET_COIN_SIGN = "task/sign";
    /**
     * 浏览广告开启随机红包
     */
    public static final String TASK_AD_OPEN_RED_PACKET = "task/complete_red";
    public static final String MINE_FLOAT_AWARD_GET = "user/bubble_get";
    /**
     * 浏览广告再次领取悬浮窗金币
     */
    public static final String MINE_FLOAT_AWARD_GET_AGAIN = "user/bubble_again";
    public static final String MINE_FLOAT_AWARD_SPEED = "user/bubble_speed";
    /**
     * Each of the "_DOUBLE" and "_AGAIN" paths in this group sits beside its single-claim
     * counterpart, differing only by the suffix on the last segment.
     */
    public static final String GET_CASH_PAGE_INDEX = "cash/index";
    public static final String GET_CASH_SIGN_AWARD = "cash/sign";
    public static final String GET_CASH_SIGN_AWARD_DOUBLE = "cash/sign_double";
    public static final String WELFARE_PAGE_INDEX = "welfare/index";
    public static final String WELFARE_GET_AWARD_SIGN = "welfare/card";
    public static final String WELFARE_GET_AWARD_SIGN_AGAIN = "welfare/card_double";
    public static final String WELFARE_GET_AWARD_OPEN_RED = "welfare/red";
    public static final String WELFARE_GET_AWARD_OPEN_RED_AGAIN = "welfare/red_double";
    /**
     * These two paths live under "cash/", even though the constants carry the WELFARE_ prefix like
     * the "welfare/" paths around them.
     */
    public static final String WELFARE_GET_AWARD_TASK = "cash/taskaward";
    public static final String WELFARE_GET_AWARD_TASK_AGAIN = "cash/taskaward_double";
    /**
     * 个人信息的提示消息
     */
    public static final String VIDEO_MSG_TIP = "msg/tips";
    public static final String LITTLE_VIDEO_LIST_URL = "ytvideo/list";
    public static final String LITTLE_VIDEO_UPLOAD_LIKE = "ytvideo/upload_like";
    public static final String LITTLE_VIDEO_TONGJI = "ytvideo/tongji";
    public static final String LITTLE_VIDEO_CPL_DOWNLOAD_STATUS = "ytvideo/download";
    public static final String VIDEO_IS_GET_AWARD = "video/iswatch";
    /**
     * 再看一个领取金币
     */
    public static final String VIDEO_FEED_GET_AWARD = "video/extra_get";
    /**
     * 上传手机信息
     */
    public static final String USER_UPLOAD_DEVICE_INFO = "user/upload_equipment";
    /**
     * 新人任务再看一个广告领取金额
     */
    public static final String NEW_USER_TASK_WATCH_AD = "newbag/award";
    /**
     * 新人任务提现
     */
    public static final String TASK_NEW_USER_TASK_TITHDRAW = "newbag/withdraw";
    /**
     * 新人任务状态
     */
    public static final String TASK_NEW_USER_TASK_STATUS = "duowan/index";
    /**
     * 新人任务看广告回调
     */
    public static final String TASK_NEW_USER_TASK_WATCH_AD = "task/new_adback";
    /**
     * 任务中心激励视频安装任务开始
     */
    public static final String TASK_REWARD_VIDEO_APP_DOWNLOAD = "public/active_ad_back";
    public static final String TASK_SHARE_AWARD = "task/share";
    /**
     * 分享领取奖励
     */
    public static final String SHARE_GET_AWARD = "common/share_award";
    public static final String TT_REWARD_AD_STATISTICS = "public/click_more";
    /**
     * 发现页
     */
    public static final String GAME_CENTER_PAGE_INFO = "game/index";
    /**
     * Begins with "fuli/", not "newbag/" like the other new-user task paths nearby.
     */
    public static final String NEW_USER_TASK_WITHDRAW_CALLBACK = "fuli/withdrawad";
    public static final String TASK_NEW_USER_TASK_LIST = "newbag/index";
    /**
     * 乐赚任务监测接口
     */
    public static final String APP_STATISTICS = "common/click";
    /**
     * 乐赚任务监测接口
     */
    public static final String APP_NEW_USER_STATISTICS = "common/click3";
    public static final String APP_INTERACTION_DOWN = "common/interaction";
    public static final String APP_AD_TYPE = "common/ad_type";
    /**
     * 审核版本接口
     */
    public static final String APP_AUDIT_TYPE = "common/config_android";
    /**
     * 更新封停状态
     */
    public static final String UPLOAD_CHECK_RESULT = "public/vpn_black";
    /**
     * 用户注册统计
     */
    public static final String STATISTICS_USER_REGISTER = "count/info";
    /**
     * 视频加时
     */
    public static final String VIDEO_FEED_EXTRA_TIME = "video/extra_time";
    /**
     * 视频加时再次领取
     */
    public static final String VIDEO_TIME_AWARD_AD_MORE = "video/extra_again";
    /**
     * 用户账号状态
     */
    public static final String USER_ACCOUNT_STATUS = "common/userstatus";
    /**
     * 注销步骤1
     */
    public static final String USER_ACCOUNT_UNSUBSCRIBE_STEP_ONE = "user/logout_step1";
    /**
     * 注销步骤2
     */
    public static final String USER_ACCOUNT_UNSUBSCRIBE_STEP_TWO = "user/logout_step2";
    /**
     * Compare BIND_MOBILE_SEC_VER, which sends a phone binding to "android_user/bindmobile"
     * instead.
     */
    public static final String USER_BIND_MOBILE = "user/info_bindmobile";
    public static final String SYSTEM_MSG = "user/msg_list";
    /**
     * 安全验证之上传结果
     */
    public static final String SEC_VER_RESULT_UPLOAD = "common/myan_success";
    /**
     * 绑定手机号上传结果
     */
    public static final String BIND_MOBILE_SEC_VER = "android_user/bindmobile";
    /**
     * 小视频悬浮窗
     */
    public static final String LITTLE_VIDEO_FLOAT_INIT = "public/bubble_init";
    public static final String LITTLE_VIDEO_SMALL_AD_STITICS = "ytvideo/tongji_small";
    /**
     * 小视频领取绿色翻倍
     */
    public static final String LITTLE_VIDEO_HIGH_AWARD_RED_PACKET_GET = "video/red_getaward";
    /**
     * 乐赚开启宝箱
     */
    public static final String LITTLE_VIDEO_BOX_GET = "red/box_award";
    /**
     * 乐赚宝箱状态初始化
     */
    public static final String LITTLE_VIDEO_BOX_STATUS = "red/box_init";
    /**
     * 乐赚任务中心领取宝箱奖励
     */
    public static final String TASK_AD_GET_BOX = "red/box_extra";
    /**
     * 乐赚开启宝箱和领取金币时的推广统计
     */
    public static final String YT_AD_STATISTICS = "ytvideo/tongji_all";
    /**
     * 乐赚开启宝箱和领取金币时的推广统计
     */
    public static final String YT_AD_BTN_STATISTICS = "ytvideo/tongji_btn";
    /**
     * 获取阅读状态和注销
     */
    public static final String USER_CUSTOMER_LOG = "public/customer_log";
    /**
     * 乐赚视频广告开始倒计时
     */
    public static final String LITTLE_VIDEO_RED_PACKET_DOWN_TIME = "video/red_countdown";
    /**
     * 用户视频自己作品列表
     */
    public static final String YT_VIDEO_VIDEO_LIST_MY_OR_LIKE = "info/list";
    /**
     * 视频删除
     */
    public static final String YT_VIDEO_VIDEO_DELETE = "info/del";
    /**
     * 乐赚视频-用户主页接口
     */
    public static final String YT_VIDEO_USER_MAIN_PAGE_INFO = "info/index";
    /**
     * 乐赚视频点赞视频
     */
    public static final String YT_VIDEO_LIKE_VIDEO = "comment/video_like";
    /**
     * 乐赚视频-关注作者
     */
    public static final String YT_VIDEO_FOLLOW_AUTHOR = "info/like";
    /**
     * 乐赚视频-查看关注
     */
    public static final String YT_VIDEO_FOLLOW__FANS = "info/my_focus";
    /**
     * 乐赚视频-关注视频列表信息
     */
    public static final String YT_VIDEO_FOLLOW_VIDEO_LIST = "info/focus_list";
    /**
     * 乐赚短视频激励广告再次领取多少金币
     */
    public static final String LOTTO_WATCH_VIDEO_AD_CALLBCAK = "lotto/video_ad";
    /**
     * 乐赚短视频领取之后再次领取/乐赚宝箱领取之后再次领取
     */
    public static final String LOTTO_AGAIN_GET_AWARD = "lotto/get_again";
    /**
     * 乐赚量化文库-乐赚福利页面-任务列表
     */
    public static final String LEJU_WELFARE_PAGE_INDEX = "fuli/task";
    /**
     * 乐赚量化文库-乐赚福利页面-完成任务
     */
    public static final String LEJU_WELFARE_SUPER_TASK_COMPLETE = "fuli/com_supertask";
    /**
     * 乐赚量化文库-乐赚福利页面-激励视频回调
     */
    public static final String LEJU_WELFARE_TT_VIDEO_CALLBACK = "fuli/taskad";
    /**
     * 乐赚量化文库-乐赚福利页面-开启宝箱
     */
    public static final String LEJU_WELFARE_OPEN_BOX = "fuli/open_box";
    /**
     * 乐赚量化文库-乐赚福利页面-闪狐回调
     */
    public static final String LEJU_WELFARE_SHANHU_CALLBACK = "fuli/sanhu_download";
    /**
     * Distinct from LEJU_WELFARE_OPEN_BOX ("fuli/open_box"). Both sit in the same "fuli/" module.
     */
    public static final String LEJU_WELFARE_BOX = "fuli/box";
    public static final String LEJU_WELFARE_LUCK_DRAW_CALLBACK = "fuli/tasklotto";
    /**
     * 打开应用领取奖励
     */
    public static final String UV_OPEN_APP_AWARD = "active/jdtb";
    /**
     * 窗口推荐
     */
    public static final String WINDOW_RECOMMEND_TASK_LIST = "game/index_window";
    public static final String WINDOW_RECOMMEND_OPEN_UPLOAD = "game/add_window_time";
    /**
     * 窗口推荐-刷新下载按钮
     */
    public static final String WINDOW_RECOMMEND_TASK_REFRESH = "game/flush_window";
    /**
     * 窗口推荐-获取金币
     */
    public static final String WINDOW_RECOMMEND_GET_MONEY = "game/window";
    /**
     * Declared final without values. The static block assigns them, so their host is fixed once,
     * at class initialization.
     */
    public static final String WEB_URL_ABOUT_ME,
            WEB_URL_SS,
            WEB_URL_QA,
            WEB_URL_DELETE,
            WEB_URL_INVITE,
            PROTOCOL_URL,
            LUCKY_GET,
            LUCKY_USE_VIDEO,
            COIN_DETAIL,
            USER_URL,
            WEB_INVITE_SHARE,
            LITTLE_GAME_INVITE_CHALLENGE;

    static {
        // Decides which server the whole class points at. Every URL derived below inherits this
        // choice, because each is built from HOST after this branch.
        if (AppInfoUtils.isDebug()) {
            HOST = "http://service-test.example/";
        } else {
            HOST = "https://service.example/";
        }
        // Must come after HOST is set and before any "HOST_H5 + ..." line. In a static
        // initializer, reading HOST_H5 before it is assigned would give "null" + route instead of
        // a URL.
        HOST_H5 = HOST + "index.html#/";
        // The page URLs split into two kinds: those on HOST_H5 are routes inside the single index
        // page, and those on HOST, such as "rules.html", are standalone HTML files served from the
        // host root.
        GET_WITHDRAW_URL = HOST_H5 + "tx01";
        GET_WITHDRAW_RECORD = HOST_H5 + "detail";
        GET_WATTLE_URL = HOST_H5 + "wallet";
        GET_COIN_RECORD_URL = HOST_H5 + "coindetail";
        WEB_URL_ABOUT_ME = HOST_H5 + "about";
        WEB_URL_SS = HOST + "rules.html";
        WEB_URL_QA = HOST_H5 + "qa";
        WEB_URL_DELETE = HOST + "delete.html";
        WEB_URL_INVITE = HOST_H5 + "invite";
        // A standalone page at the host root, like USER_URL below, so it is reached without going
        // through the index page's hash routing.
        PROTOCOL_URL = HOST + "privacy_agreement.html";
        LUCKY_GET = HOST_H5 + "lucky";
        LUCKY_USE_VIDEO = HOST + "video.html";
        COIN_DETAIL = HOST_H5 + "wxtixian";
        USER_URL = HOST + "user_agreement.html";
        WEB_INVITE_SHARE = HOST + "share.html";
        // The last of the finals. Any new blank final added to the class needs its own assignment
        // in this block, or the class will not compile.
        LITTLE_GAME_INVITE_CHALLENGE = HOST + "rank.html";
    }
}
