// Stand-in for mCalendarView's OnDateClickListener (sun.bob.mcalendarview.listeners): told which day was tapped.
package sun.bob.mcalendarview.listeners;

import android.view.View;

import sun.bob.mcalendarview.vo.DateData;

public interface OnDateClickListener {
    void onDateClick(View view, DateData date);
}
