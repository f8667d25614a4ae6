// Stand-in for mCalendarView's DateData (sun.bob.mcalendarview.vo): a day; month counts from 1.
package sun.bob.mcalendarview.vo;

public class DateData {
    private final int year;
    private final int month;
    private final int day;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
