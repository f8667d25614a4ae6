/*
 * Shows a modal loading indicator, an animated image with an optional text label, inside a
 * FeDialog that uses a transparent style. A Builder collects the label, the cancelable flag and
 * the key and dismiss listeners, and create() builds the view and the dialog at once. The dialog's
 * key and cancel callbacks read these listeners back through the stored Builder, so they stop
 * firing once hide() clears it. show() starts the animation and opens the dialog. hide() dismisses
 * it and drops the builder, the text view and the dialog, and after that show() returns without
 * doing anything.
 */
package com.lanrerex.android.view.customview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerex.android.R;

/**
 * 可设置文字的Loading对话框
 *
 */
public class FELoadingDialog {

    private AnimationDrawable mAnimationDrawable;
    private FeDialog mLoadingDialog;
    private ImageView mIvLoading;
    private TextView mTvLoading;
    private Builder mBuilder;


    public static class Builder {
        private String loadingLabel;
        private OnDismissListener dismissListener;
        /**
         * Defaults to true, so the back key cancels the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;
        private OnKeyListener keyListener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLoadingLabel(String loadingLabel) {
            this.loadingLabel = loadingLabel;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        public FELoadingDialog create() {
            return new FELoadingDialog(this);
        }
    }

    /**
     * Receives the dialog's key events. Returning true marks the event as consumed, and false lets
     * the dialog handle it as usual, for example the back key cancelling it.
     */
    interface OnKeyListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Inflates the layout and builds the dialog immediately, so the Builder's context must be able
     * to inflate views and create a window when create() is called.
     */
    private FELoadingDialog(Builder builder) {
        mBuilder = builder;
        View view = LayoutInflater.from(builder.context).inflate(R.layout.core_view_loading_dialog, null);
        mTvLoading = view.findViewById(R.id.tvLoadingLabel);
        mIvLoading = view.findViewById(R.id.ivLoadingDrawable);
        // The label view is made visible only for a non-empty label; with null or an empty label
        // it keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(builder.loadingLabel)) {
            mTvLoading.setText(builder.loadingLabel);
            mTvLoading.setVisibility(View.VISIBLE);
        }

        mLoadingDialog = new FeDialog(builder.context, R.style.TransparentDialogStyle);
        mLoadingDialog.setContentView(view);

        mLoadingDialog.setCancelable(builder.cancelable);

        // 按键事件交给Builder中的keyListener处理
        mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (mBuilder == null) {
                    return false;
                }
                // Returns the listener's answer; with no listener, the event falls through to the
                // dialog's default handling.
                if (mBuilder.keyListener != null && mBuilder.keyListener.onKeyDown(keyCode, event)) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Cancel callbacks come from user cancellation such as the back key. hide() calls
        // dismiss(), which does not trigger them, so the dismiss listener hears only about
        // cancellation.
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mBuilder != null && mBuilder.dismissListener != null) {
                    mBuilder.dismissListener.onDismiss();
                }
            }
        });
    }

    public boolean isShowing() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    public void show() {
        // Skips showing when hide() has already cleared the builder, when there is no context, or
        // when the context is a finishing Activity, because adding a dialog window to a finishing
        // activity can fail.
        if (mBuilder == null || mBuilder.context == null || ((mBuilder.context instanceof Activity) && ((Activity) mBuilder.context).isFinishing())) {
            return;
        }
        // Repeated calls while the dialog is visible do nothing, so the animation is not
        // restarted.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }

        // The image in the layout must be an AnimationDrawable or this cast throws; the reference
        // is kept so hide() can stop the animation.
        mAnimationDrawable = (AnimationDrawable) mIvLoading.getDrawable();
        mAnimationDrawable.start();

        mLoadingDialog.show();
    }

    public void hide() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
        // Clearing the builder makes any later show() return early and cuts the key and cancel
        // callbacks off from the listeners.
        mBuilder = null;
        mTvLoading = null;
        mLoadingDialog = null;
    }


    public void updateProgress(int progress) {
        if (mTvLoading.getVisibility() == View.GONE) {
            mTvLoading.setVisibility(View.VISIBLE);
        }
        // Example: progress 45 gives the core_downloading string, a colon, then "45%". This must
        // be called before hide(), which clears both fields used here.
        mTvLoading.setText(mLoadingDialog.getContext().getResources().getString(R.string.core_downloading) + ":" + progress + "%");
    }

    /**
     * Replaces the cancel listener set in the constructor, so the Builder's dismiss listener no
     * longer fires. A null argument still installs a listener, one that does nothing. Has no
     * effect after hide().
     */
    public void setOnDismissListener(final OnDismissListener dismissListener) {
        if (mLoadingDialog != null) {
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
        }
    }

    /**
     * 移除对话框的消失监听
     */
    public void removeDismissListener() {
        // Removes every cancel callback, including the one that forwards to the Builder's
        // listener.
        mLoadingDialog.setOnCancelListener(null);
    }

    /**
     * Overrides the cancelable value taken from the Builder when the dialog was created.
     */
    public void setCancelable(boolean cancelable) {
        mLoadingDialog.setCancelable(cancelable);
    }
}
