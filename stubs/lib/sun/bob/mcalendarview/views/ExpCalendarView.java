// Stand-in for mCalendarView's ExpCalendarView (sun.bob.mcalendarview.views): a calendar built in code that shows a
// month (expand) or one week (shrink), steps back and forth with its arrows, highlights the marked days and reports
// the tapped day.
package sun.bob.mcalendarview.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.vo.DateData;

public class ExpCalendarView extends LinearLayout {

    /** The marked days. */
    public class MarkedDates {
        private final List<DateData> dates = new ArrayList<>();

        /** Clears all marks. */
        public void removeAdd() {
            dates.clear();
            draw();
        }

        boolean contains(Calendar day) {
            for (DateData d : dates) {
                if (d.getYear() == day.get(Calendar.YEAR) && d.getMonth() == day.get(Calendar.MONTH) + 1
                        && d.getDay() == day.get(Calendar.DAY_OF_MONTH)) return true;
            }
            return false;
        }
    }

    private final TextView title;
    private final LinearLayout grid;
    private final MarkedDates markedDates = new MarkedDates();
    private OnDateClickListener listener;
    /** A day in the week or month shown. */
    private final Calendar anchor = Calendar.getInstance();

    public ExpCalendarView(Context context) {
        this(context, null);
    }

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(arrow("<", -1), new LayoutParams(dp(48), dp(40)));
        title = cell("");
        bar.addView(title, new LayoutParams(0, dp(40), 1));
        bar.addView(arrow(">", 1), new LayoutParams(dp(48), dp(40)));
        addView(bar);
        LinearLayout names = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            names.addView(cell(name), new LayoutParams(0, dp(32), 1));
        }
        addView(names);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        draw();
    }

    /** Shows one week: the week of CellConfig.weekAnchorPointDate, else of the day shown so far. */
    public void shrink() {
        CellConfig.ifMonth = false;
        DateData date = CellConfig.weekAnchorPointDate;
        if (date != null) anchor.set(date.getYear(), date.getMonth() - 1, date.getDay());
        draw();
    }

    /** Shows the whole month of the day shown so far. */
    public void expand() {
        CellConfig.ifMonth = true;
        draw();
    }

    public MarkedDates getMarkedDates() {
        return markedDates;
    }

    public void markDate(DateData date) {
        markedDates.dates.add(date);
        draw();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    private TextView arrow(String text, final int step) {
        TextView arrow = cell(text);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CellConfig.ifMonth) anchor.add(Calendar.MONTH, step);
                else anchor.add(Calendar.DAY_OF_MONTH, 7 * step);
                draw();
            }
        });
        return arrow;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        return cell;
    }

    private void draw() {
        title.setText(anchor.get(Calendar.YEAR) + "-" + (anchor.get(Calendar.MONTH) + 1));
        grid.removeAllViews();
        Calendar day = (Calendar) anchor.clone();
        int count;
        int blanks;
        if (CellConfig.ifMonth) {
            day.set(Calendar.DAY_OF_MONTH, 1);
            count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            blanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        } else {
            day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
            count = 7;
            blanks = 0;
        }
        Calendar today = Calendar.getInstance();
        LinearLayout row = null;
        for (int i = 0; i < (blanks + count + 6) / 7 * 7; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            TextView cell = cell("");
            row.addView(cell, new LayoutParams(0, dp(36), 1));
            if (i < blanks || i >= blanks + count) continue;
            final DateData date = new DateData(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                    day.get(Calendar.DAY_OF_MONTH));
            cell.setText(String.valueOf(date.getDay()));
            if (markedDates.contains(day)) {
                cell.setBackgroundColor(0xFF2F80ED);
                cell.setTextColor(Color.WHITE);
            }
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                cell.setTypeface(Typeface.DEFAULT_BOLD);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    anchor.set(date.getYear(), date.getMonth() - 1, date.getDay());
                    if (listener != null) listener.onDateClick(v, date);
                }
            });
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
