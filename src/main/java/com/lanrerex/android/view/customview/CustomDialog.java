/*
 * A dialog with a text field and submit and cancel buttons, built from dialog_save_custom_data.
 * onCreate finds the three views. setClickListener routes both button clicks to one callback,
 * along with the EditText, so it must run after the dialog is shown. The callback tells submit
 * from cancel by the view it gets. Neither button closes the dialog here.
 */
package com.lanrerex.android.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerex.android.R;

public class CustomDialog extends Dialog {

    private OkClickListener okClickListener;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    private EditText mEditextCustomDataContent;
    private TextView mTextViewSubmit;
    private TextView mTextViewCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_save_custom_data);

        mEditextCustomDataContent = findViewById(R.id.edt_custom_content);
        mTextViewSubmit = findViewById(R.id.textview_submit);
        mTextViewCancel = findViewById(R.id.textview_cancel);

    }


    /**
     * A null listener leaves both buttons without handlers.
     */
    public void setClickListener(final CustomDialog.OkClickListener okClickListener) {
        if (okClickListener != null) {
            mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (okClickListener != null) {
                        // The EditText is passed, not its text, so the callback reads the input as
                        // it is at click time, for example with getText().
                        okClickListener.onClik(v, mEditextCustomDataContent);
                    }
                }
            });
            mTextViewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (okClickListener != null) {
                        okClickListener.onClik(v, mEditextCustomDataContent);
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
    public void setOkClickListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }


    /**
     * Called for both buttons; compare view with the submit or cancel view to tell them apart.
     */
    public interface OkClickListener {
        void onClik(View view, EditText editext);
    }

}
