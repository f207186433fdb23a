package com.melvilia.miaokanvideo.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * The looping view animations of the award dialogs and welfare boxes.
 */
public class MyAnimationUtil {

    /**
     * Endless slow turn about the centre (the light rays behind an award).
     */
    public static void startRotateAnimation(View view) {
        if (view == null) return;
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(6000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }

    /**
     * Endless gentle pulse of a button area, to draw the eye to it.
     */
    public static void startScaleAnimationAdContain(View view) {
        if (view == null) return;
        ScaleAnimation scale = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(800);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        view.startAnimation(scale);
    }

    /**
     * Endless side-to-side shake, one swing every {@code duration} ms, with a pause between shakes.
     */
    public static void startShakeAnimation(View view, int duration) {
        if (view == null) return;
        RotateAnimation shake = new RotateAnimation(-12f, 12f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(duration * 4L);
        shake.setInterpolator(new CycleInterpolator(2));
        shake.setStartOffset(duration * 4L);
        shake.setRepeatCount(Animation.INFINITE);
        view.startAnimation(shake);
    }

    public static void clearAnimation(View view) {
        if (view == null) return;
        view.clearAnimation();
    }
}
