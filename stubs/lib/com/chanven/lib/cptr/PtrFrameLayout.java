// Stand-in for CommonPullToRefresh's PtrFrameLayout (com.chanven.lib.cptr): a pull layout around one content view.
// Dragging down at the top starts a refresh (the PtrDefaultHandler's onRefreshBegin) until refreshComplete; dragging
// up at the bottom, when load-more is enabled, starts a load-more (OnLoadMoreListener.loadMore) until
// loadMoreComplete or refreshComplete.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {
    private final TextView header;
    private final TextView footer;
    private PtrDefaultHandler ptrHandler;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean hasMore = true;
    private boolean pullToRefresh;
    private boolean refreshing;
    private boolean loadingMore;
    /** 1 while pulling down at the top, -1 while pulling up at the bottom, else 0. */
    private int pulling;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The refresh and load-more distance is a fixed 60dp; the library works it out from the
        // header's measured height instead.
        threshold = Math.round(60 * context.getResources().getDisplayMetrics().density);
        // The header is a plain text label; the library's classic header also shows an arrow, a
        // progress spinner and the last update time.
        header = label(context, "下拉刷新", Gravity.TOP);
        footer = label(context, "加载更多", Gravity.BOTTOM);
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        ptrHandler = handler;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /** true: the refresh starts as soon as the pull is long enough; false: when the finger is lifted. */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Ends the refresh, and a load-more still running. */
    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
        // The content jumps straight back; the library scrolls it back with an animation.
        move(0);
    }

    /** Ends the load-more; hasMore false stops further load-mores until the next refresh. */
    public void loadMoreComplete(boolean hasMore) {
        this.hasMore = hasMore;
        loadingMore = false;
        move(0);
    }

    /** Starts a refresh as a pull down would. */
    public void autoRefresh() {
        if (!refreshing && !loadingMore && ptrHandler != null) begin(1);
    }

    /** Starts a load-more as a pull up would. */
    public void autoLoadMore() {
        if (!refreshing && !loadingMore && canLoadMore()) begin(-1);
    }

    private TextView label(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return view;
    }

    private boolean canLoadMore() {
        return loadMoreEnable && hasMore && loadMoreListener != null;
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    private int direction(float dy) {
        View content = content();
        if (refreshing || loadingMore || content == null || Math.abs(dy) <= touchSlop) return 0;
        if (dy > 0 && ptrHandler != null && !content.canScrollVertically(-1)) return 1;
        if (dy < 0 && canLoadMore() && !content.canScrollVertically(1)) return -1;
        return 0;
    }

    private void move(float offset) {
        View content = content();
        if (content != null) content.setTranslationY(offset);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    private void begin(int direction) {
        pulling = 0;
        // The content jumps straight to the refresh offset; the library animates it there.
        move(direction * threshold);
        if (direction > 0) {
            refreshing = true;
            hasMore = true;
            ptrHandler.onRefreshBegin(this);
        } else {
            loadingMore = true;
            loadMoreListener.loadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == 0) {
            pulling = direction(ev.getY() - downY);
            return pulling != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) pulling = direction(ev.getY() - downY);
                if (pulling != 0) {
                    // The drag is halved here; the library divides it by its own adjustable
                    // resistance setting.
                    float offset = (ev.getY() - downY) / 2;
                    move(pulling > 0 ? Math.max(0, offset) : Math.min(0, offset));
                    if (pulling > 0 && pullToRefresh && offset >= threshold) begin(1);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View content = content();
                if (pulling != 0 && content != null && Math.abs(content.getTranslationY()) >= threshold
                        && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    begin(pulling);
                } else if (pulling != 0) {
                    move(0);
                }
                pulling = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
