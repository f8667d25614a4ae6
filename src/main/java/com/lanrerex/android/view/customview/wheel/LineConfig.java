package com.lanrerex.android.view.customview.wheel;

/**
 * Look of the lines around the selected row of a wheel picker.
 */
public class LineConfig {
    private int color = 0xFFDDDDDD;
    private int alpha = 255;

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * @return the colour with the alpha applied
     */
    int getLineColor() {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
