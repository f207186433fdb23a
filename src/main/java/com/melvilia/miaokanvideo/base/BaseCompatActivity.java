package com.melvilia.miaokanvideo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.melvilia.miaokanvideo.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import org.json.JSONObject;

/**
 * Base of every screen. onCreate runs initBeforeSetContentView(), sets getLayoutId() as the content
 * (under a title bar with a back button when title() is not null), then setStatusBar(), initView(),
 * initData() and initListener().
 */
public abstract class BaseCompatActivity extends AppCompatActivity {
    private static final long DOUBLE_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * Title text: the base title bar's, or a view with id tv_title in the screen's own layout.
     */
    protected TextView titleTv;
    private boolean initPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeSetContentView();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            initAll();
        } else {
            // The subclass sets its content after super.onCreate: initialise once it has.
            initPending = true;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (initPending) {
            initPending = false;
            initAll();
        }
        super.onPostCreate(savedInstanceState);
    }

    private void initAll() {
        setStatusBar();
        initView();
        initData();
        initListener();
    }

    @Override
    public void setContentView(int layoutResID) {
        String title = title();
        if (title == null) {
            super.setContentView(layoutResID);
        } else {
            View base = LayoutInflater.from(this).inflate(R.layout.activity_base_title, null);
            ViewGroup content = base.findViewById(R.id.base_content);
            LayoutInflater.from(this).inflate(layoutResID, content, true);
            super.setContentView(base);
            TextView baseTitle = base.findViewById(R.id.tv_base_title);
            baseTitle.setText(title);
            base.findViewById(R.id.back_layout).setOnClickListener(v -> onBackPressed());
        }
        titleTv = findViewById(R.id.tv_title);
        if (titleTv == null) {
            titleTv = findViewById(R.id.tv_base_title);
        }
    }

    public void initBeforeSetContentView() {
    }

    /**
     * 0 means the screen sets its content itself.
     */
    public int getLayoutId() {
        return 0;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * Text of the base title bar; null shows the screen without it.
     */
    public String title() {
        return null;
    }

    public void refresh() {
    }

    /**
     * Page properties sent with screen events; null for none.
     */
    public JSONObject getTrackProperties() {
        return null;
    }

    /**
     * Whether the status bar uses dark icons (light mode).
     */
    protected boolean getLightModel() {
        return true;
    }

    protected void setStatusBar() {
        BarUtils.setStatusBarLightMode(this, getLightModel());
    }

    public Activity getActivity() {
        return this;
    }

    public void showErrorPage() {
        View error = findViewById(R.id.error_layout);
        if (error != null) {
            error.setVisibility(View.VISIBLE);
            error.setOnClickListener(v -> refresh());
        }
    }

    public void hideErrorPage() {
        View error = findViewById(R.id.error_layout);
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    public static void launcherActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts from the activity in front, or from the application when there is none.
     */
    public static void launcherActivity(Class<?> cls) {
        Activity top = ActivityUtils.getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        launcherActivity(context, cls);
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    public static void setText(TextView textView, int number) {
        if (textView != null) {
            textView.setText(String.valueOf(number));
        }
    }

    public static void setText(TextView textView, Object value) {
        if (textView != null) {
            textView.setText(value == null ? "" : String.valueOf(value));
        }
    }

    /**
     * True when called again within 500 ms of the previous call.
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean isDouble = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return isDouble;
    }
}
