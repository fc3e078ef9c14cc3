/*
 * Subclass of CalendarBaseAdapter that adds only references to the calendar activity and its view
 * binding. Both are fixed when the object is built.
 */
package com.galletia.zsread.modules.calendar;

import com.galletia.zsread.databinding.ActivityCalendarBinding;

import app.bookshelf.CalendarBaseAdapter;

public final class CalendarBindingSetup extends CalendarBaseAdapter {

    public final CalendarActivity activity;
    public final ActivityCalendarBinding binding;

    public CalendarBindingSetup(CalendarActivity calendarActivity, ActivityCalendarBinding activityCalendarBinding) {
        this.activity = calendarActivity;
        this.binding = activityCalendarBinding;
    }
}
