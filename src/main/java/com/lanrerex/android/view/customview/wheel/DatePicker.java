package com.lanrerex.android.view.customview.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year-month-day picker shown as a sheet at the bottom of the screen: a top bar with cancel,
 * title and submit, and three wheels limited to the range start..end. Submit reports the chosen
 * date as "yyyy", "MM", "dd". The wheels are the platform's NumberPickers: the text colour is
 * applied from Android 10 on, and the 3D wheel mode and the unselected colour have no effect.
 */
public class DatePicker {
    private final Activity activity;
    private OnYearMonthDayPickListener listener;
    private LineConfig lineConfig = new LineConfig();
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private boolean canLoop = true;
    private boolean wheelModeEnable;
    private boolean weightEnable;
    private int topPadding = 10;
    private int topBackgroundColor = Color.WHITE;
    private int topHeight = 40;
    private int topLineColor = 0xFFDDDDDD;
    private int topLineHeight = 1;
    private CharSequence titleText = "";
    private int titleTextColor = Color.BLACK;
    private int titleTextSize;
    private int cancelTextColor = Color.BLACK;
    private int cancelTextSize;
    private int submitTextColor = Color.BLACK;
    private int submitTextSize;
    private int selectedTextColor = Color.BLACK;
    private int unSelectedTextColor = Color.GRAY;
    private int backgroundColor = Color.WHITE;

    private NumberPicker yearView;
    private NumberPicker monthView;
    private NumberPicker dayView;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setWheelModeEnable(boolean wheelModeEnable) {
        this.wheelModeEnable = wheelModeEnable;
    }

    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setTopBackgroundColor(int topBackgroundColor) {
        this.topBackgroundColor = topBackgroundColor;
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setTopLineHeight(int topLineHeight) {
        this.topLineHeight = topLineHeight;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        this.unSelectedTextColor = unSelectedTextColor;
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(topBackgroundColor);
        top.setPadding(dp(topPadding), 0, dp(topPadding), 0);
        TextView cancel = text("取消", cancelTextColor, cancelTextSize);
        TextView title = text(titleText, titleTextColor, titleTextSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text("确定", submitTextColor, submitTextSize);
        top.addView(cancel);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeight)));
        View topLine = new View(activity);
        topLine.setBackgroundColor(topLineColor);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topLineHeight)));

        FrameLayout wheelsFrame = new FrameLayout(activity);
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        yearView = wheel(wheels);
        monthView = wheel(wheels);
        dayView = wheel(wheels);
        wheelsFrame.addView(wheels);
        final View upperLine = line(wheelsFrame);
        final View lowerLine = line(wheelsFrame);
        wheelsFrame.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // a NumberPicker shows three rows: the lines frame the middle one
                float row = (bottom - top) / 3f;
                upperLine.setTranslationY(-row / 2);
                lowerLine.setTranslationY(row / 2);
            }
        });
        root.addView(wheelsFrame);

        yearView.setMinValue(startYear);
        yearView.setMaxValue(endYear);
        yearView.setValue(clamp(selectedYear, startYear, endYear));
        NumberPicker.OnValueChangeListener refresh = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        yearView.setOnValueChangedListener(refresh);
        monthView.setOnValueChangedListener(refresh);
        monthView.setMinValue(1);
        monthView.setMaxValue(12);
        monthView.setValue(selectedMonth);
        dayView.setMinValue(1);
        dayView.setMaxValue(31);
        dayView.setValue(selectedDay);
        updateRanges();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDatePicked(String.valueOf(yearView.getValue()),
                            String.format(Locale.US, "%02d", monthView.getValue()),
                            String.format(Locale.US, "%02d", dayView.getValue()));
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * Keeps month and day inside the range and the month's length.
     */
    private void updateRanges() {
        int year = yearView.getValue();
        int monthMin = year == startYear ? startMonth : 1;
        int monthMax = year == endYear ? endMonth : 12;
        setRange(monthView, monthMin, monthMax);
        int month = monthView.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        int dayMin = year == startYear && month == startMonth ? startDay : 1;
        int dayMax = year == endYear && month == endMonth ? endDay : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(dayView, dayMin, dayMax);
    }

    private void setRange(NumberPicker picker, int min, int max) {
        int value = clamp(picker.getValue(), min, max);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(canLoop);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(selectedTextColor);
        }
        LinearLayout.LayoutParams params = weightEnable
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(picker, params);
        return picker;
    }

    private View line(FrameLayout parent) {
        View line = new View(activity);
        line.setBackgroundColor(lineConfig.getLineColor());
        parent.addView(line, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.CENTER_VERTICAL));
        return line;
    }

    private TextView text(CharSequence text, int color, int sizeSp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        if (sizeSp > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        view.setPadding(dp(8), 0, dp(8), 0);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
