/*
 * A dialog for choosing a WebView text size from four rows, each with an indicator image. onCreate
 * inflates dialog_change_size and finds the views. If WebSettings were given, it marks the row for
 * the current size with the zihaohs drawable. setClickListener must come after onCreate, since it
 * uses the views found there. Each row click first passes the row to the listener, then highlights
 * that row and resets the other three to zihao. The dialog never changes the settings itself.
 */
package com.lanrerex.android.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerex.android.R;

public class ArticalDialog extends Dialog {
    private ArticalDialog.OkClickListener okClickListener;
    /**
     * The theme for the WebSettings constructor; the other constructor takes its theme from the
     * caller.
     */
    private static int mTheme = R.style.PADialog;
    private Context context;
    /**
     * settings is only read in onCreate, to mark the current size.
     */
    public ArticalDialog(Context context, WebSettings settings) {
        super(context, mTheme);
        this.context = context;
        this.settings = settings;
    }

    /**
     * Leaves settings null, so onCreate marks no current size.
     */
    public ArticalDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private LinearLayout smallSize;
    private LinearLayout standSize;
    private LinearLayout bigSize;
    private LinearLayout overSize;

    private TextView changeSize;
    private WebSettings settings;
    private ImageView mImageViewSmall;
    private ImageView mImageViewStand;
    private ImageView mImageViewBig;
    private ImageView mImageViewOver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_change_size);

        // The four clickable rows, from smallest to largest; the image fields below follow the
        // same order.
        smallSize = findViewById(R.id.linearlayout_small_size);
        standSize = findViewById(R.id.linearlayout_stand_size);
        bigSize = findViewById(R.id.linearlayout_big_size);
        overSize = findViewById(R.id.linearlayout_oversize_size);

        changeSize = findViewById(R.id.textview_change_size);
        mImageViewSmall = findViewById(R.id.imagv_small_size);
        mImageViewStand = findViewById(R.id.imagv_stand_size);
        mImageViewBig = findViewById(R.id.imagv_big_size);
        mImageViewOver = findViewById(R.id.imagv_Oversize);

        // Returning here skips only the marking; the views are already found, so setClickListener
        // still works.
        if (settings == null) return;
        // getTextSize gives one value, so at most one of these four checks matches; SMALLEST
        // matches none and leaves every row unmarked.
        if (settings.getTextSize()== WebSettings.TextSize.SMALLER){
            mImageViewSmall.setImageDrawable(context.getResources().getDrawable(R.drawable.zihaohs));
        }

        if (settings.getTextSize()== WebSettings.TextSize.NORMAL){
            mImageViewStand.setImageDrawable(context.getResources().getDrawable(R.drawable.zihaohs));
        }

        if (settings.getTextSize()== WebSettings.TextSize.LARGER){
            mImageViewBig.setImageDrawable(context.getResources().getDrawable(R.drawable.zihaohs));
        }

        if (settings.getTextSize()== WebSettings.TextSize.LARGEST){
            mImageViewOver.setImageDrawable(context.getResources().getDrawable(R.drawable.zihaohs));
        }

    }


    /**
     * Call after show(): Dialog runs onCreate then, and before that the view fields are null. A
     * null listener attaches no handler. changeSize only forwards the click, while the four rows
     * also move the highlight.
     */
    public void setClickListener(final ArticalDialog.OkClickListener okClickListener) {
        if (okClickListener != null) {
            changeSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (okClickListener != null) {
                        okClickListener.onClik(v);
                    }
                }
            });
            smallSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (okClickListener != null) {
                        // The callback gets the clicked row, such as smallSize, so the row's id
                        // tells which size was chosen.
                        okClickListener.onClik(v);
                        // Setting one image to zihaohs and the other three to zihao keeps exactly
                        // one row highlighted.
                        mImageViewSmall.setImageDrawable(context.getResources().getDrawable(R.drawable.zihaohs));
                        mImageViewStand.setImageDrawable(context.getResources().getDrawable(R.drawable.zihao));
                        mImageViewBig.setImageDrawable(context.getResources().getDrawable(R.drawable.zihao));
                        mImageViewOver.setImageDrawable(context.getResources().getDrawable(R.drawable.zihao));
                    }
                }
            });

            // Same as the small row, but it highlights the standard row.
            standSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (okClickListener != null) {
                        okClickListener.onClik(v);
                        mImageViewSmall.setImageDrawable(context.getResources().getDrawable(R.drawable.zihao));
                        mImageViewStand.setImageDrawable(context.getResources().getDrawable(R.drawable.zihaohs));
                        mImageViewBig.setImageDrawable(context.getResources().getDrawable(R.drawable.zihao));
                        mImageViewOver.setImageDrawable(context.getResources().getDrawable(R.drawable.zihao));
                    }
                }
            });

            // Same pattern; it highlights the big row.
            bigSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (okClickListener != null) {
                        okClickListener.onClik(v);
                        mImageViewSmall.setImageDrawable(context.getResources().getDrawable(R.drawable.zihao));
                        mImageViewStand.setImageDrawable(context.getResources().getDrawable(R.drawable.zihao));
                        mImageViewBig.setImageDrawable(context.getResources().getDrawable(R.drawable.zihaohs));
                        mImageViewOver.setImageDrawable(context.getResources().getDrawable(R.drawable.zihao));
                    }
                }
            });
            // Same pattern; it highlights the oversize row.
            overSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (okClickListener != null) {
                        okClickListener.onClik(v);
                        mImageViewSmall.setImageDrawable(context.getResources().getDrawable(R.drawable.zihao));
                        mImageViewStand.setImageDrawable(context.getResources().getDrawable(R.drawable.zihao));
                        mImageViewBig.setImageDrawable(context.getResources().getDrawable(R.drawable.zihao));
                        mImageViewOver.setImageDrawable(context.getResources().getDrawable(R.drawable.zihaohs));
                    }
                }
            });

        }

    }

    /**
     * 设置ok的回调
     *
     * @param okClickListener
     */
    public void setOkClickListener(ArticalDialog.OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }


    /**
     * Gets the clicked view; the dialog applies no text size of its own.
     */
    public interface OkClickListener {
        void onClik(View view);
    }

}
