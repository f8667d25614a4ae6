/*
 * Draws a percentage ring. setPercentData starts an animator from 0 to the given value over one
 * second; each frame stores the value in percent and calls invalidate. onDraw then draws a grey
 * full ring, a blue arc in proportion to percent, and the rounded number with its unit in the
 * centre. percent is on a 0 to 100 scale.
 */
package com.lanrerex.android.view.customview;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled to a percentage with the number and its unit in the middle; setPercentData
 * animates the fill from 0.
 */
public class CirclePercentBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;
    /**
     * Empty, so before setPercentData the centre shows only the number.
     */
    private String unit = "";

    public CirclePercentBar(Context context) {
        super(context);
    }

    public CirclePercentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePercentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPercentData(float data, String unit, TimeInterpolator interpolator) {
        this.unit = unit;
        // Each call starts a new run from 0, whatever percent showed before.
        ValueAnimator animator = ValueAnimator.ofFloat(0, data);
        animator.setDuration(1000);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the largest centred square, with its stroke a tenth of that side. The oval
        // is inset by half the stroke so the stroke stays inside the view. For a 200 x 100 view,
        // size is 100 and stroke 10, giving the oval (55, 5, 145, 95).
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        oval.set((getWidth() - size) / 2 + stroke / 2, (getHeight() - size) / 2 + stroke / 2,
                (getWidth() + size) / 2 - stroke / 2, (getHeight() + size) / 2 - stroke / 2);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#0065CC"));
        // -90 starts at twelve o'clock and the arc runs clockwise. At 25 percent the sweep is 90
        // degrees.
        canvas.drawArc(oval, -90, 360 * percent / 100, false, ringPaint);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(size / 5);
        textPaint.setTextAlign(Paint.Align.CENTER);
        String text = Math.round(percent) + unit;
        // ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline until the glyphs sit centred on the view's middle.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
