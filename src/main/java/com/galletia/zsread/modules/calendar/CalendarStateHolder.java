package com.galletia.zsread.modules.calendar;

import calendar.CalendarRecordAdapter;

/**
 * Holds only the activity, final and set once at construction.
 */
public final class CalendarStateHolder extends CalendarRecordAdapter {

    public final CalendarActivity activity;

    public CalendarStateHolder(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }
}
