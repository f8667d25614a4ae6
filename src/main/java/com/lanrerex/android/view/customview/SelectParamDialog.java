/*
 * A dialog with a title and submit and cancel text buttons, whose title can be set before or after
 * its views exist. The views are found in onCreate, which runs when the dialog is first created or
 * shown. setName stores the name so onCreate can apply it later, while setVisviable and
 * setClickListener act on the views directly.
 */
package com.lanrerex.android.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrerex.android.R;

/**
 * 选择参数的对话框
 *
 */
public class SelectParamDialog extends Dialog {

    private TextView mTextViewSubmit;//提交
    private TextView mTextViewCancel;//取消
    private TextView mTextViewChangeDimisionName;//维度名字
    private OkClickListener okClickListener;
    private String name;

    public SelectParamDialog(Context context) {
        super(context);
    }

    public SelectParamDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Updates the title at once when the view already exists; otherwise onCreate sets it from the
     * stored name.
     */
    public void setName(String name){
        this.name = name;
        if (mTextViewChangeDimisionName!=null){
            mTextViewChangeDimisionName.setText(name);
        }
    }

    /**
     * Hides the submit button only if onCreate has already found it; before that, the call has no
     * effect.
     */
    public void setVisviable(){
        if (mTextViewSubmit!=null){
            mTextViewSubmit.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_param);
        mTextViewChangeDimisionName = findViewById(R.id.textview_title);
        mTextViewSubmit = findViewById(R.id.textview_submit);
        mTextViewCancel = findViewById(R.id.textivew_cancel);
        mTextViewChangeDimisionName.setText(name);
    }

    /**
     * Needs the views found in onCreate, so it must be called after the dialog is created. A null
     * listener leaves both buttons unchanged.
     */
    public void setClickListener(final OkClickListener okClickListener) {
        if (okClickListener!=null){
            mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(okClickListener!=null){
                        okClickListener.onClik(v);
                    }
                }
            });

            mTextViewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(okClickListener!=null){
                        // Restores the title to the last stored name before reporting the cancel
                        // click.
                        mTextViewChangeDimisionName.setText(name);
                        okClickListener.onClik(v);
                    }
                }
            });
        }


    }

    public void setOkClickListener(OkClickListener okClickListener){
        this.okClickListener = okClickListener;
    }

    public interface OkClickListener {
       void onClik(View view);
    }
}
