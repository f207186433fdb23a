package com.peldevo.taskcenter.weight.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时视图：显示剩余时间（时:分:秒，不足一小时为 分:秒），每秒回调剩余秒数，结束时回调 onEnd
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);

        /**
         * @param p 剩余秒数
         */
        void onPregress(int p);
    }

    private CountDownTimer timer;
    private OnCountdownEndListener listener;
    private long remainTime;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    /**
     * 开始倒计时（毫秒）；再次调用会重新开始
     */
    public void start(long millis) {
        stop();
        if (millis <= 0) {
            updateShow(0);
            if (listener != null) {
                listener.onEnd(this);
            }
            return;
        }
        updateShow(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(millisUntilFinished);
                if (listener != null) {
                    listener.onPregress((int) ((millisUntilFinished + 999) / 1000));
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                updateShow(0);
                if (listener != null) {
                    listener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void updateShow(long millis) {
        remainTime = millis;
        long total = (millis + 999) / 1000;
        long h = total / 3600;
        long m = (total % 3600) / 60;
        long s = total % 60;
        if (h > 0) {
            setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s));
        } else {
            setText(String.format(Locale.getDefault(), "%02d:%02d", m, s));
        }
    }
}
