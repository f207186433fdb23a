/*
 * Synchronizes a channel user with this module's account. signIn first asks hasLogin whether the
 * same channel id and channel user id were already stored along with a positive uid; if so it
 * restores uid and token from preferences into ConfigUtil, calls LoginUtil.dailyReport and reports
 * success. Otherwise it posts to the synclogin endpoint, and on a status-1 reply with a member it
 * stores uid, token and channel ids before reporting success; every other outcome reports failure
 * to the listener. getMyUid reads the cached uid, falling back to preferences.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.SyncCompleteListener;
import com.peldevo.scenemodule.model.LoginBean;
import com.peldevo.taskcenter.util.LoginUtil;
import com.lzy.okgo.model.Response;

public class SigninUtil {
    /**
     * Returns at once in the network case, and the listener is called later from the request
     * callback. An exception thrown before the request is only printed, so the listener then hears
     * nothing.
     */
    public static void signIn(Context context_app, String mChannel_id, String mChannel_user_id, String extra, final SyncCompleteListener syncCompleteListener) {
        try {
            LogUtil.e("渠道mChannel_id=" + mChannel_id + "   mChannel_user_id=" + mChannel_user_id);
            boolean state = hasLogin(context_app, mChannel_id, mChannel_user_id);
            LogUtil.e("账户同步state=" + state);
            if (state) {
                ConfigUtil.uidMy = PreferencesUtils.getIntSp(context_app, "user_uid_renwu");
                ConfigUtil.tokenJupao = PreferencesUtils.getStringSp(context_app, Constants.SP_TOKEN);
                LogUtil.e("账号同步成功111");
                LoginUtil.dailyReport(context_app, 2,null);
                if (syncCompleteListener != null) {
                    syncCompleteListener.syscSuccess();
                }
            } else {
                String signInurl = "https://api.example/index.php/login/synclogin";
                // Passing LoginBean.class makes NormalTypeCallback parse the reply with Gson into
                // a LoginBean before onSuccess runs.
                OkNetUtils.getBasePostRequest(context_app, signInurl).execute(new NormalTypeCallback<LoginBean>(LoginBean.class) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        try {
                            LoginBean loginBean = response.body();
                            if (loginBean != null) {
                                // Only status 1 with a non-null member counts as success; any
                                // other status, a null member or a null body all go to syscFail.
                                if (loginBean.getStatus() == 1) {
                                    LoginBean.MemberBean memberBean = loginBean.getMember();
                                    if (memberBean != null) {
                                        LogUtil.e("账号同步成功222" + memberBean.getUid());
                                        // Uid and token go both into the ConfigUtil statics and
                                        // into preferences, so hasLogin and getMyUid still see
                                        // them after a restart.
                                        ConfigUtil.uidMy = memberBean.getUid();
                                        PreferencesUtils.putIntSp(context_app, "user_uid_renwu", memberBean.getUid());
                                        ConfigUtil.tokenJupao = memberBean.getToken();
                                        PreferencesUtils.putStringSp(context_app, Constants.SP_TOKEN, memberBean.getToken());
                                        // These stored ids are what hasLogin compares on the next
                                        // call; if either is skipped as unusable, the next signIn
                                        // for this user syncs over the network again.
                                        if (StringUtilMy.stringAvalable(mChannel_id)) {
                                            PreferencesUtils.putStringSp(context_app, "sp_chaid_renwu", mChannel_id);
                                        }

                                        if (StringUtilMy.stringAvalable(mChannel_user_id)) {
                                            PreferencesUtils.putStringSp(context_app, "sp_chauserid_renwu", mChannel_user_id);
                                        }
                                        LoginUtil.dailyReport(context_app, 2,null);
                                        if (syncCompleteListener != null) {
                                            syncCompleteListener.syscSuccess();
                                        }
                                    } else {
                                        LogUtil.e("账号同步失败");
                                        if (syncCompleteListener != null) {
                                            syncCompleteListener.syscFail();
                                        }
                                    }
                                } else {
                                    LogUtil.e("账号同步失败");
                                    if (syncCompleteListener != null) {
                                        syncCompleteListener.syscFail();
                                    }
                                }
                            } else {
                                if (syncCompleteListener != null) {
                                    syncCompleteListener.syscFail();
                                }
                            }
                        } catch (Exception e) {
                            // Any throw while handling the reply, including one from syscSuccess,
                            // is reported as failure, so syscFail can follow syscSuccess.
                            e.printStackTrace();
                            if (syncCompleteListener != null) {
                                syncCompleteListener.syscFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LoginBean> response) {
                        // Runs the base onError first, then reports failure.
                        super.onError(response);
                        LogUtil.e("账号同步失败");
                        if (syncCompleteListener != null) {
                            syncCompleteListener.syscFail();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True only when both incoming ids are usable, equal the ids saved by the last successful
     * sync, and a uid above 0 is stored; e.g. a saved uid of 0 forces a new sync even with
     * matching ids. Errors reading preferences yield false.
     */
    private static boolean hasLogin(Context context_app, String mChannel_id, String mChannel_user_id) {
        boolean state = false;
        try {
            if (StringUtilMy.stringAvalable(mChannel_id) && StringUtilMy.stringAvalable(mChannel_user_id)) {
                String loginChannelId = PreferencesUtils.getStringSp(context_app, "sp_chaid_renwu");
                String loginUserId = PreferencesUtils.getStringSp(context_app, "sp_chauserid_renwu");
                int uidStore = PreferencesUtils.getIntSp(context_app, "user_uid_renwu");
                LogUtil.e("loginChannelId=" + loginChannelId + "  loginUserId=" + loginUserId + "  uidStore=" + uidStore);
                if (mChannel_id.equals(loginChannelId) && mChannel_user_id.equals(loginUserId) && uidStore > 0) {
                    state = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("获取登陆状态异常");
        }
        return state;
    }


    public static int getMyUid(Context context_app) {
        int uidMy = 0;
        try {
            uidMy = ConfigUtil.uidMy;
            // Both 0 and -1 count as not yet loaded, so the uid is reloaded from preferences and
            // cached in ConfigUtil.uidMy; if preferences also hold 0, the next call reads them
            // again.
            if (uidMy == 0 || uidMy == -1) {
                uidMy = PreferencesUtils.getIntSp(context_app, "user_uid_renwu");
                ConfigUtil.uidMy = uidMy;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uidMy;
    }
}
