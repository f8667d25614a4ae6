/*
 * A FrameLayout that measures itself as a square sized by its width.
 */
package com.lanrerex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 宽高相等的FrameLayout
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec too gives the height the same rule, so an
        // exact width of 300px also yields a height of 300px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
