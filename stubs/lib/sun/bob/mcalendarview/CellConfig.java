// Stand-in for mCalendarView's CellConfig (sun.bob.mcalendarview): the shared settings the app sets before
// ExpCalendarView.shrink()/expand(). The view reads ifMonth and weekAnchorPointDate; the page positions are kept for
// the app's bookkeeping.
package sun.bob.mcalendarview;

import sun.bob.mcalendarview.vo.DateData;

public class CellConfig {
    public static int Month2WeekPos = 0;
    public static int Week2MonthPos = 0;
    public static int middlePosition = 0;
    public static boolean ifMonth = true;
    /** The day whose week a shrunk calendar shows; null: the week of the day shown so far. */
    public static DateData weekAnchorPointDate;
}
