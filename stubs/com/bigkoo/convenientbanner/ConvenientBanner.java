// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): small working replacement, not the library's code.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

/**
 * A horizontally paging banner over the caller's list (kept by reference: change the list, then
 * call notifyDataSetChanged). Pages snap one at a time; with looping on, paging runs on past the
 * last page to the first. startTurning pages forward every interval until stopTurning; a touch
 * pauses turning until it ends. Dots at the bottom show the current page.
 */
public class ConvenientBanner<T> extends FrameLayout {

    /** Pages each way when looping, so the user can page on in both directions. */
    private static final int LOOP_ROUNDS = 1000;

    public enum PageIndicatorAlign {CENTER_HORIZONTAL}

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout indicator;
    private final PageAdapter adapter = new PageAdapter();
    private CBViewHolderCreator creator;
    private List<T> datas;
    private boolean canLoop = true;
    private int[] indicatorRes;
    private long turningInterval;
    private boolean turning;
    private int current = -1;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || realCount() < 2) return;
            int next = currentPosition() + 1;
            if (next >= adapter.getItemCount()) next = 0;
            pager.smoothScrollToPosition(next);
            postDelayed(this, turningInterval);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        pager.setAdapter(adapter);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) updateIndicator();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.creator = holderCreator;
        this.datas = datas;
        notifyDataSetChanged();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicator.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        notifyDataSetChanged();
        return this;
    }

    /** res[0] marks the other pages, res[1] the current page. */
    public ConvenientBanner<T> setPageIndicator(int[] res) {
        this.indicatorRes = res;
        rebuildIndicator();
        return this;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        int n = realCount();
        layoutManager.scrollToPosition(looping() ? n * (LOOP_ROUNDS / 2) : 0);
        current = -1;
        rebuildIndicator();
    }

    public void startTurning(long interval) {
        turningInterval = interval;
        turning = true;
        removeCallbacks(turnTask);
        postDelayed(turnTask, interval);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningInterval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private int realCount() {
        return datas == null ? 0 : datas.size();
    }

    private boolean looping() {
        return canLoop && realCount() > 1;
    }

    private int currentPosition() {
        int p = layoutManager.findFirstCompletelyVisibleItemPosition();
        return p == RecyclerView.NO_POSITION ? layoutManager.findFirstVisibleItemPosition() : p;
    }

    private void rebuildIndicator() {
        indicator.removeAllViews();
        int n = realCount();
        if (indicatorRes == null || indicatorRes.length < 2 || n < 2) return;
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < n; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            dot.setImageResource(indicatorRes[0]);
            indicator.addView(dot);
        }
        current = -1;
        updateIndicator();
    }

    private void updateIndicator() {
        int n = realCount();
        if (n == 0 || indicator.getChildCount() != n) return;
        int pos = currentPosition();
        int page = pos == RecyclerView.NO_POSITION ? 0 : pos % n;
        if (page == current) return;
        current = page;
        for (int i = 0; i < n; i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorRes[i == page ? 1 : 0]);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            ViewGroup.LayoutParams lp = page.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            page.setLayoutParams(lp);
            return creator.createHolder(page);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.updateUI(datas.get(position % realCount()));
        }

        @Override
        public int getItemCount() {
            if (creator == null) return 0;
            return looping() ? realCount() * LOOP_ROUNDS : realCount();
        }
    }
}
