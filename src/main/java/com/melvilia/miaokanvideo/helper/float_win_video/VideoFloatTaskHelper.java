/*
 * Drives the video float window's progress bar with a linear ValueAnimator that runs from 0 to 100
 * over 30 seconds. Each frame reports the increment since the last frame to a CountDownCallback.
 * One shared instance comes from newInstance. start always rebuilds the animator from zero, while
 * pause and destroy cancel it. setListener must be called before start, because the update
 * callback uses mCallback without a null check.
 */
package com.melvilia.miaokanvideo.helper.float_win_video;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * 视频浮窗的进度条
 */

public class VideoFloatTaskHelper {
	private static VideoFloatTaskHelper helper;
	private static final int targetTime = 30;
	private int mCountTime;
	private float oldProgress;
	//事件回调
	private CountDownCallback mCallback;

	public static VideoFloatTaskHelper newInstance() {
		if (helper == null) {
			synchronized (VideoFloatTaskHelper.class) {
				if (helper == null) {
					helper = new VideoFloatTaskHelper();
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}
			}
		}
		return helper;
	}

	private ValueAnimator animator;

	private void startValueAnimatorAnim() {
		if (null != animator) animator.cancel();
		animator = ValueAnimator.ofFloat(0f, 100f);
		animator.setInterpolator(new LinearInterpolator());
		// 30 * 1000 = 30000 ms for the full 0-to-100 run.
		animator.setDuration(targetTime * 1000);//先定死30s
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float percent = (float) animation.getAnimatedValue();
				// a new run restarts below the last value, so the whole value is the step
				float delta = percent < oldProgress ? percent : percent - oldProgress;
				// Example: with oldProgress at 40, a restart frame of 0.5 gives a delta of 0.5 and
				// stores 0.5; the next frame at 1.2 gives 0.7.
				oldProgress = percent;
				mCallback.progressChange(delta);
			}
		});
		animator.start();
	}

	public void initCountDown() {
		// The count is reset to 30 only when it is zero or negative, so a positive count is kept.
		if (0 >= mCountTime) mCountTime = targetTime;
	}

	public void setListener(CountDownCallback callback) {
		mCallback = callback;
	}

	public void start() {
		startValueAnimatorAnim();
	}

	public void pause() {
		// The animator is only cancelled, and the next start builds a new one from 0, so progress
		// does not resume from the paused value.
		if (null != animator) animator.cancel();
	}


	public void destroy() {
		if (null != animator) {
			animator.cancel();
			// Clearing the reference turns later pause or destroy calls into no-ops.
			animator = null;
		}
	}


	public interface CountDownCallback {
		void progressChange(float percent);

		void countDownComplete();

		void countDownCancel();
	}
}
