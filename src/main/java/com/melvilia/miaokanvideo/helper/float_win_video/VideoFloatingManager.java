package com.melvilia.miaokanvideo.helper.float_win_video;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.user.LoginWechatActivity;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * The floating reward ball over the video pages. While a content video plays, its progress
 * (VideoFloatTaskHelper, 30 s a round) fills up; a full round asks the server for the video
 * award (android_video/getaward). Its state (rounds left, award) comes from public/bubble_init.
 */
public class VideoFloatingManager {
    private static VideoFloatingManager instance;

    private TextView ballView;
    private VideoFloatTaskHelper taskHelper;
    private float progress;
    private String videoId;
    private boolean playing;
    private boolean awardLoading;
    /**
     * From the server: 1 means the day's video rounds are used up.
     */
    private int status;
    private int times;
    private String award = "";

    public static synchronized VideoFloatingManager getInstance() {
        if (instance == null) {
            instance = new VideoFloatingManager();
        }
        return instance;
    }

    /**
     * Adds the (hidden) ball to the activity's content, bottom right.
     */
    public void initFloatingBall(Activity activity) {
        if (activity == null) return;
        if (ballView != null) {
            destroy();
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        ballView = new TextView(activity);
        ballView.setGravity(Gravity.CENTER);
        ballView.setTextColor(Color.WHITE);
        ballView.setTextSize(12);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#CCFF4D6D"));
        ballView.setBackground(bg);
        int size = SizeUtils.dp2px(60);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        lp.rightMargin = SizeUtils.dp2px(12);
        lp.bottomMargin = SizeUtils.dp2px(160);
        ballView.setLayoutParams(lp);
        ballView.setVisibility(View.GONE);
        ballView.setOnClickListener(v -> {
            if (!UserInfo.getInstance().isLogin()) {
                LoginWechatActivity.start(v.getContext(), "视频浮窗");
            } else if (status == 1) {
                ToastHelper.showShort("今日视频奖励已领完，明天再来吧");
            } else {
                ToastHelper.showShort("观看视频满30秒即可领取金币");
            }
        });
        content.addView(ballView);

        taskHelper = VideoFloatTaskHelper.newInstance();
        taskHelper.setListener(new VideoFloatTaskHelper.CountDownCallback() {
            @Override
            public void progressChange(float percent) {
                onProgress(percent);
            }

            @Override
            public void countDownComplete() {
                getVideoAward();
            }

            @Override
            public void countDownCancel() {
                pause();
            }
        });
        progress = 0;
        refreshText();
        if (UserInfo.getInstance().isLogin()) {
            loadViewStatusInfo();
        }
    }

    public void showFloatingBall() {
        if (ballView != null) {
            ballView.setVisibility(View.VISIBLE);
            refreshText();
        }
    }

    public void hideFloatingBall() {
        if (ballView != null) {
            ballView.setVisibility(View.GONE);
        }
        pause();
    }

    /**
     * A content video started: counting begins for it.
     */
    public void setVideoId(String id, int type) {
        videoId = id;
        startCount();
    }

    /**
     * The video went on playing.
     */
    public void playResume(String id) {
        if (id != null) {
            videoId = id;
        }
        startCount();
    }

    public void pause() {
        playing = false;
        if (taskHelper != null) {
            taskHelper.pause();
        }
    }

    public void login(boolean isLogin) {
        if (isLogin) {
            loadViewStatusInfo();
        } else {
            pause();
            progress = 0;
            status = 0;
            times = 0;
            award = "";
            refreshText();
        }
    }

    public void destroy() {
        pause();
        if (taskHelper != null) {
            taskHelper.destroy();
            taskHelper = null;
        }
        if (ballView != null && ballView.getParent() instanceof ViewGroup) {
            ((ViewGroup) ballView.getParent()).removeView(ballView);
        }
        ballView = null;
        progress = 0;
        videoId = null;
        // a new ball starts afresh: no award request of the old one holds it, its state comes from the server again
        awardLoading = false;
        status = 0;
    }

    /**
     * Asks the server for the ball's state: status (1 = done for today), rounds left and award.
     */
    public void loadViewStatusInfo() {
        if (!UserInfo.getInstance().isLogin()) {
            refreshText();
            return;
        }
        OkRequest.post(new ArrayMap<>(), HttpUrl.LITTLE_VIDEO_FLOAT_INIT, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                JSONObject json = JSONUtils.formatJSONObjectWithData(data);
                status = json.optInt("status");
                times = json.optInt("times");
                award = json.optString("award", "");
                if (status == 1) {
                    pause();
                }
                refreshText();
            }

            @Override
            public void onFailure(String code, String msg) {
                refreshText();
            }
        });
    }

    private boolean canCount() {
        return ballView != null && ballView.getVisibility() == View.VISIBLE
                && UserInfo.getInstance().isLogin() && status != 1 && !awardLoading;
    }

    private void startCount() {
        if (!canCount() || playing || taskHelper == null) return;
        playing = true;
        taskHelper.initCountDown();
        taskHelper.start();
    }

    private void onProgress(float delta) {
        if (!playing) return;
        progress += delta;
        if (progress >= 100f) {
            progress = 100f;
            pause();
            getVideoAward();
        }
        refreshText();
    }

    private void getVideoAward() {
        if (awardLoading) return;
        awardLoading = true;
        Map<String, String> params = new ArrayMap<>();
        params.put("video_id", videoId == null ? "" : videoId);
        OkRequest.post(params, HttpUrl.VIDEO_GET_AWARD, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                JSONObject json = JSONUtils.formatJSONObjectWithData(data);
                int coin = json.optInt("award");
                if (coin > 0) {
                    ToastHelper.showShort("观看视频奖励 +" + coin + "金币");
                }
                progress = 0;
                loadViewStatusInfo();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                progress = 0;
                refreshText();
            }

            @Override
            public void onTaskFinish() {
                awardLoading = false;
            }
        });
    }

    private void refreshText() {
        if (ballView == null) return;
        if (!UserInfo.getInstance().isLogin()) {
            ballView.setText("登录\n领金币");
        } else if (status == 1) {
            ballView.setText("明日\n再来");
        } else {
            ballView.setText((int) progress + "%" + (award == null || award.isEmpty() ? "" : "\n+" + award));
        }
    }
}
