// Stand-in for the Kankanzhuan news view SDK, written from this app's calls: not the vendor's code.
package com.hztz.kankanzhuan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** The news list view: a placeholder that follows its activity's lifecycle. */
public class KanNewsView extends FrameLayout implements DefaultLifecycleObserver {
    private final TextView text;
    private Activity host;
    private int resumes;

    public KanNewsView(Context context) {
        this(context, null);
    }

    public KanNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        text.setBackgroundColor(Color.LTGRAY);
        text.setText("新闻列表");
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The activity the view opens news pages from. */
    public void setObserve(Activity activity) {
        host = activity;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        resumes++;
        text.setText("新闻列表（第" + resumes + "次浏览）");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        host = null;
    }
}
