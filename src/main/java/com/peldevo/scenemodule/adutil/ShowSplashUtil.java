/*
 * Loads a splash ad into a container the caller supplies, choosing the provider from the stored
 * splash strategy and falling back once to another provider if the first fails. loadSplashAd picks
 * a platform id and order, then calls showTT, showGDT or showKS with attempt flag 1. Each of these
 * wraps its helper's callbacks and forwards success, show, click and close to the
 * SplashAdListener. A provider failure is posted to the UI thread and handed to adFailFill, which
 * either starts a second attempt with flag 2 or reports loadFail. Every callback reads adListener
 * when it fires and skips the call while it is null, so a listener set after loadSplashAd still
 * receives later events.
 */
package com.peldevo.scenemodule.adutil;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.StoreSplashStrgeryUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.util.StrategyConNew;
import com.peldevo.walkadsdk.adutil.GDTUtil;
import com.peldevo.walkadsdk.adutil.KsAdInit;
import com.peldevo.walkadsdk.adutil.TTAdUtil;
import com.peldevo.walkadsdk.listener.OnAdLoadListenerMy;

public class ShowSplashUtil {

    /**
     * The view each provider helper renders the splash into; it is passed unchanged to every load
     * call, including fallbacks.
     */
    private FrameLayout mSplashContainer;
    /**
     * Serves as context for the helpers and the strategy store, and runs the UI-thread posts that
     * hand failures to adFailFill.
     */
    private Activity activity;
    /**
     * Optional; while it is null, every forwarded event is dropped.
     */
    private SplashAdListener adListener;
    public void setAdListener(SplashAdListener adListener) {
        this.adListener = adListener;
    }
    public ShowSplashUtil(Activity activity, FrameLayout mSplashContainer) {
        this.activity=activity;
        this.mSplashContainer=mSplashContainer;
    }


    public void loadSplashAd(){
        // If StrategyConNew.initAdStrategy throws, the error is only logged and the stored order
        // and platform are still read, so a splash is still attempted.
        try {
            if (StrategyConNew.listSplash==null||StrategyConNew.listSplash.size()==0){
                StrategyConNew.initAdStrategy(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int curentOrder= StoreSplashStrgeryUtil.getCurentOrder(activity);
        int curentPlatformId= StoreSplashStrgeryUtil.getCurentPlatformId(activity);
        // storeTimes runs before a provider is chosen, so it is called once per loadSplashAd even
        // when every attempt later fails.
        StoreSplashStrgeryUtil.storeTimes(activity);
        // Example: a stored platform id of 4 with order 2 starts showGDT(1, 2). The flag 1 marks
        // the first attempt, which allows one fallback.
        if (curentPlatformId==3){//穿山甲广告
            showTT(1,curentOrder);
        }else if (curentPlatformId==4){//广点通
            showGDT(1,curentOrder);
        }else if (curentPlatformId==7){//快手广告
            showKS(1,curentOrder);
        }else {
            showTT(1,curentOrder);
        }
    }

    /**
     * Loads a splash with GDTUtil. flag is the attempt number (1 first, 2 fallback) and
     * currentOrder is the strategy slot the attempt came from; the listener captures both so a
     * failure can ask adFailFill for the slot that follows.
     */
    public void showGDT(int flag,int currentOrder){
       try {
           GDTUtil gdtAdTool = new GDTUtil(activity);
           gdtAdTool.setLisner(new OnAdLoadListenerMy() {
               @Override
               public void loadSuccess() {
                   if (adListener != null) {
                       adListener.loadSuccess();
                   }
               }

               @Override
               public void loadFail() {
                   // The failure is posted to the UI thread because adFailFill may start another
                   // provider's load into mSplashContainer.
                   try {
                       activity.runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               try {
                                   adFailFill(activity,flag,currentOrder);
                               } catch (Exception e) {
                                   e.printStackTrace();
                                   if (adListener != null) {
                                       adListener.loadFail();
                                   }
                               }
                           }
                       });
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
               // Reward-video callbacks have no meaning for a splash and are ignored.
               @Override
               public void videoComplete() {

               }

               @Override
               public void videoReward() {

               }

               @Override
               public void onAdShow() {
                   if (adListener != null) {
                       adListener.onAdShow();
                   }
               }

               @Override
               public void onAdClick() {
                   if (adListener != null) {
                       adListener.onAdClick();
                   }
               }
               @Override
               public void onAdClose() {
                   if (adListener != null) {
                       adListener.onAdClose();
                   }
               }
           });
     // An exception thrown while creating or starting the helper is only logged here, and no
     // loadFail is sent for it.
     gdtAdTool.loadSplashAd(ConfigUtil.GDT_SPLASH_ID, mSplashContainer,activity,"");
       } catch (Exception e) {
           e.printStackTrace();
       }
    }


    /**
     * Same flow as showGDT, using TTAdUtil and ConfigUtil.CSJ_SPLASH_ID; this path also serves
     * unknown platform ids.
     */
    public void showTT(int flag,int currentOrder){
      try {
          TTAdUtil ttAdTool = new TTAdUtil(activity);
          ttAdTool.setLisner(new OnAdLoadListenerMy() {
              @Override
              public void loadSuccess() {
                  if (adListener != null) {
                      adListener.loadSuccess();
                  }
              }

              @Override
              public void loadFail() {
                  try {
                     activity.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             try {
                                 adFailFill(activity,flag,currentOrder);
                             } catch (Exception e) {
                                 e.printStackTrace();
                                 if (adListener != null) {
                                     adListener.loadFail();
                                 }
                             }
                         }
                     });
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
              }
              @Override
              public void videoComplete() {

              }

              @Override
              public void videoReward() {

              }

              @Override
              public void onAdShow() {
                  if (adListener != null) {
                      adListener.onAdShow();
                  }
              }

              @Override
              public void onAdClick() {
                  if (adListener != null) {
                      adListener.onAdClick();
                  }
              }

              @Override
              public void onAdClose() {
                     if (adListener != null) {
                         adListener.onAdClose();
                     }
              }
          });
          ttAdTool.loadSplashAd(ConfigUtil.CSJ_SPLASH_ID, mSplashContainer,activity,"");
      }catch (Exception e){
          e.printStackTrace();
      }
    }


    /**
     * 广告填充失败
     */
    public void adFailFill(Context context,int flag,int currentOrder) {
        // Fallback happens only once. On attempt 1 it asks StoreSplashStrgeryUtil for the platform
        // and slot after currentOrder and starts that load with flag 2; any other flag reports
        // loadFail. Example: TT fails with flag 1 and order 0, and getNextPlatform returns 7, so
        // showKS(2, nextPosIndex) runs; if that fails too, flag 2 leads to adListener.loadFail().
        try {
            if (flag==1){//第一次请求
                //获取下一个pos
                int nextPlatform = StoreSplashStrgeryUtil.getNextPlatform(context, currentOrder);
                int nextFlag = flag + 1;
                int nextPosIndex = StoreSplashStrgeryUtil.getNextPosIndex(context, currentOrder);
                LogUtil.e("开屏广告失败填充nextFlag=" + nextFlag + "   nextplatFormId=" + nextPlatform + "  nextPosIndex=" + nextPosIndex);
                if (nextPlatform == 4) {//广点通
                    showGDT(nextFlag, nextPosIndex);
                } else if (nextPlatform == 7) {//快手广告
                    showKS(nextFlag, nextPosIndex);
                } else if (nextPlatform == 3) {//穿山甲广告
                    showTT(nextFlag, nextPosIndex);
                } else {
                    showTT(nextFlag, nextPosIndex);
                }
            }else {
                if (adListener != null) {
                    adListener.loadFail();
                }
            }
        } catch (Exception e) {
            // An error while choosing or starting the fallback is reported as a failure, so the
            // caller still hears that no splash came.
            e.printStackTrace();
            if (adListener != null) {
                adListener.loadFail();
            }
        }
    }

    /**
     * Loads a splash with KsAdInit. Unlike the other two paths, its slot id is a number, which
     * getKSId parses from ConfigUtil.KS_SPLASH_ID.
     */
    public void showKS(int flag,int currentOrder){
        try {
            KsAdInit ksAdInit = new KsAdInit(activity);
            ksAdInit.setLisner(new OnAdLoadListenerMy() {
                @Override
                public void loadSuccess() {
                    if (adListener != null) {
                          adListener.loadSuccess();
                    }
                }

                @Override
                public void loadFail() {
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    adFailFill(activity,flag,currentOrder);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (adListener != null) {
                                        adListener.loadFail();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void videoComplete() {

                }

                @Override
                public void videoReward() {

                }

                @Override
                public void onAdShow() {
                    if (adListener != null) {
                          adListener.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    if (adListener != null) {
                          adListener.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    if (adListener != null) {
                           adListener.onAdClose();
                    }
                }
            });
            long id = getKSId(ConfigUtil.KS_SPLASH_ID);
            // A non-positive id (a blank or unparseable config yields 0) skips the load. It goes
            // straight to the same UI-thread fallback a provider failure would take, with the same
            // flag and currentOrder.
            if (id>0) {
                ksAdInit.loadSpalashAd(id,mSplashContainer);
            }else {
                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                adFailFill(activity,flag,currentOrder);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (adListener != null) {
                                    adListener.loadFail();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a numeric id and returns 0 when the string fails StringUtilMy.stringAvalable or
     * Long.parseLong throws. For example, "123" gives 123 and "abc" gives 0. A negative string
     * parses as-is, and showKS then treats it as invalid.
     */
    public static long getKSId(String str) {
        long l = 0;
        try {
            if (StringUtilMy.stringAvalable(str)) {
                l = Long.parseLong(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }


}
