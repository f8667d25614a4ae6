// Stand-in for SpringView (com.liaoinstan.springview): a pull layout around one content view. Dragging down at the
// top shows the header and calls onRefresh, dragging up at the bottom shows the footer and calls onLoadmore; the
// content stays pulled until onFinishFreshAndLoad.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    /** How the header and footer move with the content; FOLLOW: they are pulled into view with it. */
    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private View header;
    private View footer;
    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private boolean enable = true;
    /** 1 while pulling/refreshing at the top, -1 while pulling/loading at the bottom, else 0. */
    private int pulling;
    private boolean busy;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = Math.round(60 * context.getResources().getDisplayMetrics().density);
    }

    public View getHeader() {
        return header;
    }

    public void setHeader(View header) {
        this.header = replace(this.header, header, Gravity.TOP);
    }

    public View getFooter() {
        return footer;
    }

    public void setFooter(View footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Ends a refresh or load-more: the content goes back and the header and footer hide. */
    public void onFinishFreshAndLoad() {
        busy = false;
        pulling = 0;
        move(0);
    }

    /** Starts a refresh as a pull down would. */
    public void callFresh() {
        if (!busy && header != null && listener != null) begin(1);
    }

    /** Starts a load-more as a pull up would. */
    public void callLoadmore() {
        if (!busy && footer != null && listener != null) begin(-1);
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) removeView(old);
        if (view != null) {
            view.setVisibility(INVISIBLE);
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        }
        return view;
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the bottom, 0 when dy starts no pull. */
    private int direction(float dy) {
        View content = content();
        if (!enable || busy || listener == null || content == null || Math.abs(dy) <= touchSlop) return 0;
        if (dy > 0 && header != null && !content.canScrollVertically(-1)) return 1;
        if (dy < 0 && footer != null && !content.canScrollVertically(1)) return -1;
        return 0;
    }

    private void move(float offset) {
        View content = content();
        if (content != null) content.setTranslationY(offset);
        if (header != null) header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        if (footer != null) footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    private void begin(int direction) {
        busy = true;
        pulling = direction;
        move(direction * threshold);
        if (direction > 0) listener.onRefresh();
        else listener.onLoadmore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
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
                return true;
            case MotionEvent.ACTION_MOVE:
                if (busy) return true;
                if (pulling == 0) pulling = direction(ev.getY() - downY);
                if (pulling != 0) {
                    float offset = (ev.getY() - downY) / 2;
                    move(pulling > 0 ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (busy) return true;
                View content = content();
                if (pulling != 0 && content != null && Math.abs(content.getTranslationY()) >= threshold
                        && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    begin(pulling);
                } else {
                    onFinishFreshAndLoad();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
