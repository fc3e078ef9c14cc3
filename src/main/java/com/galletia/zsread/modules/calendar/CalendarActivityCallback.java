/*
 * A single NoArgFunction type stands for seven no-argument factories of CalendarActivity, and kind
 * picks which one runs when invoke is called. Each branch passes the stored activity to a static
 * method and returns its result unchanged.
 */
package com.galletia.zsread.modules.calendar;

import functions.NoArgFunction;

public final class CalendarActivityCallback implements NoArgFunction {
    public final int kind;
    public final CalendarActivity activity;

    public CalendarActivityCallback(CalendarActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CalendarActivity.createViewBookHelper(activity);
            case 1:
                return CalendarActivity.resolveWeekHeight(activity);
            case 2:
                return CalendarActivity.resolveDateHeight(activity);
            case 3:
                return CalendarActivity.createBinding(activity);
            case 4:
                return CalendarActivity.createFilterViewHolder(activity);
            case 5:
                return CalendarActivity.createMonthsViewHolder(activity);
            // Kind 6, or any kind outside 0 to 5, falls through to the menu layout factory, so a
            // wrong kind quietly builds a menu instead of failing.
            default:
                return CalendarActivity.createMenuLayout(activity);
        }
    }
}
