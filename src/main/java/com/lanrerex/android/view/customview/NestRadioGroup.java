/*
 * Gives RadioGroup behaviour to RadioButtons nested in other layouts. Each added child goes
 * through attach, which walks its subtree once and sets the shared mChildListener on every
 * RadioButton found. When a button is checked, the listener unchecks the button under mCheckedId,
 * found through findViewById, then records the new id and tells the listener.
 * mProtectFromCheckedChange covers the unchecking, so the listener ignores it.
 */
package com.lanrerex.android.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A RadioGroup whose RadioButtons may sit at any depth inside it: checking one unchecks the
 * others and reports its id. A button checked in the XML is taken as the initial choice.
 */
public class NestRadioGroup extends LinearLayout {
    /**
     * View.NO_ID while no button is checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * True only while uncheckCurrent changes a button.
     */
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events are ignored, so only the newly checked button changes the state.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            uncheckCurrent();
            mCheckedId = buttonView.getId();
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(NestRadioGroup.this, mCheckedId);
            }
        }
    };

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * ViewGroup's other addView overloads end here, so children added from XML pass through attach
     * too. Nested buttons are found only when their top-level child is added.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        attach(child);
    }

    private void attach(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // Of several buttons checked in the XML, the last one attached stays checked.
            if (button.isChecked()) {
                uncheckCurrent();
                mCheckedId = button.getId();
            }
            button.setOnCheckedChangeListener(mChildListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    private void uncheckCurrent() {
        if (mCheckedId == View.NO_ID) {
            return;
        }
        // findViewById searches the whole subtree, so the buttons need distinct ids for the right
        // one to be found.
        View current = findViewById(mCheckedId);
        if (current instanceof RadioButton) {
            mProtectFromCheckedChange = true;
            ((RadioButton) current).setChecked(false);
            mProtectFromCheckedChange = false;
        }
    }
}
