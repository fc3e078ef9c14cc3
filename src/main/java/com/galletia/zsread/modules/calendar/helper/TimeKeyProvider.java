/*
 * Computes the two derived values of a CalendarDayTile from its column and row, with kind choosing
 * which one. The tile wraps each provider in a lazy holder when it is built.
 */
package com.galletia.zsread.modules.calendar.helper;

import com.google.android.gms.internal.mlkit_language_id_common.I_2;

import functions.NoArgFunction;

public final class TimeKeyProvider implements NoArgFunction {
    public final int kind;
    public final CalendarDayTile owner;

    public TimeKeyProvider(CalendarDayTile calendarDayTile, int kind) {
        this.kind = kind;
        this.owner = calendarDayTile;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CalendarDayTile calendarDayTile = this.owner;
                // Long arithmetic on column times 100 plus row: column 3 and row 7 give 307. The
                // keys stay distinct only while row is between 0 and 99.
                return calendarDayTile.column * 100L + calendarDayTile.row;
            default:
                int row = this.owner.row;
                // A row above 9 becomes its decimal text, for example "12". A row of 9 or less is
                // passed to I_2.f together with "0".
                return row > 9 ? String.valueOf(row) : I_2.f(row, "0");
        }
    }
}
