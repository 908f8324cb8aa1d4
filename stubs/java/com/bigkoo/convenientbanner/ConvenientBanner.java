// Stands in for com.bigkoo.convenientbanner.ConvenientBanner, the 2.x banner library (not served by any
// reachable registry): a working banner of pages on a horizontal paging RecyclerView.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.vallalix.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages loop when looping is on and there is more than one page: the pages are repeated LOOP_TIMES
 * times and the banner starts in the middle. startTurning moves to the next page every TURNING_TIME
 * ms until stopTurning; a touch holds the turning until it ends. The indicator shows one image per
 * page, the second image of setPageIndicator on the current page and the first on the others.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private static final int LOOP_TIMES = 1000;
    private static final long TURNING_TIME = 5000;

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PageAdapter adapter = new PageAdapter();
    private CBViewHolderCreator creator;
    private List<T> datas = new ArrayList<>();
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean turning;
    /** The adapter position of the current page. */
    private int position;
    /** The page last reported to the listener. */
    private int selected = -1;
    private OnPageChangeListener onPageChangeListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) return;
            int size = datas.size();
            if (size > 1) {
                if (loopOn()) pager.smoothScrollToPosition(position + 1);
                else setCurrentItem((getCurrentItem() + 1) % size, true);
            }
            handler.postDelayed(this, TURNING_TIME);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        pager.setId(R.id.cbLoopViewPager);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(pager);
        pager.setAdapter(adapter);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View page = snapHelper.findSnapView(layoutManager);
                    if (page != null) {
                        position = layoutManager.getPosition(page);
                        pageShown();
                    }
                }
                if (onPageChangeListener != null) onPageChangeListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (onPageChangeListener != null) onPageChangeListener.onScrolled(recyclerView, dx, dy);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.creator = holderCreator;
        this.datas = datas;
        buildIndicator();
        adapter.notifyDataSetChanged();
        selected = -1;
        position = startPosition(0);
        layoutManager.scrollToPositionWithOffset(position, 0);
        pageShown();
        return this;
    }

    /** ids: the image of the other pages, then the image of the current page; 0 shows nothing. */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        buildIndicator();
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        int current = getCurrentItem();
        this.canLoop = canLoop;
        adapter.notifyDataSetChanged();
        position = startPosition(current);
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public ConvenientBanner<T> startTurning() {
        stopTurning();
        turning = true;
        handler.postDelayed(turnTask, TURNING_TIME);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    /** The current page, as its index in the list given to setPages (0 with no pages). */
    public int getCurrentItem() {
        return datas.isEmpty() ? 0 : position % datas.size();
    }

    public void setCurrentItem(int index, boolean smoothScroll) {
        int size = datas.size();
        if (index < 0 || index >= size) return;
        int target = loopOn() ? position - position % size + index : index;
        if (smoothScroll) {
            pager.smoothScrollToPosition(target);
        } else {
            position = target;
            layoutManager.scrollToPositionWithOffset(target, 0);
            pageShown();
        }
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (turning && action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turnTask);
        } else if (turning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            handler.removeCallbacks(turnTask);
            handler.postDelayed(turnTask, TURNING_TIME);
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean loopOn() {
        return canLoop && datas.size() > 1;
    }

    private int startPosition(int index) {
        return loopOn() ? datas.size() * (LOOP_TIMES / 2) + index : index;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        if (indicatorIds == null || indicatorIds.length < 2) return;
        for (int i = 0; i < datas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(5, 0, 5, 0);
            indicator.addView(point);
        }
        showIndicator();
    }

    private void showIndicator() {
        if (indicatorIds == null || indicatorIds.length < 2) return;
        int current = getCurrentItem();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }

    private void pageShown() {
        showIndicator();
        if (datas.isEmpty()) return;
        int current = getCurrentItem();
        if (current != selected) {
            selected = current;
            if (onPageChangeListener != null) onPageChangeListener.onPageSelected(current);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            return creator.createHolder(view);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(Holder holder, int position) {
            holder.updateUI(datas.get(position % datas.size()));
        }

        @Override
        public int getItemCount() {
            if (creator == null || datas.isEmpty()) return 0;
            return loopOn() ? datas.size() * LOOP_TIMES : datas.size();
        }
    }
}
