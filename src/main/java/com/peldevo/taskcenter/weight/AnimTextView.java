/*
 * A TextView that can pulse itself. doAnimScale grows both axes to 110% and back once per second,
 * repeating forever after a half-second delay, and stopAnimScale cancels the pulse. Only one pulse
 * runs at a time, because starting one first cancels the set kept in bouncer.
 */
package com.peldevo.taskcenter.weight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnimTextView extends TextView {
    /**
     * Holds the running pulse so stopAnimScale can cancel it; it is null when no pulse is running.
     */
    AnimatorSet bouncer;
    private Paint paint;

    public AnimTextView(Context context) {
        this(context, null);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void doAnimScale(){
        try {
            stopAnimScale();
            ObjectAnimator animatorY=ObjectAnimator.ofFloat(this,"scaleY",1f,1.1f,1f);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f,1.1f,1f);
            animatorY.setRepeatMode(ObjectAnimator.RESTART);
            animatorY.setRepeatCount(ValueAnimator.INFINITE);
            animatorY.setStartDelay(500);

            animatorX.setRepeatMode(ObjectAnimator.RESTART);
            animatorX.setRepeatCount(ValueAnimator.INFINITE);
            animatorX.setStartDelay(500);

            bouncer = new AnimatorSet();
            bouncer.play(animatorY).with(animatorX);
            // The set's duration overrides both children, so each 1 → 1.1 → 1 cycle takes 1000 ms;
            // with infinite repeats the set never ends on its own.
            bouncer.setDuration(1000);
            bouncer.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stopAnimScale(){
        try {
            if (bouncer != null) {
                bouncer.cancel();
                bouncer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
