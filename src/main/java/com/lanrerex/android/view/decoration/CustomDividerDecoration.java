/*
 * Decorates RecyclerView items with a divider drawn in space reserved after each item.
 * getItemOffsets reserves width plus bottom pixels after the item, and onDraw paints a rectangle
 * of thickness width at the start of that space. Both go through excluded(), so the skipped item
 * gets neither space nor line. The setters only change fields, which the next layout or draw pass
 * reads.
 */
package com.lanrerex.android.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given width (thickness, px) after each item, inset by left and right, followed by
 * bottom px of space. For a VERTICAL list the line runs below the item, for a HORIZONTAL one to
 * its right. The item at the exclude position gets nothing; a negative exclude counts from the end
 * (-1 is the last item).
 */
public class CustomDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared only with LinearLayoutManager.VERTICAL; any other value takes the horizontal branch
     * in both getItemOffsets and onDraw.
     */
    private final int orientation;
    /**
     * One Paint is reused for every draw; its color is set again at the start of each onDraw, so a
     * setColor call shows from the next draw.
     */
    private final Paint paint = new Paint();
    /**
     * Offsets truncate width plus bottom to an int: with width 1.5 and bottom 4, 5 px are reserved
     * while the line drawn is 1.5 px thick.
     */
    private float width = 1;
    private float left;
    private float right;
    private float bottom;
    private int color = 0xFFE0E0E0;
    /**
     * With the default, no real position equals exclude, and itemCount + exclude stays negative
     * for any count below Integer.MAX_VALUE, so nothing is excluded.
     */
    private int exclude = Integer.MIN_VALUE;

    public CustomDividerDecoration() {
        this(LinearLayoutManager.VERTICAL);
    }

    public CustomDividerDecoration(int orientation) {
        this.orientation = orientation;
    }

    /**
     * With exclude -1 and 10 items, position 9 matches through itemCount - 1. A view whose adapter
     * position is NO_POSITION (-1) also matches exclude -1 directly.
     */
    private boolean excluded(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        return position == exclude || (exclude < 0 && position == state.getItemCount() + exclude);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (excluded(view, parent, state)) {
            return;
        }
        // In the horizontal branch the bottom field still sets the trailing gap, placed on the
        // right.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.bottom = (int) (width + bottom);
        } else {
            outRect.right = (int) (width + bottom);
        }
    }

    /**
     * Only attached children are visited. Adding the translation keeps each line moving with its
     * item during item animations.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        paint.setColor(color);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (excluded(child, parent, state)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // child.getBottom() excludes the decoration offset, so the line fills the first
                // width px of the reserved strip and the remaining bottom px stay empty.
                float top = child.getBottom() + child.getTranslationY();
                c.drawRect(parent.getPaddingLeft() + left, top,
                        parent.getWidth() - parent.getPaddingRight() - right, top + width, paint);
            } else {
                float start = child.getRight() + child.getTranslationX();
                // When the list is horizontal, the left and right fields inset the line's top and
                // bottom ends.
                c.drawRect(start, parent.getPaddingTop() + left,
                        start + width, parent.getHeight() - parent.getPaddingBottom() - right, paint);
            }
        }
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setExclude(int exclude) {
        this.exclude = exclude;
    }
}
