/*
 * Floating reward bubble that shows either a coin face or a red-packet face, chosen by
 * setmBubbleType, and bobs up and down without end while attached to a window. setCountDownTime
 * takes seconds, writes an mm:ss label and blocks clicks while a CountDownTimer rewrites the label
 * each second. When the timer ends, the view turns clickable, shows a claim, up-limit or
 * red-packet message and calls the finish listener. The bubble type and up-limit flag are read at
 * each tick and at the finish, so they should be set before the countdown starts.
 */
package com.peldevo.walkmodule.weight;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldevo.walkmodule.R;
import com.peldevo.walkmodule.util.TimeUtil;

/**
 *金币气泡
 */
public class CoinBubbleView extends FrameLayout {

    private FrameLayout mFlCoinBubble;
    private FrameLayout mFlRedPacket;
    private Context mContext;
    private View mRootView;
    private TextView mTvCountDown;
    private TextView mTvCoinBubble;
    ObjectAnimator objectAnimator;
    private TextView mTvRedPackedTip;
    private OnCoinBubbleClickListener mCoinClickListener;
    /**
     * False from the start of a countdown until it finishes; true otherwise.
     */
    private boolean isCanDraw = true;
    private CountDownTimer mCountDownTimer;
    private OnCountDownFinishedListener mFinishedListener;
    /**
     * Seconds value last given to setCountDownTime.
     */
    private long mStartCountDownTime;
    /**
     * Decides which text view countdowns write to; any value other than TYPE_COIN_BUBBLE is
     * treated as the red packet.
     */
    private String mBubbleType = TYPE_COIN_BUBBLE;
    public static final String TYPE_RED_PACKET  = "red_packet";
    public static final String TYPE_COIN_BUBBLE  = "coin_bubble";
    public static final String RED_PACKET = "找到一个红包";
    private boolean isUpLimit = false ;

    public CoinBubbleView(Context context) {
        this(context, null);
    }

    public CoinBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout, adds it as the only child and starts the float animation at once,
     * before the view is attached.
     */
    public CoinBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        addView(mRootView);
        doAnim();
    }

    public void setmFinishedListener(OnCountDownFinishedListener mFinishedListener) {
        this.mFinishedListener = mFinishedListener;
    }

    /**
     * Sets the text right away only when true; passing false leaves the current text, and onFinish
     * reads the flag later.
     */
    public void setUpLimit(boolean upLimit) {
        isUpLimit = upLimit;
        if(upLimit){
            mTvCountDown.setText("明日再来");
        }

    }

    private void initView(Context context) {
        mContext = context;
        mRootView = View.inflate(context, R.layout.view_coin_bubble, null);
        mTvCountDown = mRootView.findViewById(R.id.tv_count_down);
        mTvCoinBubble = mRootView.findViewById(R.id.tv_bubble);
        mTvRedPackedTip = mRootView.findViewById(R.id.tv_red_packed_tip);
        mFlCoinBubble = mRootView.findViewById(R.id.fl_bubble);
        mFlRedPacket = mRootView.findViewById(R.id.fl_red_packet);
    }
    
    /**
     * Only an exact TYPE_COIN_BUBBLE match shows the coin face; every other string, null included,
     * shows the red packet.
     */
    public void setmBubbleType(String type){
       mBubbleType = type ;
       if(TYPE_COIN_BUBBLE.equals(mBubbleType)){
           mFlCoinBubble.setVisibility(VISIBLE);
           mFlRedPacket.setVisibility(GONE);
       }else{
           mFlCoinBubble.setVisibility(GONE);
           mFlRedPacket.setVisibility(VISIBLE);
       }
    }

    /**
     * 设置cd
     * 设置之前，要先设置是坐标别还是，红包类型
     */
    public void setCountDownTime(long time) {
        isCanDraw = false;
        mStartCountDownTime = time;
        // A positive time shows an mm:ss label and disables clicks until the timer ends; zero or a
        // negative time makes the view clickable at once and leaves the labels unchanged.
        if (time > 0) {
            if(TYPE_COIN_BUBBLE.equals(mBubbleType)){
                mTvCountDown.setVisibility(VISIBLE);
                mTvCountDown.setText(caculateTime(time));
            }else{
                mTvRedPackedTip.setVisibility(VISIBLE);
                mTvRedPackedTip.setText(caculateTime(time));
            }
            setClickable(false);
            startCountDown(mStartCountDownTime);

        } else {
            setClickable(true);
        }
    }

    public void setCoinNum(int coinNum){
        if(coinNum>0){
            // Zero or a negative count shows "?" instead of a number.
            mTvCoinBubble.setText(coinNum+"");
        }else{
            mTvCoinBubble.setText("?");
        }
    }

    /**
     * 倒计时，单位秒
     */
    public void startCountDown(long time) {

        // Cancelling the earlier timer keeps two timers from writing the same label and calling
        // the finish listener twice.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        isCanDraw = false;

        // Total length is the seconds times 1000 plus 300 ms with one-second ticks; for example, 5
        // seconds runs for 5300 ms.
        mCountDownTimer = new CountDownTimer(time * 1000 + 300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(TYPE_COIN_BUBBLE.equals(mBubbleType)){
                    mTvCountDown.setText("" + TimeUtil.timeStamp2DateNew(millisUntilFinished));
                }else{
                    mTvRedPackedTip.setText("" + TimeUtil.timeStamp2DateNew(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                // Clicks blocked by setCountDownTime are allowed again here, before the listener
                // runs.
                CoinBubbleView.this.setClickable(true);
                isCanDraw = true;
                if(TYPE_COIN_BUBBLE.equals(mBubbleType)){
                    if(isUpLimit){
                        mTvCountDown.setVisibility(VISIBLE);
                        mTvCountDown.setText("明日再来");
                    }else{
                        mTvCountDown.setVisibility(VISIBLE);
                        mTvCountDown.setText("点击领取");
                    }

                }else{
                    mTvRedPackedTip.setText(RED_PACKET);
                    mTvRedPackedTip.setVisibility(VISIBLE);
                }
                if (mFinishedListener != null) {
                    mFinishedListener.onFinish();
                }
            }
        };
        mCountDownTimer.start();
    }

    public void setCoinClickListener(OnCoinBubbleClickListener coinClickListener) {
        mCoinClickListener = coinClickListener;
        // Android's setOnClickListener also makes the view clickable, so calling this after
        // setCountDownTime lets clicks through during the countdown; passing null removes the
        // handler.
        setOnClickListener(coinClickListener == null ? null : coinClickListener::onClick);
    }

    public interface OnCountDownFinishedListener {
        void onFinish();
    }

    public interface OnCoinBubbleClickListener {
        void onClick(View view);
    }

    /**
     * 将秒数转换为 分:秒 格式
     */
    private String caculateTime(long time) {
        StringBuilder sb = new StringBuilder();
        if (time <= 0) {
            return "00:00";
        } else {
            long minute = time / 60;
            long second = time % 60;
            sb.append(String.format("%02d", minute));
            sb.append(":");
            sb.append(String.format("%02d", second));
            return sb.toString();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the animator, so reattaching has to start it again; the isStarted
        // check leaves one that is already running alone.
        if (objectAnimator != null && !objectAnimator.isStarted()) {
            objectAnimator.start();
        }
    }

    /** The endless float stops with the view's window, so it holds neither the view nor its screen. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    /**
     * 给自身添加一个y轴的属性动画
     */
    public void doAnim(){
        // Moves the view 0 to 30 to 0 pixels down over 2890 ms, repeating forever; each call
        // stores a new animator in the field.
        try{
            // 给自身添加一个y轴的属性动画
            objectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f,  30f, 0f);

            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置Y轴状态变化的时间插值器，
            objectAnimator.setDuration(2890);  // 动画持续时间2890毫秒
            objectAnimator.setRepeatMode(ValueAnimator.RESTART); // 设置重复模式：重新开始
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE); // 设置重复次数：无限循环
            objectAnimator.start();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
