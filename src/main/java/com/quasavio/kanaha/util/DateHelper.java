package com.quasavio.kanaha.util;

import java.util.Calendar;
import java.util.Date;

/**
 * DateHelper is a simple class that allows access to functions
 * such as the day of week represented from a Date and the number of
 * milliseconds in a week, day, or hour.  The guarantee is made that the
 * calls which are made on this class are synchronzied.
 *
 */
public class DateHelper
{
    /** Full copyright statement */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /** Number of milliseconds in a week. */
    public static final long MILLISECONDS_PER_WEEK = 7 * 24 * 60 * 60 * 1000;

    /** Number of milliseconds in a day. */
    public static final long MILLISECONDS_PER_DAY = 24 * 60 * 60 * 1000;

    /** Number of milliseconds in an hour. */
    public static final long MILLISECONDS_PER_HOUR = 60 * 60 * 1000;

    /** Calendar used to assist in compuations. */
    private Calendar calendar = Calendar.getInstance();

    /** Create a new DateHelper */
    public DateHelper()
    {
        super();
    }

    /** Create a new DateHelper with an explicit first day of week.
     * @param firstDayOfWeek   The first day of the week.
     */
    public DateHelper(final int firstDayOfWeek)
    {
        super();
        // The value is a Calendar day constant such as Calendar.MONDAY, and it shifts the results
        // of getDayOfWeekFromTime and getWeekStart.
        calendar.setFirstDayOfWeek(firstDayOfWeek);
    }

    /**
     * Determines the day of the week, counted from the calendar's first
     * day of the week.
     * @param time Time to get the WeekDay for.
     * @return Day of week (0=day 0 of week, etc.)
     */
    public synchronized int getDayOfWeekFromTime(final Date time)
    {
        calendar.setTime(time);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this difference lies between -6 and
        // 6. For example, with Monday (2) as the first day, a Sunday (1) gives -1, which is
        // wrapped to 6.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK)
            - calendar.getFirstDayOfWeek();

        // subtracting could set a negative value
        if (weekDay < 0)
            weekDay += 7;

        return (weekDay);
    }

    /**
     * Determines the day of the week, counted from the calendar's first
     * day of the week.
     * @param time Time to get the WeekDay for.
     * @return Day of week (0=day 0 of week, etc.)
     */
    public int getDayOfWeekFromTime(final long time)
    {
        // This overload is not synchronized, but it only delegates to the synchronized Date
        // version, which guards the shared calendar.
        return getDayOfWeekFromTime(new Date(time));
    }

    /** Determines the millisecond at which the day s start AM.
     * @param time Time to get the day start from
     * @return The start of day time in milliseconds, or 0 if
     * <code>time</code> is null.
     * @see #getWeekStart(Date)
     */
    public synchronized long getDayStart(final Date time)
    {

        long ret;

        if (time == null)
        {
            // A null time returns 0, the same value as a time exactly at the epoch, so callers
            // cannot tell the two apart.
            ret = 0;
        }
        else
        {
            calendar.setTime(time);

            // HOUR is the 12-hour field, so AM_PM must also be set to AM. Otherwise an afternoon
            // time would land on noon instead of midnight.
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.AM_PM, Calendar.AM);

            ret = calendar.getTime().getTime();
        }
        return ret;
    }

    /** Determines the millisecond at which the day s start AM.
     * @param time Time to get the day start from
     * @return The start of day time in milliseconds.
     * @see #getWeekStart(long)
     */
    public long getDayStart(final long time)
    {
        return getDayStart(new Date(time));
    }

    /** Determines the millisecond at which the week starts, that is
     * 00:00:00 on the calendar's first day of the week.
     * @param time Time to get the week start from
     * @return The start of week time in milliseconds, or 0 if
     * <code>time</code> is null.
     * @see #getDayStart(Date)
     */
    public synchronized long getWeekStart(Date time)
    {
        if (time == null)
        {
            return 0;
        }
        
        calendar.setTime(time);

        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);

        // get the ret time in milliseconds
        long ret = calendar.getTime().getTime();

        // the first day of the week is 00:00:00 on the first day of the week
        // this may be in the past (i.e. Sunday vs Monday)
        int dow = getDayOfWeekFromTime(ret);

        // dow is counted from the calendar's first day. For example, with Monday first, a Thursday
        // gives 3, and the result moves back three whole days to Monday 00:00:00.
        if (dow > 0)
        {
            // not at beginning of the week (since that would be 0).
            // subtract to last period
            calendar.add(Calendar.DAY_OF_MONTH, -dow);
            ret = calendar.getTime().getTime();
        }
        return ret;
    }

    /** Determines the millisecond at which the week starts.
     * @param time Time to get the week start from
     * @return The start of week time in milliseconds.
     * @see #getDayStart(Date)
     */
    public long getWeekStart(final long time)
    {
        return getWeekStart(new Date(time));
    }
}
