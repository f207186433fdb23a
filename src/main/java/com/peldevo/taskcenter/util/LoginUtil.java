/*
 * Sends activity reports to the backend and fetches the user's gold balance. dailyReport and
 * videoReport queue asynchronous POSTs through OkNetUtils. getMineGold instead starts its own
 * thread, builds a signed GET URL, fetches it with MyGet_1 and hands a parsed MineGoldBeanChannel
 * to the caller's Handler, so the result arrives on that Handler's thread.
 * ActionReportUtil.activeReport relies on dailyReport's callbacks to set its report flag.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.ReportCompletListener;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.MD5Utils;
import com.peldevo.scenemodule.util.MyGet_1;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.model.MineGoldBeanChannel;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class LoginUtil {

    /**
     * Posts type to daily_active. Any response that reaches onSuccess counts as success, because
     * the body and its status are not checked; only failures routed to onError call reportFail.
     */
    public static void dailyReport(final Context context, int type, final ReportCompletListener listener) {
        OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/adreport/daily_active")
                .params("type", type)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {

                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        if (listener != null) {
                            listener.reportSuccess();
                        }
                    }

                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        super.onError(response);
                        if (listener != null) {
                            listener.reportFail();
                        }
                    }
                });
    }

    /*****
     *
     * 激励视频回调上报
     *
     */
    public static void videoReport(final Context context, int type) {
        // Posts the type as the scene parameter to adreport and ignores the outcome, so callers
        // get no signal of success or failure.
        OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/adreport")
                .params("scene", type)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {

                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                    }

                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        super.onError(response);
                    }
                });
    }

    //"uid": 新平台返回的用户uid
    public static void getMineGold(Handler handler,  String uid) {
        // Runs only when Constants.getGoldUrl passes stringAvalable and starts with http.
        // Otherwise the method returns without starting a thread or sending a message.
        if (StringUtilMy.stringAvalable(Constants.getGoldUrl) && Constants.getGoldUrl.startsWith("http")) {

            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        String url;
                        // uid is appended directly after the base URL, so the configured URL must
                        // already end with a query separator such as a question mark or an
                        // ampersand. uid is not URL-encoded.
                        if (Constants.getGoldUrl.contains("gold-api-a.example") || Constants.getGoldUrl.contains("gold-api-b.example")) {
                            // For the two listed hosts, the signature is the MD5 of a fixed prefix
                            // followed by uid= and the uid. Every other host gets channel_id in
                            // the URL and a sign equal to MD5(channel_id + uid + MD5(channel_id)).
                            String signatureValue = MD5Utils.encode("SIGN_SALT_PLACEHOLDER"+"uid="+uid);
                            LogUtil.e("signatureValue=" + signatureValue);

                            url = Constants.getGoldUrl + "uid=" + uid + "&signature=" + signatureValue;

                        } else {
                            url = Constants.getGoldUrl + "uid=" + uid + "&channel_id=" + ConfigUtil.channel_id
                                    + "&sign=" + MD5Utils.encode(ConfigUtil.channel_id + uid
                                    + MD5Utils.encode(ConfigUtil.channel_id));
                        }
                        LogUtil.e("url==" + url);
                        Log.e("aaa","任务中心金币url=="+url);

                        if (StringUtilMy.stringAvalable(url)) {
                            String responseData = MyGet_1.getWebInfo(url);
                            LogUtil.e("responseData==" + responseData);
                            if (StringUtilMy.stringAvalable(responseData)) {
                                JSONObject responseObject = new JSONObject(responseData);
                                // optInt returns 0 when code is missing, so a reply without a code
                                // field is treated like code 0.
                                int code = responseObject.optInt("code");
                                if (code == 0) {
                                    String data = responseObject.optString("data");
                                    if(StringUtilMy.stringAvalable(data)){
                                        MineGoldBeanChannel mineOtherBean = GsonUtils.fromJson(data, MineGoldBeanChannel.class);
                                        if(mineOtherBean!=null && handler!=null ){
                                            // The message has what 0 and the bean as obj. No
                                            // message is sent when the request, the parsing or any
                                            // check fails, so callers should not wait for a reply.
                                            handler.sendMessage(handler.obtainMessage(0, mineOtherBean));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
}
