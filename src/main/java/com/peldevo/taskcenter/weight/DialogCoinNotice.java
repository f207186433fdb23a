/*
 * Shows a non-cancelable reward notice whose close icon appears only after a countdown. showView
 * inflates the layout, resets timeDelay to 5 and starts a Timer whose background thread posts one
 * message per second. The Handler decrements the count on its own thread and, at zero, swaps the
 * number for the close icon and stops the Timer. Either the close icon or the acknowledge button
 * dismisses the dialog, and a banner ad is loaded into the layout's banner container.
 */
package com.peldevo.taskcenter.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.util.Px2dpUtil;

import java.util.Timer;
import java.util.TimerTask;

public class DialogCoinNotice {
    TextView tv_time;
    ImageView im_close;
    DialogWeightNocancle myMainDialog;
    private Context context;
    Timer timer;
    private ViewGroup mBannerContainer;
    private ViewGroup main_banner_contparent;
    /**
     * Built without a Looper argument, this Handler runs on the thread that creates the object, so
     * the TextView changes happen there and not on the Timer thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    timeDelay--;
                    tv_time.setText(timeDelay + "");
                    // Trace: ticks at 1 s, 2 s … 5 s take the count 5 → 4, 3, 2, 1, 0. The fifth
                    // tick hides the number, shows the close icon and ends the ticking.
                    if (timeDelay <= 0) {
                        tv_time.setVisibility(View.GONE);
                        im_close.setVisibility(View.VISIBLE);
                        stopTimer();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    public void startTimer() {
        // Cancelling any earlier Timer first keeps a single ticker; two live timers would each
        // decrement timeDelay every second.
        stopTimer();
        timer = new Timer();
        // Both the initial delay and the period are 1000 ms, so the first decrement lands one
        // second after showView.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(0));
            }
        }, 1000, 1000);
    }

    public void stopTimer() {
        if (this.timer != null) {

            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * showView resets this to 5 before each countdown, so every showing waits the full delay.
     */
    private int timeDelay = 5;

    public DialogCoinNotice(Context context) {
        this.context = context;
    }

    public void showView(int rewardNumIncrease, String str) {
        try {
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_coin_notice, null);
            mBannerContainer = (ViewGroup) dialogView.findViewById(R.id.main_banner_container);
            main_banner_contparent = (ViewGroup) dialogView.findViewById(R.id.main_banner_container);
            // The banner area starts hidden; this same view is handed to ShowBannerUtil as the
            // container's parent.
            main_banner_contparent.setVisibility(View.GONE);

            tv_time = (TextView) dialogView.findViewById(R.id.tv_time);
            im_close = (ImageView) dialogView.findViewById(R.id.im_close);
            tv_time.setVisibility(View.VISIBLE);
            timeDelay = 5;
            tv_time.setText(timeDelay + "");
            im_close.setVisibility(View.GONE);
            startTimer();

            im_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nulling the reference after dismiss makes later taps on either control do
                    // nothing.
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;

                    }
                }
            });

            TextView tv_congratulations = (TextView) dialogView.findViewById(R.id.tv_congratulations);
            tv_congratulations.setText("恭喜获得 " + rewardNumIncrease + str);
            TextView tv_gold_double = (TextView) dialogView.findViewById(R.id.tv_gold_double);
            TextView tv_my_gold_num = (TextView) dialogView.findViewById(R.id.tv_my_gold_num);
            LinearLayout ll_bottom_root = (LinearLayout) dialogView.findViewById(R.id.ll_bottom_root);
            ll_bottom_root.setVisibility(View.INVISIBLE);
            final ViewGroup fl_tv_gold_double_root = (ViewGroup) dialogView.findViewById(R.id.fl_tv_gold_double_root);
            tv_gold_double.setText("我知道了");
            fl_tv_gold_double_root.setVisibility(View.VISIBLE);
            fl_tv_gold_double_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;

                    }
                }
            });

            // context is cast to Activity here, so it must be one; otherwise the cast throws, the
            // catch only logs it, and no dialog is shown. The banner width comes from
            // Px2dpUtil.setAdWidth, and 230 is passed as the other size.
            ShowBannerUtil showBannerUtil = new ShowBannerUtil((Activity) context, mBannerContainer, Px2dpUtil.setAdWidth(context), 230);
            showBannerUtil.setMain_banner_contparent(main_banner_contparent);
            showBannerUtil.loadBannerPar();

            myMainDialog = new DialogWeightNocancle(context, dialogView);
            myMainDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface VideoClickCallback {
        void onCallbackListener(int i);
    }
}
