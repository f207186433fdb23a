/*
 * Reports task-center events to the backend through POST requests built by OkNetUtils and handled
 * by NormalTypeCallback. A one-time activation report goes through LoginUtil.dailyReport and is
 * remembered in a process-wide static flag. The reward and install reports pass the server's
 * result to a ReportListener. Each report method returns as soon as the request is queued, and the
 * listener, when given, learns the outcome later from onSuccess or onError. Listeners may be null,
 * in which case outcomes are dropped, apart from the toast the reward reports show for a rejected
 * request.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;
import android.widget.Toast;

import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.ReportCompletListener;
import com.peldevo.scenemodule.listener.ReportListener;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.lzy.okgo.model.Response;

public class ActionReportUtil {

    /**
     * Static, so it lasts for the process and is shared by every caller; the callbacks in
     * activeReport set it, so a new process starts at false and reports again.
     */
    public static  boolean hasReport=false; // 是否已经上报过激活

    /**
     * The flag becomes true only in reportSuccess, so after a failure the next call tries again.
     * Because the flag is set asynchronously, calls made before the first response arrives each
     * send their own request.
     */
    public static void activeReport(Context context) {
        try {
            if(hasReport){
                return;
            }

            //进入任务中心时首先上报激活
            if(!"".equals(ConfigUtil.channel_user_id)){
                // The report is skipped when the channel user id is the empty string; the type
                // argument 1 is passed through as the daily_active request's type.
                LoginUtil.dailyReport(context, 1, new ReportCompletListener() {
                    @Override
                    public void reportSuccess() {
                        hasReport=true;
                    }

                    @Override
                    public void reportFail() {
                        hasReport=false;
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from building or queuing the request is printed and swallowed, leaving
            // hasReport unchanged.
            e.printStackTrace();
        }
    }


    /****
     *
     * 闪互任务回调上报
     *
     * @param mContext
     * @param task_id
     * @param reportListener
     */

    public static void reportShanhu(final Context mContext, int task_id, final ReportListener reportListener){
        // Posts task_id to the shu_award_type endpoint. A body with status 1 calls reportSuccess
        // with the award log id. Any other status shows the server's msg as a short toast and
        // calls reportFail. A null body calls reportFail without a toast.
        OkNetUtils.getBasePostRequest(mContext, "https://api.example/index.php/zp/shu_award_type")
                .params("task_id", task_id)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {

                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        NormalCallBack dataDto=response.body();
                        if(dataDto!=null) {
                            if (dataDto.getStatus() == 1) {
                                if (reportListener != null) {
                                    // Starts empty so that a successful response without a data
                                    // object still reaches reportSuccess, with an empty id.
                                    String awardLogId="";
                                    NormalCallBack.Data data=dataDto.getData();
                                    if(data!=null){
                                        awardLogId=data.getAward_log_id();
                                    }
                                    reportListener.reportSuccess(awardLogId);
                                }
                            } else {
                                String msg = dataDto.getMsg();
                                // Prefixing with an empty string turns a null msg into the text
                                // null instead of throwing.
                                Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
                                if (reportListener != null) {
                                    reportListener.reportFail();
                                }
                            }
                        }else {
                            if (reportListener != null) {
                                reportListener.reportFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        // The superclass handler runs first, then the listener is told, so request
                        // errors reported through onError end in reportFail.
                        super.onError(response);
                        if (reportListener != null) {
                            reportListener.reportFail();
                        }

                    }
                });

    }

/*****
 *
 * 激励视频回调上报
 *
 * @param mContext
 * @param task_id
 * @param reportListener
 *
 *
 **/


    public static void updateVideoTimesNew(final Context mContext, int task_id, final ReportListener reportListener){
        // Same outcome handling as reportShanhu, but posts task_id to the ad_reward endpoint.
        // Status 1 gives reportSuccess with the award log id or an empty string. Another status
        // gives a toast plus reportFail. A null body or an error gives reportFail alone.
        OkNetUtils.getBasePostRequest(mContext, "https://api.example/index.php/zp/ad_reward")
                .params("task_id", task_id)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {

                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        NormalCallBack dataDto=response.body();
                        if(dataDto!=null) {
                            if (dataDto.getStatus() == 1) {
                                if (reportListener != null) {
                                    String awardLogId="";
                                    NormalCallBack.Data data=dataDto.getData();
                                    if(data!=null){
                                        awardLogId=data.getAward_log_id();
                                    }
                                    reportListener.reportSuccess(awardLogId);
                                }
                            } else {
                                String msg = dataDto.getMsg();
                                Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
                                if (reportListener != null) {
                                    reportListener.reportFail();
                                }
                            }
                        }else {
                            if (reportListener != null) {
                                reportListener.reportFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        super.onError(response);
                        if (reportListener != null) {
                            reportListener.reportFail();
                        }

                    }
                });

    }



    /**
     * Posts the package name, AdConfigUtil.adTypeParam and the current value of
     * TaskCenterItemEvent.logidStep2 to lx_success_report. Those statics are read when the request
     * is built, so they must be set before the call.
     */
    public static void updateLaxinState(Context context, String packagename,  final    ReportListener videoListener){
        OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/seniority/lx_success_report")
                .params("ad_type", AdConfigUtil.adTypeParam)
                .params("packagename", packagename)
                .params("logid", TaskCenterItemEvent.logidStep2)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {

                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {

                        NormalCallBack dataDto = response.body();
                        // Status 1 with a data object calls reportSuccess with data's logid.
                        // Status 1 without data calls neither callback, and any other status or a
                        // null body calls reportFail.
                        if (dataDto != null && dataDto.getStatus()==1 ) {

                            NormalCallBack.Data data = dataDto.getData();
                            if (videoListener != null && data != null) {
                                videoListener.reportSuccess(data.getLogid());
                            }

                        } else {
                            if (videoListener != null) {
                                videoListener.reportFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        // Errors end in reportFail after the superclass handler; unlike the reward
                        // reports, no toast is shown on any path.
                        super.onError(response);
                        if (videoListener != null) {
                            videoListener.reportFail();
                        }
                    }
                });

    }

    /**
     * Reports a package to lh_success_report with only the package name. The response is handled
     * as in updateLaxinState, including that status 1 without data calls neither callback.
     */
    public static void updateAliveState(Context context, String packagename,  final    ReportListener videoListener){
        OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/seniority/lh_success_report")
                .params("packagename", packagename)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {

                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {

                        NormalCallBack dataDto = response.body();
                        if (dataDto != null && dataDto.getStatus()==1 ) {

                            NormalCallBack.Data data = dataDto.getData();
                            if (videoListener != null && data != null) {
                                videoListener.reportSuccess(data.getLogid());
                            }

                        } else {
                            if (videoListener != null) {
                                videoListener.reportFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        super.onError(response);
                        if (videoListener != null) {
                            videoListener.reportFail();
                        }
                    }
                });

    }
}
